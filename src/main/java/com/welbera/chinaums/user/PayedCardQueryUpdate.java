/*
 * Handles the timestamp step of the card query. The length-prefixed UTF-8 reply is parsed into a
 * result whose value becomes pendingValue. The password input encrypts against that value to
 * produce sessionKey, and startPayment continues the flow. A request error shows a toast and
 * navigates back.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PayedCardQueryUpdate implements IUpdateData {
	PayedCardQueryUpdate(ActivityPayedCardQuery activityPayedCardQuery) {
		this.activity = activityPayedCardQuery;
	}

	final ActivityPayedCardQuery activity;

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
		activity.onBackPressed();
	}

	@Override
	public void updateUi(Object result) {
		ByteBuffer input = (ByteBuffer) result;
		byte[] res = ByteUtils.readLengthPrefixed(input);
		String textJson = null;
		try {
			textJson = new String(res, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		ResultInfo resultInfo = ResponseParser.parseTimestamp(textJson);

		activity.pendingValue = resultInfo.value;
		LogUtil.log("timeStamp=" + activity.pendingValue);
		// The calc factor must be set before getEncryptedValue so the session key uses it.
		activity.passwordInput.setCalcFactor("1");
		activity.sessionKey = activity.passwordInput
				.getEncryptedValue(activity.pendingValue);
		// pendingValue and sessionKey are both assigned before startPayment is called.
		activity.startPayment();
	}
}
