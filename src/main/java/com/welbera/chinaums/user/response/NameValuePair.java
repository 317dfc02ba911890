/*
 * Maps a JSON object with "id", "name" and "value" keys to a simple three-string pair.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class NameValuePair implements Serializable {
	public String id;// 商品代码
	public String name;// 商品名称
	public String value;// 商品数量
	/**
	 * fromJson never sets extra, so it stays null unless a caller assigns it.
	 */
	public String extra;

	public static NameValuePair fromJson(JSONObject json) {
		NameValuePair info = new NameValuePair();
		
		try {
            // Any exception is ignored and the partly filled pair is returned.
            info.id = JsonUtils.getStringWithoutHtml(json,
                    "id");
            
            info.name = JsonUtils.getStringWithoutHtml(json,
                    "name");
            
            info.value = JsonUtils.getStringWithoutHtml(json,
                    "value");
        } catch (Exception e) {
        }
		return info;
	}
}
