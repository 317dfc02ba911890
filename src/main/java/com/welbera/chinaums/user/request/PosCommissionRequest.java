/*
 * Builds the POS commission message. getInfo puts the common parameters, the customer's identity,
 * bank, account and phone fields, and a fixed msgType literal into one JSON object, then adds any
 * optional card fields. It logs only the key names and returns the JSON as a one-element array.
 * getFunctionTag gives VA_RECHARGE_QUERY, the same tag that PosUserVerifyRequest and the recharge
 * query requests use.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class PosCommissionRequest extends CommonRequestParams implements IGetInfo {
	
	// 手机号码
	public String mobileId;
	// 证件号码
	public String customerId;
	// 真实姓名
	public String userName;
	// 性别
	public String userSex;
	// 证件类型
	public String iDType;
	// 证件号码
	public String iDNo;
	// 存管银行代码
	public String bankCode;
	// 银联系统代码
	public String bankName;
	// 持卡人手机
	public String cardUserPhone;
	// 手机验证码
	public String msgAuthCode;
	// 卡CVN2
	public String cvn21;
	// 卡失效期
	public String expiDate;
	// 场景标识号
	public String unionKey;
	// 省
	public String province = "unknown";
	// 市
	public String city = "unknown";
	// 开户支行
	public String subbranch = "unknown";
	// 虚拟账户
	public String pAccount;
	// 借贷标记
	public String debitCreditFlag;
	// 绑卡方式
	public String updateFlag = "0";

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
			obj.put("userSex", userSex);
			// The identity keys here are the lower-case iDType and iDNo, unlike the upper-case
			// keys in PosCardBindRequest.
			obj.put("iDType", iDType);
			obj.put("iDNo", iDNo);
			obj.put("bankCode", bankCode);
			obj.put("bankName", bankName);
			// Province, city and subbranch start as "unknown" and updateFlag starts as "0", so
			// these keys are present unless a caller sets them to null.
			obj.put("province", province);
			obj.put("city", city);
			obj.put("subbranch", subbranch);
			obj.put("pAccount", pAccount);
			obj.put("debitCreditFlag", debitCreditFlag);
			obj.put("cardUserPhone", cardUserPhone);
			obj.put("msgAuthCode", msgAuthCode);
			obj.put("updateFlag", updateFlag);
			obj.put("msgType", "71000398");
			// CVN2, expiry and unionKey are sent only when non-null and non-empty. A null one is
			// left out without skipping the remaining puts.
			if(cvn21 != null && !cvn21.isEmpty() && !cvn21.equals("")){
				obj.put("cvn21", cvn21);
			}
			if(expiDate != null && !expiDate.isEmpty() && !expiDate.equals("")){
				obj.put("expiDate", expiDate);
			}
			if(unionKey != null && !unionKey.isEmpty() && !unionKey.equals("")){
				obj.put("unionKey", unionKey);
			}
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		// 只记录字段名，不记录卡信息
		LogUtil.log("RequestPOSPassportCommission,POS通委托发送报文："+obj.names());
		// The array holds exactly one element, the whole JSON text, even when a put failed and was
		// logged.
		return new String[] { obj.toString() };
	}

}
