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
		IResponseAccountIOItem test = new IResponseAccountIOItem();
		try {

			test.balance = JsonHelper.getHtmlText(ibj, "balance");
			test.inAmt = JsonHelper.getHtmlText(ibj, "inAmt");
			test.outAmt = JsonHelper.getHtmlText(ibj, "outAmt");
			test.transDate = JsonHelper.getHtmlText(ibj, "transDate");
			test.transDesc = JsonHelper.getHtmlText(ibj, "transDesc");
			test.transTime = JsonHelper.getHtmlText(ibj, "transTime");
			test.transType = JsonHelper.getHtmlText(ibj, "transType");
			test.userCode = JsonHelper.getHtmlText(ibj, "userCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return test;

	}
}
