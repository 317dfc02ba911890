/*
 * Parses JSON into the given class with Gson. Any exception is printed and yields null.
 */
package com.unionpay.mysends.utils.json;

import com.google.gson.Gson;

public final class JsonUtils2 {
	/**
	 * 反序列化，失败时返回null
	 */
	public static <T> T fromJson2(String json, Class<T> clazz) {
		T t = null;
		try {
			t = new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

}
