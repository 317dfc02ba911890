/*
 * Completes an old-screen payment once the server returns a value. The length-prefixed reply is
 * read as UTF-8 text and parsed into extraInfo. extraInfo then goes with passwordInput to produce
 * serialNo, before cash-in or cash-out is submitted.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PayConfirmOldSignatureUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldSignatureUpdateHandler(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		byte[] temp = ByteUtils.readLengthPrefixed((ByteBuffer) data);
		String result = null;
		try {
			// Every Java platform must support UTF-8, so the empty catch is not reached in
			// practice.
			result = new String(temp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		ResultInfo info = ResponseParser.parseTimestamp(result);
		activity.extraInfo = info.value;
		// 设置计算因子后，由服务器返回值计算密码输入框的加密数据
		activity.passwordInput.setCalcFactor("2" + UserInfo.ACCOUNTNO);
		// serialNo is derived from extraInfo after the calc factor is set, and both steps must
		// finish before the submit below reads it.
		activity.serialNo = activity.passwordInput.getEncryptedValue(activity.extraInfo);
		// Only payType "cashIn", matched exactly and case-sensitively, submits cash-in; any other
		// value submits cash-out.
		if (activity.payType.equals("cashIn")) {
			activity.submitCashIn();
		} else {
			activity.submitCashOut();
		}
	}
}
