/*
 * Serializable bank entry filled by getInfo from the same-named bankCode, bankName, cardType and
 * suptFun keys of one JSON object.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseBankItem.java
 * </P>
 */

public class IResponseBankItem implements Serializable{ 
	//银行编码
	public String bankCode;
	//银行名称
	public String bankName;
	//卡类型 借贷记卡
	public String cardType;
	//所支持的功能
	public String suptFun;
	public static IResponseBankItem getInfo(JSONObject obj){
		IResponseBankItem item = new IResponseBankItem();
		try{
			item.bankCode = JsonHelper.getHtmlText(obj, "bankCode");
			item.bankName = JsonHelper.getHtmlText(obj, "bankName");
			item.cardType = JsonHelper.getHtmlText(obj, "cardType");
			item.suptFun = JsonHelper.getHtmlText(obj, "suptFun");
		} catch(Exception e){
			e.printStackTrace();
		}
		// An exception partway leaves the remaining fields null, but the item is still returned.
		return item;
	}
}
