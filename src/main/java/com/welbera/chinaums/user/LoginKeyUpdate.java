/*
 * The ByteBuffer reply is cast, unwrapped and decoded before the key step. A usable key goes into
 * the static UserInfo.KEY_DESEDE_REPORT and the activity's login state is cleared. Otherwise the
 * alert's confirm button hands control to LoginRetryClickListener. A request error only shows its
 * message through the activity's dialog.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.lanberix.chinaums.crypto.CryptoFacade;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login key response. It reads a length-prefixed JSON payload and RSA-decrypts its
 * "key" field with UserInfo.PRIVATE_KEY. The result is then either stored as keyData or, on
 * failure, the certificate is cleared and the user is asked to log in again.
 */
class LoginKeyUpdate implements IUpdateData {
	LoginKeyUpdate(ActivityLogin activityLogin) {
		this.activity = activityLogin;
	}

	final ActivityLogin activity;

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showDialog(errorMsg);
	}

	@Override
	public void updateUi(Object result) {
		ByteBuffer input;
		input = (ByteBuffer) result;
		byte[] key;
		// Only this one length-prefixed block of the buffer is decoded as the JSON text.
		key = ByteUtils.readLengthPrefixed(input);
		String textJson = null;
		try {
			textJson = new String(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtil.log("textJson=" + textJson);
		JSONObject outerJson = null;
		try {
			outerJson = new JSONObject(textJson);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		byte[] keyToDecrypt = CryptoFacade
				.decodeString(JsonUtils.getStringWithoutHtml(outerJson, "key"));
		// When the decoded key is null or empty, nothing further happens: no key is stored, no
		// certificate is cleared and no dialog appears.
		if (keyToDecrypt != null && keyToDecrypt.length > 0) {
			byte[] decryptedKey = null;
			try {
				decryptedKey = CryptoFacade.rsaDecrypt(keyToDecrypt,
						UserInfo.PRIVATE_KEY);
			} catch (Exception e) {
				LogUtil.log("Exception =" + e.getMessage());
			}
			if (decryptedKey != null && decryptedKey.length > 0) {
				// Stored in a static field, so every other reader of UserInfo sees the new key
				// from now on.
				UserInfo.KEY_DESEDE_REPORT = decryptedKey;
				activity.clearLoginState();
			} else {
				// A failed or empty decryption clears the certificate saved for the current SSID
				// before the user is asked to log in again.
				UserDbHelper.updateCertificate(activity,
						UserInfo.SSID, null);

				new AlertDialog.Builder(activity)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("提示").setMessage("本地签名密钥异常，请重新登陆。")
						.setPositiveButton("确定", new LoginRetryClickListener(this))
						.show();
			}
		}
	}
}
