/*
 * Turns one JSON entry of the authorized-pay card list into a serializable item. dataNo is read
 * from the entry itself, and the card details come from its nested dataDetail object.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseAuthPayCardItem.java
 * </P>
 */

public class IResponseAuthPayCardItem implements Serializable{
	// 索引号
	public String dataNo;
	public String phoneNum;
	public String cardType;
	public String bankName;
	public String cardNum;
	public String userName;
	
	public static IResponseAuthPayCardItem getInfo(JSONObject obj){
		IResponseAuthPayCardItem item = new IResponseAuthPayCardItem();
		try{ 
			item.dataNo = JsonHelper.getHtmlText(obj, "dataNo");
			// optJSONObject gives null when dataDetail is absent or not an object; the card fields
			// then stay null while dataNo is kept.
			JSONObject dataDetail = obj.optJSONObject("dataDetail");
			if(null!= dataDetail ){
				item.phoneNum = JsonHelper.getHtmlText(dataDetail, "obligateMobile");
				item.cardType = JsonHelper.getHtmlText(dataDetail, "cardType");
				item.bankName = JsonHelper.getHtmlText(dataDetail, "bankName");
				item.cardNum = JsonHelper.getHtmlText(dataDetail, "cardNumber");
				// userName is optional: when the key is missing, the field becomes an empty string
				// instead of being read.
				item.userName=dataDetail.has("userName")?JsonHelper.getHtmlText(dataDetail, "userName"):""; 
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}	
	
}
