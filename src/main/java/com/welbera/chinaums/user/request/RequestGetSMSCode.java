/*
 * Builds the request for an SMS verification code. The caller sets the reserved mobile, amount,
 * businessCode and host security info. getInfo adds these to the inherited header together with
 * the user code, the SMS_CODE msgType, a fixed versionNo, the device IP and the session id, then
 * returns a plain JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * <b>获取短信验证码</b><br>
 */
public class RequestGetSMSCode extends CommonHeaderData implements IGetCommonInfo {
	/** 转账 */
	public static final String CODE_TRANSFER = "201007";
	/** 提现 */
	public static final String CODE_CASH_OUT = "201029";
	/** 重置支付密码 */
	public static final String RESET_PAY_PWD = "201015";
	/** 实名认证 */
	public static final String CODE_AUTH_REAL_NAME = "201052";
	/** 银行卡设置预留手机号验证 */
	public static final String MODIFY_CARD_PHONENUM = "201074";
	/** 实名认证绑定支付工具中提醒用户修改预留手机号 */
	public static final String CODE_BIND_CARD_HAS_PHONE = "201070";

	/** 预留手机号码 */
	public String accountMobile;
	/** 金额 */
	public String transAmt;
	/** 业务类型 */
	public String businessCode;
	/** 设备guid转安全域 */
	public String hostSecurityInfo;
	/** 是否快捷支付消费签约的 */
	public boolean isFromQuickPayDebit = false;

	/**
	 * Reads msgType from the SMS_CODE table entry, the same entry that supplies the function tag,
	 * so the two stay in step.
	 */
	public String getMessageType() {
		return UmsConstant.FunctionTagTable.SMS_CODE.getMsgType();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.SMS_CODE.getFunctionTag();
	}

	public String getFunctionName() {
		return null;
	}

	@Override
	public String getInfo() {
		JSONObject root = new JSONObject();
		// 加入公共部分
		addJson(root);

		try {
			// other部分----------------------------------------------
			root.put("accountMobile", accountMobile);
			root.put("transAmt", transAmt);
			root.put("businessCode", businessCode);
			root.put("hostSecurityInfo", hostSecurityInfo);
			root.put("userCode", UserInfo.USER_NAME);

			// msgType is written after the header, so it replaces any msgType the header may have
			// set.
			root.put("msgType", getMessageType());
			root.put("versionNo", "20150126");
			// IP and SessionID are read from Common and UserInfo at the moment getInfo runs, not
			// when the object was built, so the request carries whatever values they hold then.
			root.put("IP", Common.getIp());
			root.put("SessionID", UserInfo.SessionID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}

}
