package com.welbera.chinaums.common.util;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 将指定属性的Value转为int类型并返回，若解析失败或没有该属性，则返回零
	 * 
	 * @param jsonObj
	 *            json对象实例
	 * @param field
	 *            属性名称
	 */
	public static int getInt(JSONObject jsonObj, String field) {
		int value = 0;
		try {
			// A missing field or JSON null returns 0. A value that cannot be converted also falls
			// through to 0.
			if (!jsonObj.isNull(field)) {
				value = jsonObj.getInt(field);
			}
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * 将指定的json String 转为JSONObject对象并返回，解析失败时返回空对象
	 * 
	 * @param jsonStr
	 *            json String 实例
	 */
	public static JSONObject toJsonObject(String jsonStr) {
		JSONObject jsonObj = null;

		try {
			// Malformed or null input gives an empty object, so callers never receive null.
			jsonObj = new JSONObject(jsonStr);
		} catch (Exception e) {
			jsonObj = new JSONObject();
		}

		return jsonObj;
	}

	/**
	 * 获取去除html标签后的指定属性的Value（memo 属性除外）
	 * 
	 * @param jsonObj
	 *            json对象实例
	 * @param field
	 *            属性名称
	 */
	public static String getStringWithoutHtml(JSONObject jsonObj, String field) {
		String value = "";
		try {

			if (jsonObj.isNull(field)) {
				value = "";
			} else {
				// memo is returned raw. Other fields pass through Html.fromHtml, which strips tags
				// and decodes entities.
				if (field.equals("memo")) {
					value = jsonObj.getString(field);
				} else {
					value = Html.fromHtml(jsonObj.getString(field)).toString();
				}
			}
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * 获取指定属性的json数组，失败时返回空数组
	 * 
	 * @param jsonObj
	 *            json对象实例
	 * @param field
	 *            属性名称
	 */
	public static JSONArray getJsonArray(JSONObject jsonObj, String field) {
		JSONArray jsonArr;
		try {
			// A missing field or a non-array value gives an empty array.
			jsonArr = jsonObj.getJSONArray(field);
		} catch (Exception e) {
			jsonArr = new JSONArray();
		}

		return jsonArr;
	}

	/**
	 * 将指定属性的Value转为boolean类型并返回，若解析失败或没有该属性，则返回false
	 * 
	 * @param jsonObj
	 *            json对象实例
	 * @param field
	 *            属性名称
	 * @return 首先将属性Value解析为String，若为true，则返回true，否则返回false。
	 */
	public static boolean getBoolean(JSONObject jsonObj, String field) {
		boolean value = false;
		try {
			String tmp = getStringWithoutHtml(jsonObj, field);
			// Only the exact text "true" counts. Both the JSON boolean true and the string "true"
			// qualify.
			value = tmp.equals("true");
		} catch (Exception e) {

		}
		return value;
	}
}
