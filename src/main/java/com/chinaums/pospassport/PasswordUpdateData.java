/*
 * Handles the timestamp response. It decodes the length-prefixed UTF-8 reply, parses the timestamp
 * and encrypts the typed password, using the account number as factor, into payPassword.
 */
package com.chinaums.pospassport;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class PasswordUpdateData implements IUpdateData
{
	final POSPassportUnBindActivity activity;

	PasswordUpdateData(POSPassportUnBindActivity unbindActivity)
	{
		activity = unbindActivity;
	}

	@Override
	public final void handleErrorData(String message)
	{
		activity.showToast(message);
	}

	@Override
	public final void updateUi(Object result)
	{
		byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer)result);
		String response = null;
		try
		{
			response = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		String timestamp = UserResponseParser.parseTimeStamp(response).timestamp;
		// encrypt the entered password with the account number and the server timestamp
		activity.passwordEdit.setEncryptFactor(activity.accountNo);
		activity.payPassword = activity.passwordEdit.encrypt(timestamp);
		// A null type or "bankcard" goes on to unbind. "yuanquka" returns the encrypted password
		// as extra "pwd" with RESULT_OK and performs no unbind. Any other type does nothing
		// further, and the dialog stays open.
		if (activity.cardType != null) {
			if(activity.cardType.equals("yuanquka")) {
				Intent intent = new Intent();
				intent.putExtra("pwd", activity.payPassword);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else if(activity.cardType.equals("bankcard")) {
				activity.requestUnbindCard();
			}
		} else
			activity.requestUnbindCard();
	}
}
