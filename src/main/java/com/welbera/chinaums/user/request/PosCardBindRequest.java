/*
 * Assembles the POS card-bind message: getInfo puts the common parameters, then the holder's
 * identity, bank, location and card fields, then a fixed msgType literal, and returns the JSON
 * text as a one-element array after logging only its key names. getFunctionTag returns the same
 * VIRTUALACCOUNT_REQUEST tag as PosTokenRequest and QuickBindCardRequest, and each of the three
 * puts a different msgType literal.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class PosCardBindRequest extends CommonRequestParams implements IGetInfo {
	
	// 用户标识AM
	public String userCode;
	// 真实姓名
	public String userRealName;
	// 性别
	public String userSex;
	// 证件类型
	public String idType;
	// 证件号码
	public String idNo;
	// 银行代码
	public String bankCode;
	// 银联系统行号CI
	public String bankName;
	// 省
	public String province = "unknown";
	// 市
	public String city = "unknown";
	// 开户支行
	public String subbranch = "unknown";
	// 卡号
	public String bankCardNo;
	// 借贷标记
	public String debitCreditFlag;
	// 手机号码
	public String cardPhone;
	// 备注
	public String remark;
	// CVN2码
	public String cardCvn2;
	// 失效期
	public String cardExpire;
	// 绑新卡方式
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
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject obj = new JSONObject();
		addCommonParams(obj);
		try {
			obj.put("userCode", userCode);
			obj.put("userRealName", userRealName);
			obj.put("userSex", userSex);
			// The identity keys are the upper-case IDType and IDNo here, while
			// PosCommissionRequest sends iDType and iDNo.
			obj.put("IDType", idType);
			obj.put("IDNo", idNo);
			obj.put("bankCode", bankCode);
			obj.put("bankName", bankName);
			// Province, city and subbranch default to "unknown", so these keys are sent even when
			// a caller never sets them.
			obj.put("province", province);
			obj.put("city", city);
			obj.put("subbranch", subbranch);
			obj.put("bankCardNo", bankCardNo);
			obj.put("debitCreditFlag", debitCreditFlag);
			obj.put("cardPhone", cardPhone);
			// An empty or null CVN2 or expiry leaves its key out. updateFlag and msgType are
			// still put.
			if(cardCvn2 != null && !cardCvn2.isEmpty() && !cardCvn2.equals("")){
				obj.put("cardCvn2", cardCvn2);
			}
			if(cardExpire != null && !cardExpire.isEmpty() && !cardExpire.equals("")){
				obj.put("cardExpire", cardExpire);
			}
			obj.put("updateFlag", updateFlag);
			obj.put("msgType", "71000392");
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		// 只记录字段名，不记录卡信息
		de.akquinet.android.androlog.Log.d("RequestPOSPassportCardBind","POS通绑卡发送报文："+obj.names());
		// If a put throws, the error is logged and the partly built object is still returned, with
		// every field after the failing put missing.
		return new String[] { obj.toString() };
	}
}
