/*
 * Runs when the timestamp request returns. It decodes the length-prefixed reply as UTF-8, reads
 * the timestamp, and encrypts the CVN2 or PIN field with it. It then opens ActivitySecurityVerify
 * with the card holder's details as extras. UserInfo.DCTYPE, read again at each branch, decides
 * which secret is sent and under which extra name.
 */
package com.chinaums.findpaypwd;

import android.content.Intent;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class BankCardUpdateCallback implements IUpdateData {
	final ActivityBankCardInfo activity;

	BankCardUpdateCallback(ActivityBankCardInfo activity) {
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
		// The parsed timestamp is passed to getEncryptedValue, so the encrypted field value
		// depends on this reply.
		String time = ResponseParser.parseTimestamp(text).value;
		if (UserInfo.DCTYPE.equals("1")) {
			activity.cvn2EditText.setCalcFactor("0");
			activity.answer = activity.cvn2EditText.getEncryptedValue(time);
		} else if (UserInfo.DCTYPE.equals("0")) {
			// The PIN calc factor is "2" plus the card number with spaces removed, e.g. cardNo
			// "1234 5678" gives "212345678".
			activity.pinEditText.setCalcFactor("2"
					+ activity.cardNo.replace(" ", ""));
			activity.smsCode = activity.pinEditText.getEncryptedValue(time);
		}

		Intent securityverify = new Intent(activity,
				ActivitySecurityVerify.class);
		securityverify.putExtra("pageFrom",
				ActivityBankCardInfo.class.getSimpleName());
		securityverify.putExtra("cardNo", activity.cardNo);
		securityverify.putExtra("certType", "01");
		securityverify.putExtra("certNo", activity.certNo);
		securityverify.putExtra("userName", activity.userName);
		if (UserInfo.DCTYPE.equals("1")) {
			securityverify.putExtra("cardCvn2", activity.answer);
			String result = "";
			try {
				// The expiry is RSA-encrypted here with the two ConstantDefine values and
				// hex-encoded, rather than coming from an encrypting field. It stays "" if UTF-8
				// encoding fails.
				byte[] encrypted = CryptoFacade.rsaEncrypt(
						activity.cardExpire.getBytes("UTF-8"),
						ConstantDefine.VA_CER, ConstantDefine.E_CER);
				result = HexCodec.bytesToHex(encrypted);
			} catch (UnsupportedEncodingException e) {
			}
			securityverify.putExtra("cardExpire", result);
			securityverify.putExtra("cardType", "1");
		} else {
			securityverify.putExtra("bankCardPIN", activity.smsCode);
			securityverify.putExtra("cardType", "0");
		}
		securityverify.putExtra("mobile", activity.mobile);
		activity.startActivity(securityverify);
	}
}
