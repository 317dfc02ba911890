/*
 * Builds the POS account-verification message. getInfo puts the common parameters and the
 * identity, virtual account, phone and debit/credit fields, then the card CVN2 and expiry when
 * present, then a fixed msgType literal. It logs only the key names and returns the JSON as a
 * single-element array. getFunctionTag reuses the VA_RECHARGE_QUERY tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class PosUserVerifyRequest extends CommonRequestParams implements IGetInfo {
	
	// 手机号码
	public String mobileId;
	// 证件号码
	public String customerId;
	// 真实姓名
	public String userName;
	// 证件类型
	public String idType;
	// 证件号码
	public String iDNo;
	// 虚拟账户
	public String pAccount;
	// 持卡人手机
	public String cardUserPhone;
	// 借贷标记
	public String debitCreditFlag;
	// 卡CVN2
	public String cvn21;
	// 卡失效期
	public String expiDate;

	/**
	 * 添加通用参数
	 * 
	 * @param obj
	 */
	@Override
	public void addCommonParams(JSONObject obj) {
		super.addCommonParams(obj);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject obj = new JSONObject();
		addCommonParams(obj);
		try {
			obj.put("mobileId", mobileId);
			obj.put("customerId", customerId);
			obj.put("userName", userName);
			// The field is named idType, but the key written is iDType, which matches the key
			// PosCommissionRequest uses.
			obj.put("iDType", idType);
			obj.put("iDNo", iDNo);
			obj.put("pAccount", pAccount);
			obj.put("debitCreditFlag", debitCreditFlag);
			obj.put("cardUserPhone", cardUserPhone);
			// CVN2 and expiry are sent only when non-null and non-empty.
			if(cvn21 != null && !cvn21.isEmpty() && !cvn21.equals("")){
				obj.put("cvn21", cvn21);
			}
			if(expiDate != null && !expiDate.isEmpty() && !expiDate.equals("")){
				obj.put("expiDate", expiDate);
			}
			// A null in any earlier field drops only that key, and msgType is still written.
			obj.put("msgType", "71000397");
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		// 只记录字段名，不记录卡信息
		LogUtil.log("RequestPOSPassportUserVerify,POS通账户验证发送报文："+obj.names());
		return new String[] { obj.toString() };
	}

}
