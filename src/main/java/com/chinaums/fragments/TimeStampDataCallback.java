/*
 * Handles the timestamp reply that starts a card swipe. The buffer holds a length-prefixed UTF-8
 * JSON payload, and its timestamp is converted and stored as the fragment's authRandomNum before
 * sentCheckCard runs. The user is then told the device is being recognised. An error shows a toast
 * and backs out.
 */
package com.chinaums.fragments;

import android.widget.Toast;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class TimeStampDataCallback implements IUpdateData {
	final FragmentBoxPay owner;

	TimeStampDataCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleErrorData(String errorInfo) {
		owner.payActivity.showToast(errorInfo);
		owner.payActivity.onBackPressed();
	}

	@Override
	public final void updateUi(Object data) {
		ByteBuffer byteBuffer = (ByteBuffer) data;
		byte[] payload = ByteUtils.readLengthPrefixed(byteBuffer);
		String resulJson = null;
		try {
			// UTF-8 support is required on every Java platform, so in practice the catch below
			// never runs and resulJson is set.
			resulJson = new String(payload, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ResponseGetTimeStamp responseGetTimeStamp = UserResponseParser
				.parseTimeStamp(resulJson);
		owner.authRandomNum = Common.gettimeStampToDate(responseGetTimeStamp.timestamp);
		owner.sentCheckCard();
		owner.cardEt.setHint("正在识别设备");
		Toast.makeText(owner.getActivity(), "正在识别设备", Toast.LENGTH_SHORT).show();

	}
}
