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
	
	public static IResponseAuthPayCardItem getInfo(JSONObject ibj){
		IResponseAuthPayCardItem test = new IResponseAuthPayCardItem();
		try{ 
			test.dataNo = JsonHelper.getHtmlText(ibj, "dataNo");
			// Card details sit in a nested dataDetail object. If it is missing, only dataNo is set
			// and the other fields stay null.
			JSONObject ibj2 = ibj.optJSONObject("dataDetail");
			if(null!= ibj2 ){
				test.phoneNum = JsonHelper.getHtmlText(ibj2, "obligateMobile");
				test.cardType = JsonHelper.getHtmlText(ibj2, "cardType");
				test.bankName = JsonHelper.getHtmlText(ibj2, "bankName");
				test.cardNum = JsonHelper.getHtmlText(ibj2, "cardNumber");
				// userName is optional: an absent key gives an empty string, not null.
				test.userName=ibj2.has("userName")?JsonHelper.getHtmlText(ibj2, "userName"):""; 
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return test;
	}	
	
}
