/*
 * Receives the result of a user token refresh made from the convenience screen. Failures show a
 * dialog and report a failure event. A non-null result is decrypted, parsed into an
 * AuthTokenResponse and stored in ActivityHome.pendingBizCode. The token is then set as
 * ActivityHome.currentBiz's extra and that biz app is opened.
 */
package com.lanberix.chinaums.home;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthTokenResponse;

class ConvenienceTokenCallback implements IUpdateData2 {
	final ActivityConvenienceServices services;

	ConvenienceTokenCallback(ActivityConvenienceServices services) {
		this.services = services;
	}

	@Override
	public void updateMessage(String msg, String action) {
		services.showDialog(msg);
		EventReporter.onEvent(services, "RefreshUserToken_failed");
	}

	@Override
	public void handleErrorData(String msg) {
		services.showDialog(msg);
		EventReporter.onEvent(services, "RefreshUserToken_failed");
	}

	@Override
	public void updateUi(Object data) {
		try {
			if (data != null) {
				String rspData = services.parseEncryptedJson(data);
				AuthTokenResponse tokenResp = new AuthTokenResponse();
				tokenResp.parseResponse(rspData);
				// The token is stored first because the next steps pass it to currentBiz as its
				// extra.
				ActivityHome.pendingBizCode = tokenResp.token;

				EventReporter.onEvent(services, "RefreshUserToken_successed");

				ActivityHome.currentBiz.setExtra(ActivityHome.pendingBizCode);
				ActivityHome.currentBiz.openBizApp(services, ActivityHome.currentBiz);
			} else {
				// A null result goes through handleErrorData, which shows the dialog and reports a
				// failure event, and then a further failure event is reported here.
				handleErrorData("刷新用户令牌失败!");
				EventReporter.onEvent(services, "RefreshUserToken_failed");
			}
		} catch (Exception e) {
			// Parse or launch failures are only logged; no dialog is shown for them.
			LogUtil.log("Load dataFunction Exception = " + e.toString());
		}
	}

}
