/*
 * Receives the result of a user token refresh made from the home screen. Failures show a dialog
 * and report a failure event. A non-null result is decrypted and parsed into an AuthTokenResponse,
 * and the token is kept as the pending code. The token is then set as the current biz's extra and
 * that biz app is opened.
 */
package com.lanberix.chinaums.home;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthTokenResponse;

class HomeTokenRefreshCallback implements IUpdateData2 {
	final ActivityHome home;

	HomeTokenRefreshCallback(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void updateMessage(String msg, String action) {
		home.showDialog(msg);
		EventReporter.onEvent(home, "RefreshUserToken_failed");
	}

	@Override
	public void handleErrorData(String msg) {
		home.showDialog(msg);
		EventReporter.onEvent(home, "RefreshUserToken_failed");
	}

	@Override
	public void updateUi(Object data) {
		try {
			if (data != null) {
				String rspData = home.parseEncryptedJson(data);
				AuthTokenResponse tokenResp = new AuthTokenResponse();
				tokenResp.parseResponse(rspData);
				// The token is stored first because the next steps hand it to currentBiz as its
				// extra.
				home.pendingBizCode = tokenResp.token;

				EventReporter.onEvent(home, "RefreshUserToken_successed");

				home.currentBiz.setExtra(home.pendingBizCode);
				home.currentBiz.openBizApp(home, home.currentBiz);
			} else {
				// A null result goes through handleErrorData, which shows the dialog and reports a
				// failure event, and then a further failure event is reported here.
				handleErrorData("刷新用户令牌失败!");
				EventReporter.onEvent(home, "RefreshUserToken_failed");
			}
		} catch (Exception e) {
			// Parse or launch failures are only logged; no dialog is shown for them.
			LogUtil.log("Load dataFunction Exception = " + e.toString());
		}
	}

}
