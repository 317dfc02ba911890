/*
 * Builds the JSON body of a real-name verification. One class serves both the older and the newer
 * flow, and the constructor flag decides which one. Both flows send the customer, card,
 * certificate, user name, PIN, phone, CVN2, expiry, auth code and account number over the common
 * header. The newer flow also adds bankCode and bankName. The function tag comes from
 * VA_AUTH_CERTIFICATION, while msgType is a literal set in getInfo.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestVAAuth extends CommonHeaderData implements IGetInfo {
	public String msgType;

	public String orderSource;
	public String channelId;
	public String transCode;
	public String srcReqId;
	public String srcReqDate;
	public String srcReqTime;
	public String srcReqSettleDate;
	public String signature;

	public String userName;
	public String cardPhone;
	public String cardNo;
	public String cardCvn2;
	public String cardExpire;

	public String accountPIN;
	public String certType;
	public String certNo;

	public String customerId;
	public String dcType;
	public String bankCode;
	public String bankName;
	public String authCode;
	public String accountNo;

	/**
	 * Fixed at construction; true makes getInfo add the two bank fields.
	 */
	private boolean isNewRealNameVerify = false;

	/**
	 * The no-argument constructor selects the older flow without the bank fields.
	 */
	public RequestVAAuth() {
		isNewRealNameVerify = false;
	}

	public RequestVAAuth(boolean isNewRealNameVerify) {
		this.isNewRealNameVerify = isNewRealNameVerify;
	}

	@Override
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);

	}


	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_AUTH_CERTIFICATION.getFunctionTag();
	}


	//新实名和老实名结构一样，只多了两个字段 所以字段都定义到一个对象中
	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("customerId", customerId);
			json.put("cardNo", cardNo);
			json.put("dcType", dcType);
			json.put("certType", certType);
			json.put("certNo", certNo);
			json.put("userName", userName);
			json.put("accountPIN", accountPIN);
			json.put("cardPhone", cardPhone);
			json.put("cardCvn2", cardCvn2);
			json.put("cardExpire", cardExpire);
			// The body's msgType is this literal, not the msgType field.
			json.put("msgType", "71000064");
			json.put("authCode", authCode);
			// The account number comes from the static UserInfo.ACCOUNTNO rather than from the
			// accountNo field, so UserInfo must be filled before getInfo.
			json.put("accountNo", UserInfo.ACCOUNTNO);
			//选填 若新实名认证  这两个参数必填
			if(isNewRealNameVerify) {
				json.put("bankCode", bankCode);
				json.put("bankName", bankName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		new StringBuilder("实名认证发送报文：").append(json.toString());
		return new String[] { json.toString() };
	}
}
