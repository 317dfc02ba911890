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

	/**
	 * Builds an item from one JSON record. Fields are read in order. If a read throws, the
	 * remaining fields stay null and the partly filled item is still returned.
	 */
	public static IResponseAccountIOItem getInfo(JSONObject ibj) {
		IResponseAccountIOItem item = new IResponseAccountIOItem();
		try {

			item.balance = JsonHelper.getHtmlText(ibj, "balance");
			item.inAmt = JsonHelper.getHtmlText(ibj, "inAmt");
			item.outAmt = JsonHelper.getHtmlText(ibj, "outAmt");
			item.transDate = JsonHelper.getHtmlText(ibj, "transDate");
			item.transDesc = JsonHelper.getHtmlText(ibj, "transDesc");
			item.transTime = JsonHelper.getHtmlText(ibj, "transTime");
			item.transType = JsonHelper.getHtmlText(ibj, "transType");
			item.userCode = JsonHelper.getHtmlText(ibj, "userCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;

	}
}
