/*
 * Turns a user-info response into the app-wide UserInfo fields. It then forwards the outcome once
 * to the callback held in UserInfoUpdateManager.mCallback and clears that field, so a later
 * response with no new callback registered notifies nobody.
 */
package com.welbera.chinaums.user.manager;

import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseVAUserInfo;

final class UserInfoCallback implements INetCallback {
	@Override
	public void handleError(String errorCode, String errorMessage) {
		// The field is cleared after the call so one registered callback is not run again by a
		// second response.
		if (UserInfoUpdateManager.mCallback != null) {
			UserInfoUpdateManager.mCallback.handleError(errorCode, errorMessage);
			UserInfoUpdateManager.mCallback = null;
		}
	}

	@Override
	public void handleSuccess(String response) {
		ResponseVAUserInfo responseInfo = new ResponseVAUserInfo();
		responseInfo.paramJson(response);
		// An identifyState that is null or empty, "0" or "1" gives "01"; any other value, such as
		// "2", gives "03".
		if (Common.isNullOrEmpty(responseInfo.identifyState)
				|| responseInfo.identifyState.equals("0")
				|| responseInfo.identifyState.equals("1")) {
			UserInfo.IDENTITYVALIDSTAT = "01";
		} else {
			UserInfo.IDENTITYVALIDSTAT = "03";
		}
		UserInfo.ACCOUNTSTAT = responseInfo.acctState;
		UserInfo.USER_NAME = responseInfo.userCode;
		UserInfo.EMAIL = responseInfo.email;
		UserInfo.MOBILE = responseInfo.mobile;
		UserInfo.LOGINNAME = responseInfo.loginName;
		UserInfo.ACCOUNTNO = responseInfo.acctCode;
		UserInfo.ACCOUNTSTAT = responseInfo.acctState;
		UserInfo.NICKNAME = responseInfo.nickName;
		UserInfo.REALNAME = responseInfo.realName;
		UserInfo.USERTYPE = responseInfo.userType;
		UserInfo.USERSTAT = responseInfo.userState;
		UserInfo.IDENTIFYSTATE = responseInfo.identifyState;
		UserInfo.CERTNO = responseInfo.IDNo;
		UserInfo.CERTTYPE = responseInfo.IDType;

		// The globals are written before the caller hears of success, so its handler can already
		// read them.
		if (UserInfoUpdateManager.mCallback != null) {
			UserInfoUpdateManager.mCallback.handleSuccess(response);
			UserInfoUpdateManager.mCallback = null;
		}
	}
}
