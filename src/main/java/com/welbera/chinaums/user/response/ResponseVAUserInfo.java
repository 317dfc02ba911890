/*
 * Parses a user-information JSON reply into public string fields, and fills them only when the
 * reply reports success. paramJson reads errCode first, then uses optString for the rest, so an
 * absent key gives an empty string, not null.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAUserInfo {

	public String errCode;
	public String errInfo;
	public String userCode;
	public String email;
	public String mobile;
	public String loginName;
	public String acctCode;
	public String acctState;
	public String branchCode;
	public String nickName;
	public String realName;
	public String userType;
	public String userState;
	public String identifyState;
	public String transCode;
	public String srcReqDate;
	public String srcReqSettleDate;
	public String srcReqTime;
	public String srcReqId;
	public String transSettleDate;
	public String transTime;
	public String transReqId;
	public String transDate;
	public String orderId;
	public String memo;
	public String IDNo;
	public String IDType;
	public String userLevel;

	public void paramJson(String data) {
		JSONObject obj;
		try {
			obj = new JSONObject(data);
			errCode = obj.optString("errCode");
			// Only the code 0000, matched case-insensitively, fills the remaining fields. On any
			// other code, including an empty one from a missing key, every other field keeps what
			// it held before. errInfo is not assigned on either path.
			if (!Common.isNullOrEmpty(errCode) && errCode.equalsIgnoreCase("0000")) {
				userCode = obj.optString("userCode");
				email = obj.optString("email");
				mobile = obj.optString("mobile");
				loginName = obj.optString("loginName");
				acctCode = obj.optString("acctCode");
				acctState = obj.optString("acctState");
				branchCode = obj.optString("branchCode");
				nickName = obj.optString("nickName");
				realName = obj.optString("realName");
				userType = obj.optString("userType");
				userState = obj.optString("userState");
				identifyState = obj.optString("identifyState");
				transCode = obj.optString("transCode");
				srcReqDate = obj.optString("srcReqDate");
				srcReqSettleDate = obj.optString("srcReqSettleDate");
				srcReqTime = obj.optString("srcReqTime");
				srcReqId = obj.optString("srcReqId");
				transSettleDate = obj.optString("transSettleDate");
				transTime = obj.optString("transTime");
				transReqId = obj.optString("transReqId");
				transDate = obj.optString("transDate");
				orderId = obj.optString("orderId");
				memo = obj.optString("memo");
				IDNo = obj.optString("IDNo");
				IDType = obj.optString("IDType");
				userLevel = obj.optString("userLevel");
			}
		} catch (JSONException e) {
			// A body that is not a JSON object lands here with a printed stack trace, and every
			// field stays unchanged, errCode included.
			e.printStackTrace();
		}
	}
}
