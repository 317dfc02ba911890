/*
 * Serializable record of one account entry, filled by getInfo, which copies eight same-named keys
 * from a JSON object through JsonHelper.getHtmlText.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseAccountIOItem.java
 * </P>
 */

public class IResponseAccountIOItem implements Serializable {
	public String balance;
	public String inAmt;
	public String outAmt;
	public String transDate;
	public String transDesc;
	public String transTime;
	public String transType;
	public String userCode;

	public static IResponseAccountIOItem getInfo(JSONObject obj) {
		IResponseAccountIOItem item = new IResponseAccountIOItem();
		try {

			item.balance = JsonHelper.getHtmlText(obj, "balance");
			item.inAmt = JsonHelper.getHtmlText(obj, "inAmt");
			item.outAmt = JsonHelper.getHtmlText(obj, "outAmt");
			item.transDate = JsonHelper.getHtmlText(obj, "transDate");
			item.transDesc = JsonHelper.getHtmlText(obj, "transDesc");
			item.transTime = JsonHelper.getHtmlText(obj, "transTime");
			item.transType = JsonHelper.getHtmlText(obj, "transType");
			item.userCode = JsonHelper.getHtmlText(obj, "userCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If a read throws, every field after it stays null, yet the partly filled item is still
		// returned rather than null. Each call creates a new item.
		return item;

	}
}
