/*
 * Handles the password change reply by reading a length-prefixed UTF-8 JSON string from the
 * ByteBuffer and checking resultCode. On "0000" it stores the new password locally for the current
 * session and closes the screen. The stored form is the text from editNewPass, RSA-encrypted with
 * the key constants from ConstantDefine and then turned into a string by CryptoFacade.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

class PasswordChangeCallback implements IUpdateData {
	final ActivityPasswordChange activity;

	PasswordChangeCallback(ActivityPasswordChange activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showToast(msg);
	}

	@Override
	public void updateUi(Object data) {
		byte[] stringBytes = ByteUtils.readLengthPrefixed((ByteBuffer) data);
		String textJson = null;
		try {
			textJson = new String(stringBytes, "UTF-8");
			JSONObject jsonObject = new JSONObject(textJson);
			LogUtil.log("textJson =" + textJson);
			String resultCode = JsonUtils.getStringWithoutHtml(jsonObject,
					"resultCode");
			// Any other result code shows a failure message and leaves the screen open.
			if (resultCode.equals("0000")) {
				String sessionTicket = UserInfo.SSID;
				// With no session ticket the local record is skipped, but the success toast and
				// finish below still run.
				if (!TextUtils.isEmpty(sessionTicket)) {

					byte[] rsaSrc = activity.editNewPass.getText()
							.toString().getBytes("UTF-8");
					byte[] rsa = null;
					rsa = CryptoFacade.rsaEncrypt(rsaSrc,
							ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX);

					String base64 = CryptoFacade.encodeString(rsa);

					UserDbHelper.updatePassword(activity, sessionTicket, base64);
				}
				activity.showToast("密码修改成功！");
				activity.finish();
			} else {
				activity.showToast("密码修改失败！");
			}
		} catch (Exception e) {
			// A failure in decoding, JSON parsing or encryption is only logged: no toast appears
			// and the screen stays open.
			LogUtil.log("Exception = " + e.getMessage());
		}
	}
}
