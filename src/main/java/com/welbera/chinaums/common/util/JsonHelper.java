/*
 * Static helpers that read values from org.json objects and return defaults instead of throwing.
 */
package com.welbera.chinaums.common.util;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json数据解析辅助类
 *
 */
public final class JsonHelper {
	/**
	 * 获取json中int数据
	 */
	public static int getIntOrZero(JSONObject root, String name) {
		// A missing or JSON-null key gives 0. A value getInt cannot convert also ends as 0 through
		// the empty catch. A numeric string such as "12" is coerced to 12.
		int value = 0;
		try {
			if (!root.isNull(name)) {
				value = root.getInt(name);
			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 调用JSONObject的构造函数的时候,如果json格式不正确会抛错.工具类
	 */
	public static JSONObject parseJsonSafe(final String inputstring) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(inputstring);
		} catch (Exception e) {
			// Malformed or null input gives an empty object, so callers can always query the
			// result.
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	/**
	 * 从JSONObject中获取键为name的字符串String内容,除memo外会进行html标准化变成普通文本
	 */
	public static String getHtmlText(final JSONObject root, final String name) {
		String value = "";
		try {
			if (root.isNull(name)) {
				return "";
			} else if(name.equals("memo")){
				return root.optString(name);
			}else {
				// Html.fromHtml decodes entities and strips tags, so "a&amp;b" becomes "a&b"; for
				// "memo" the raw string is kept.
				return Html.fromHtml(root.optString(name)).toString();
			}
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * 调用JSONObject.getJSONArray的时候,如果json格式不正确会抛错.工具类
	 */
	public static JSONArray getJsonArraySafe(final JSONObject srcRoot, final String jsonName) {
		JSONArray array;
		try {
			array = srcRoot.getJSONArray(jsonName);
		} catch (Exception e) {
			// A missing key or a value that is not an array yields an empty array.
			array = new JSONArray();
		}

		return array;
	}

	/**
	 * 通过getHtmlText取值,内容为"true"时返回true,否则返回false
	 */
	public static boolean getBooleanSafe(final JSONObject srcRoot, final String jsonName) {
		boolean value = false;
		String stringValue;
		try {
			stringValue = getHtmlText(srcRoot, jsonName);
			// Only the exact text "true" counts, so "TRUE" or "1" give false. A JSON boolean true
			// also passes, because optString renders it as "true".
			if (stringValue.equals("true")) {
				value = true;
			}
		} catch (Exception e) {

		}
		return value;
	}
}
