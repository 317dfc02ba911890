/*
 * Reads a length-prefixed UTF-8 JSON block from the ByteBuffer and takes its timestamp. It passes
 * that timestamp to the CVN2 and password inputs the order requires, then starts one of three
 * payment requests. On error it shows the message and goes back.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class NewCardKeyDataHandler implements IUpdateData {

	final ActivityNewCardPayConfirm activity;

	NewCardKeyDataHandler(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {
		activity.showToast(message);
		activity.onBackPressed();
	}

	@Override
	public void updateUi(Object newInstance) {
		ByteBuffer buffer = (ByteBuffer) newInstance;
		byte[] jsonData = ByteUtils.readLengthPrefixed(buffer);

		String originalJson = null;
		try {
			originalJson = new String(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		String timeStamp = ResponseParser.parseTimestamp(originalJson).value;

		// 标记为安全键盘和信用卡输入
		if (activity.requiredFactor.contains("CV")
				&& (activity.cardType.equals("1") || activity.cardType
						.equalsIgnoreCase("c"))) {
			// Runs only when requiredFactor contains "CV" and cardType is "1", "c" or "C";
			// otherwise channelParam is left unchanged.
			activity.cvn2Input
					.setCalcFactor("0");
			activity.channelParam = activity.cvn2Input.a(timeStamp);
		}

		if (activity.requiredFactor.contains("PW")) {
			activity.passwordInput
					.setCalcFactor("1");
			activity.extraParam = activity.passwordInput.a(timeStamp);
		}

		// The flags are tested in order, so isPayCenter wins when isFromQuickPay is also true;
		// with neither set, startDynamicPay runs.
		if (activity.isPayCenter) {
			activity.requestQuickPayOrder();

		} else if (activity.isFromQuickPay) {
			activity.submitBankPay();
		} else {
			activity.startDynamicPay();
		}
	}

}
