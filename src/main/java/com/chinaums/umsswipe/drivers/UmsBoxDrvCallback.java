/*
 * Receives driver callbacks for the swipe box and turns them into wrapper state and delegate
 * notifications. onReceive reads the status byte of each reply. A failed read while isSwiping is
 * set starts a retry task, and other failures go to postError. Successful replies are routed by
 * their leading command bytes: e104 stores authData and deviceId on the wrapper, then either
 * continues to the track-2 read or reports the authentication result. e102 builds the card result
 * table. Delegate work is posted through runOnUIThread.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.util.HexUtil;
import com.chinaums.umsswipe.util.LogUtil;

import java.util.Hashtable;

/**
 * 刷卡盒驱动接口实现
 */
class UmsBoxDrvCallback implements BoxDrvCallback {

	/** The instance of UmsBoxDrvWrapper. */
	final UmsBoxDrvWrapper wrapper;

	UmsBoxDrvCallback(final UmsBoxDrvWrapper wrapper) {
		this.wrapper = wrapper;
	}

	// ------------------------------------------------------------------------
	// 私有辅助方法
	// ------------------------------------------------------------------------

	/**
	 * Gets the status byte of an apdu.
	 * @param	apdu	The apdu.
	 * @return	The status byte.
	 */
	private byte getStatusByte(final byte[] apdu) {
		// The status byte sits at offset 2, so every reply must hold at least three bytes.
		return apdu[2];
	}

	/**
	 * Gets the error message for a specified status byte.
	 * @param statusByte	The status byte.
	 * @return	The error message.
	 */
	private String getErrorMessage(final byte statusByte) {
		String message;
		switch (statusByte) {
		case 0x00:
			message = "处理成功";
			break;
		case 0x61:
			message = "参数错误";
			break;
		case 0x62:
			message = "数据域长度错误";
			break;
		case 0x63:
			message = "LEN长度错误";
			break;
		case 0x64:
			message = "TYPE错误";
			break;
		case 0x65:
			message = "读取磁条卡数据格式错误";
			break;
		case (byte) 0x91:
			message = "读取设备信息失败";
			break;
		case (byte) 0x92:
			message = "读取磁条卡数据超时";
			break;
		case (byte) 0x93:
			message = "读取磁条卡刷卡失败";
			break;
		case (byte) 0x94:
			message = "设备认证失败";
			break;
		case (byte) 0x95:
			message = "外部认证失败";
			break;
		case (byte) 0x96:
			message = "写条件不满足";
			break;
		case (byte) 0x97:
			message = "公钥灌装失败";
			break;
		case (byte) 0x98:
			message = "生成密钥对失败";
			break;
		default:
			// A byte concatenates as signed decimal, so an unlisted status such as 0x99 shows as
			// -103.
			message = "未知错误(" + statusByte + ")";
			break;
		}
		return message;
	}

	/**
	 * Parses the length data to an int value.
	 * @param apdu	The apdu.
	 * @return	The parsed int value.
	 */
	private int parseLength (final byte[] apdu) {
		// Reads bytes 3 to 4 as hex text and parses it base 16; for example 0x00 0x15 gives
		// "0015", which is 21.
		return Integer.parseInt(HexUtil.bytesToHex(HexUtil.copyRange(apdu, 3, 4)), 16);
	}

	// ------------------------------------------------------------------------
	// 继承自 BoxDrvCallback
	// ------------------------------------------------------------------------

	@Override
	public void onError(final int errorCode, final String errorDesc) {
		// The driver's numeric error and warning codes are dropped, and both are reported as
		// UNKNOWN with only the description.
		this.wrapper.postError(ErrorCode.UNKNOWN, errorDesc);
	}

	@Override
	public void onWarning(final int wCode, final String wDesc) {
		this.wrapper.postError(ErrorCode.UNKNOWN, wDesc);
	}

	@Override
	public void onReceive(final byte[] apdu) {

		final String cmd = HexUtil.bytesToHex(apdu);
		LogUtil.debug("Received apdu: " + cmd);

		final byte statusByte = this.getStatusByte(apdu);

		if (statusByte != 0x00) {

			// Statuses 0x65, 0x92 and 0x93 during a swipe restart the read with a prompt instead
			// of reporting an error.
			if (this.wrapper.isSwiping && (statusByte == 0x65 || statusByte == (byte) 0x92 || statusByte == (byte) 0x93)) {
				this.wrapper.runOnUIThread(new RetrySwipeTask(this));
			} else {
				this.wrapper.postError(ErrorCode.COMM_ERROR, this.getErrorMessage(statusByte));
			}

		} else {

			final int len = this.parseLength(apdu);
			// The body follows the five header bytes, and its end index is derived from the parsed
			// length as 5 + len - 1.
			final byte[] body = HexUtil.copyRange(apdu, 5, 5 + len - 1);

			if (cmd.startsWith("e104")) {

				this.wrapper.authData = HexUtil.bytesRangeToHexString(body, 0, 15);
				this.wrapper.deviceId = HexUtil.bytesRangeToHex(body, 16, 21);

				// When the wrapper state is 2, the track-2 read starts directly on the callback's
				// thread. In any other state, the authentication result goes to the delegate on
				// the UI thread.
				if (this.wrapper.state == 2) {
					this.wrapper._readTrack2();
				} else {
					this.wrapper.runOnUIThread(new DeviceAuthTask(this));
				}

			} else if (cmd.startsWith("e102")) {

				// isSwiping is cleared before the result is posted, so later failure statuses or
				// timeouts are reported rather than retried.
				this.wrapper.isSwiping = false;

				// Body bytes 0–2 and 3–4 frame six asterisks for the masked PAN, and bytes 5 to
				// 132 become the encTrack2RSA value.
				final String maskedPan = HexUtil.bytesRangeToHex(body, 0, 2) + "******" + HexUtil.bytesRangeToHex(body, 3, 4);
				final String encTrack2RSA = HexUtil.bytesRangeToHexString(body, 5, 132);

				final Hashtable result = new Hashtable();
				result.put("encTrack2RSA", encTrack2RSA);
				result.put("deviceId", this.wrapper.deviceId);
				result.put("maskedPAN", maskedPan);
				result.put("authData", this.wrapper.authData);

				this.wrapper.runOnUIThread(new CheckCardResultTask(this, result));

			} else {
				this.wrapper.postError(ErrorCode.CMD_NOT_AVAILABLE, "无此指令");
			}
		}
	}

	@Override
	public void onTimeout() {
		// A timeout during a swipe starts a fresh track-2 read instead of reporting TIMEOUT.
		if (this.wrapper.isSwiping) {
			this.wrapper.runOnUIThread(new ReadTrack2Task(this.wrapper));
		} else {
			this.wrapper.postError(ErrorCode.TIMEOUT, "超时");
		}
	}
}
