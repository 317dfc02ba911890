/*
 * Builds the POS-channel card-binding request from identity data, bank and branch fields, card
 * number, card phone and debit/credit type, plus optional CVN2 and expiry. getInfo fills header
 * data first and renames several fields to the server's keys. It adds the optional fields only
 * when they carry text and fixes the message type at 71000392. It then logs just the key names and
 * returns the JSON in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * POS通通道绑定银行卡请求
 * 
 */
public class RequestPOSPassportCardBind extends CommonHeaderData implements
		IGetInfo {	
	/** 客户号 */
	public String userCode;

	/** 用户姓名 */
	public String userRealName;

	/** 用户性别 */
	public String userSex;

	/** 证件类型 */
	public String certType;

	/** 证件号码 */
	public String certNo;	
	
	/** 银行代码 */
	public String bankCode;

	/** 银行名称 */
	public String bankName;
	
	/** 虚拟账户省 */
	public String province = "unknown";

	/** 虚拟账户市 */
	public String city = "unknown";

	/** 虚拟账户开户行 */
	public String subbranch = "unknown";

	/** 卡号 */
	public String cardNo;

	/** 银行卡手机号 */
	public String cardPhone;

	/** 借贷记标示类型*/
	public String dcType;
	
	/** CVN2码 */
	public String cardCvn2;
	
	/** 银行卡过期期限 */
	public String cardExpire;
	
	/** 账户PIN */
	public String PIN;

	/** 短信验证码 */
	public String authCode;
	
	/** 更新标志 */
	public String updateFlag = "0";
	
	/** 消息类型 */
	public String msgType;
	
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		
		String[] result = new String[1];
		try {
			root.put("userCode", userCode);
			root.put("userRealName", userRealName);
			root.put("userSex", userSex);
			// certType and certNo go out as IDType and IDNo, since the server keys differ from the
			// field names.
			root.put("IDType", certType);
			root.put("IDNo", certNo);
			root.put("bankCode", bankCode);
			root.put("bankName", bankName);
			// province, city and subbranch default to unknown, so they are present unless a caller
			// sets them to null.
			root.put("province", province);
			root.put("city", city);
			root.put("subbranch", subbranch);
			// cardNo and dcType are sent as bankCardNo and debitCreditFlag.
			root.put("bankCardNo", cardNo);
			root.put("debitCreditFlag", dcType);
			root.put("cardPhone", cardPhone);		
			// cardCvn2 and cardExpire are sent only when non-null and non-empty.
			if(cardCvn2 != null && ! cardCvn2.isEmpty() && ! cardCvn2.equals("")){
				root.put("cardCvn2", cardCvn2);
			}
			if(cardExpire != null && ! cardExpire.isEmpty() && ! cardExpire.equals("")){
				root.put("cardExpire", cardExpire);
			}
			// updateFlag defaults to 0 and is put on each call unless set to null.
			root.put("updateFlag", updateFlag);
			root.put("msgType", "71000392");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 只记录字段名，不记录卡号、CVN2等内容
		de.akquinet.android.androlog.Log.d("RequestPOSPassportCardBind", "POS通绑卡发送报文：" + root.names());
		// Serialization sits outside the try, so even if a put threw, the partly filled root is
		// still returned as the single element.
		result[0] = root.toString();
		return result;
	}
}
