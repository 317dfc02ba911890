/*
 * Handles the reply to a signature request for AccountInfoMyQRCode. A transport error shows a
 * toast. Only errorCode "0000" leads to a QR code. Any other code shows a fixed failure toast.
 */
package com.lanberix.chinaums;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.SignatureResponse;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;

class AccountQrCodeUpdate implements IUpdateData {

	final AccountInfoMyQRCode activity;
	
	AccountQrCodeUpdate(AccountInfoMyQRCode activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = AccountInfoMyQRCode.parseEncryptedJson(o);
		SignatureResponse msg = new SignatureResponse();
		msg.parseResponse(json);
		if (msg.errorCode.equals("0000")) {
			try {
				// The signature's UTF-8 bytes are encoded by CryptoFacade, built into a URL by the
				// activity and shown with true. If the encoding fails, the catch only logs, and no
				// QR code is shown.
				activity.showQrCode(activity.buildQrUrl(CryptoFacade.encodeString(msg.signature.getBytes("UTF-8"))), true);
			} catch (UnsupportedEncodingException e) {
				Log.e("UnsupportedEncodingException:"+e.getMessage());
			}
		} else {
			activity.showToast("获取我的二维码信息失败");
		}
	}

}
