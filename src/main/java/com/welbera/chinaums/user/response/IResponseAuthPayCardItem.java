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
			JSONObject dataDetail = ibj.optJSONObject("dataDetail");
			if(null!= dataDetail ){
				test.phoneNum = JsonHelper.getHtmlText(dataDetail, "obligateMobile");
				test.cardType = JsonHelper.getHtmlText(dataDetail, "cardType");
				test.bankName = JsonHelper.getHtmlText(dataDetail, "bankName");
				test.cardNum = JsonHelper.getHtmlText(dataDetail, "cardNumber");
				// userName is optional: an absent key gives an empty string, not null.
				test.userName=dataDetail.has("userName")?JsonHelper.getHtmlText(dataDetail, "userName"):""; 
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return test;
	}	
	
}
