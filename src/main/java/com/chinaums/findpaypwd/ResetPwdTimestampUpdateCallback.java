package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import de.akquinet.android.androlog.Log;

class ResetPwdTimestampUpdateCallback implements IUpdateData {
	final ActivityResetPayPwd activity;

	ResetPwdTimestampUpdateCallback(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		byte[] buf = ByteUtils.readLengthPrefixed((ByteBuffer) data);
		String text = null;
		try {
			text = new String(buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		String time = ResponseParser.parseTimestamp(text).value;
		Log.d("timeStamp=============>" + time);
		// Without a timestamp nothing is encrypted or submitted, and the user only sees a toast.
		if (!TextUtils.isEmpty(time)) {
			// Both fields use the same calc factor, "2" plus batchNo without spaces, and the same
			// timestamp. The results go into accountPin and confirmPin.
			activity.newPwdEdit.setEncryptFactor("2"
					+ UserInfo.ACCOUNTNO.replace(" ", ""));
			activity.accountPin = activity.newPwdEdit.encrypt(time);
			activity.confirmPwdEdit.setEncryptFactor("2"
					+ UserInfo.ACCOUNTNO.replace(" ", ""));
			activity.confirmPin = activity.confirmPwdEdit.encrypt(time);
			// pageFrom picks the submit call: the bank-card path uses resetPayPwdByCard, and any
			// other value uses resetPayPwdByQuestion.
			if(activity.pageFrom.equals(ActivityBankCardInfo.class.getSimpleName())){
			ActivityResetPayPwd.resetPayPwdByCard(activity);
			}else{
			ActivityResetPayPwd.resetPayPwdByQuestion(activity);				
			}
		} else {
			activity.showToast("获取时间戳失败");
		}
	}
}
