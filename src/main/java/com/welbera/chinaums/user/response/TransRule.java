/*
 * Maps one JSON object to a transfer rule: transType, type, cycle and amount.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;
import de.akquinet.android.androlog.Log;

public class TransRule implements Serializable {
	public String cycle; // "cycle": "0",循环周期
	public String type; // "type": "0",循环类型
	public String amount; // "amt": "1",循环金额
	public String transType; // "transType": "01"
								// 交易子类型，01、《账户充指定金额》
								// 02、《账户定时充指定金额》

	public static TransRule fromJson(JSONObject json) {
		// The first try block ignores exceptions, so a failure while reading transType, type or
		// cycle leaves that field and the ones after it null.
		TransRule info = new TransRule();
		try {

			info.transType = JsonUtils.getStringWithoutHtml(json, "transType");
			info.type = JsonUtils.getStringWithoutHtml(json, "type");
			info.cycle = JsonUtils.getStringWithoutHtml(json, "cycle");

		} catch (Exception e) {
		}
		// The amount is read in its own try block, so it is still attempted when the earlier reads
		// failed. If this read throws, the message is logged and the amount falls back to ""
		// instead of null.
		try {
			info.amount = JsonUtils.getStringWithoutHtml(json, "amt");
		} catch (Exception e) {
			Log.e(e.getMessage() + " set amt \"\"");
			info.amount = "";
		}

		return info;
	}
}
