/*
 * Base activity that turns raw server replies into callback calls. handleResponse reads a fixed
 * 48-byte header (function tag, response code, session ID) and stores the session ID in
 * CommonConfig. It then passes the rest of the buffer to onSuccess, or to dispatchError, which
 * reads a length-prefixed message. parseMessage is a separate static path for bodies made of two
 * frames, a ciphertext and its signature.
 */
package com.renritec.common;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.renritec.common.callback.ResponseCallback;
import com.renritec.common.callback.TaggedResponseCallback;
import com.renritec.common.codec.FrameReader;
import com.renritec.common.crypto.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class BasicActivity extends FragmentActivity {

	/**
	 * The platform key combines keySeed with prodKey, or with testKey while ResponseUtil.debugMode
	 * is true; sessionKey is the signature frame passed in by parseMessage.
	 */
	private static boolean verifySignature(byte[] data, byte[] sessionKey) {
		boolean result;

		int N = 1024;
		// at most the first 1024 bytes are verified
		byte[] plainData = data;
		if (data.length > N) {
			plainData = new byte[N];
			System.arraycopy(data, 0, plainData, 0, N);
		}

		if (!ResponseUtil.debugMode) {
			byte[] pfKey = CryptoUtil.combineKeys(CryptoConstants.prodKey,
					CryptoConstants.keySeed);
			result = CryptoUtil.verify(plainData, pfKey, sessionKey);
		} else {
			byte[] pfKey = CryptoUtil.combineKeys(CryptoConstants.testKey,
					CryptoConstants.keySeed);
			result = CryptoUtil.verify(plainData, pfKey, sessionKey);
		}

		return result;

	}

	/**
	 * Expects bb just past the 48-byte header: a 4-byte length field decoded by
	 * FrameReader.readLength, then that many message bytes read as UTF-8 and trimmed; a short
	 * buffer throws BufferUnderflowException into handleResponse's catch.
	 */
	private void dispatchError(ResponseCallback callback, ByteBuffer bb,
			String resCode) throws UnsupportedEncodingException {
		byte[] cToShow = new byte[4];
		bb.get(cToShow);
		int length = FrameReader.readLength(cToShow);
		cToShow = new byte[length];
		bb.get(cToShow);
		String message = new String(cToShow, "UTF-8").trim();
		// This code shows a modal session-timeout dialog instead of calling the callback, so the
		// callback gets no result in that case.
		if ("999_1014".equals(resCode)) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示")
					.setMessage("会话超时，请重新登录！")
					.setPositiveButton("确定", new SessionExpiredListener(this))
					.show();
		} else {
			if (callback instanceof TaggedResponseCallback) {
				((TaggedResponseCallback) callback).onTagged(
						ResponseUtil.buildResult(resCode, message), resCode);
			} else {
				callback.onError(ResponseUtil.buildResult(resCode, message));
			}
		}
	}

	/**
	 * Returns null instead of throwing on any failure, such as msg not being a ByteBuffer, a
	 * truncated frame, a decryption error or a failed check; the first frame is decrypted with
	 * CommonConfig.keyDesede, and the signature is checked over the still-encrypted frame.
	 */
	public static String parseMessage(Object msg) {
		String plain = null;
		try {
			ByteBuffer bb = (ByteBuffer) msg;
			byte[] cipher = FrameReader.readFrame(bb);
			// decrypt data
			plain = new String(CryptoUtil.decrypt(cipher,
					CommonConfig.keyDesede), "UTF-8").trim();

			// check signature
			byte[] signature = FrameReader.readFrame(bb);
			if (!verifySignature(cipher, signature)) {
				plain = null;
			}
		} catch (Exception e) {
			plain = null;
		}

		return plain;

	}

	public void showToast(String msg) {
		Toast.makeText(BasicActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	public void handleResponse(byte[] data, ResponseCallback callback) {
		// A null reply counts as a lost connection: the session is reset and onError gets the
		// connection-error text.
		if (null == data) {
			ResponseUtil.resetSession();
			callback.onError("服务器连接错误");
			return;
		}

		String isOK = null;

		byte[] tagFuncton = new byte[8];
		byte[] tagResponseCode = new byte[8];
		byte[] tagSessionID = new byte[32];

		try {
			ByteBuffer bb = ByteBuffer.wrap(data);
			bb.get(tagFuncton);
			Log.e("POS BasicActivity handleResponse", "tagFuncton = "
					+ new String(tagFuncton, "UTF-8").trim());
			bb.get(tagResponseCode);
			isOK = new String(tagResponseCode, "UTF-8").trim();

			Log.e("POS BasicActivity handleResponse", "Response isOK = " + isOK);

			bb.get(tagSessionID);
			String sessionID = new String(tagSessionID, "UTF-8").trim();

			// Stored before the response code is checked, so an error reply also replaces
			// CommonConfig.sessionId.
			CommonConfig.sessionId = sessionID;

			// Only the exact code 00000000 counts as success; onSuccess then receives bb
			// positioned at the body, byte 48.
			if (!isOK.equals("00000000")) {
				ResponseUtil.resetSession();
				dispatchError(callback, bb, isOK);
			} else {
				callback.onSuccess(bb);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POS BasicActivity handleResponse", "handleResponse Exception = "
					+ e.toString());
			// isOK is still null if decoding failed before the response code was read, so the
			// message then ends in "null".
			callback.onError("发生内部错误：" + isOK);
			ResponseUtil.resetSession();
		}

	}
}
