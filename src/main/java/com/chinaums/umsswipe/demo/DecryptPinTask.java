/*
 * Turns a PIN ciphertext into plaintext through HsmClient on a background thread. It then writes
 * the key serial, box id, ciphertext and result into the activity's output view.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;

/**
 *
 * PIN解密异步任务
 *
 */
final class DecryptPinTask extends AsyncTask {

	final ApiFunctionActivity activity;
	final String pinCipher;
	final String boxId;
	final String pinKsn;

	DecryptPinTask(ApiFunctionActivity activity, String pinCipher, String boxId, String pinKsn) {
		this.activity = activity;
		this.pinCipher = pinCipher;
		this.boxId = boxId;
		this.pinKsn = pinKsn;
	}

	/**
	 * Any exception becomes a message string in place of the PIN, so the output view always gets
	 * text to display.
	 */
	private String decryptPin() {

		String pin;
		try {
			pin = HsmClient.hsmTransform(pinCipher, boxId, pinKsn);
		} catch (Exception e) {
			e.printStackTrace();
			pin = "PIN解密失败，" + e.getLocalizedMessage();
		}
		return pin;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return decryptPin();
	}

	@Override
	protected final void onPostExecute(Object pin) {
		activity.output.setText("输出结果：\n我的密码信息：\n" +
				"pinKsn:" + pinKsn + "\nboxId:" + boxId + "\nPIN密文:" + pinCipher + "\nPIN明文: " + pin + "\n");
	}
}
