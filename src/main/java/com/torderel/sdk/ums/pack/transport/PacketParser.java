/*
 * Decodes a cleaned reply into a response object. parsePacket reads a 5-byte header: command,
 * sub-command, status and a big-endian payload length. It copies that many bytes from offset 5,
 * then either hands the payload to parseByCommand or, for an empty payload, returns a bare
 * response carrying the status for the listed pairs. A null result means the header was short, the
 * length overran the data, or a non-empty payload had an unhandled pair or too few bytes.
 */
package com.torderel.sdk.ums.pack.transport;

import android.util.Log;

import com.torderel.sdk.ums.pack.parser.DeviceInfoParser;
import com.torderel.sdk.ums.pack.parser.DeviceKeyParser;
import com.torderel.sdk.ums.pack.parser.TrackInfoParser;
import com.torderel.sdk.ums.pack.response.DeviceInfo;
import com.torderel.sdk.ums.pack.response.MacResponse;
import com.torderel.sdk.ums.pack.response.ResponseBase;
import com.torderel.sdk.ums.pack.response.StringResponse;
import com.torderel.sdk.ums.pack.response.TrackInfo;
import com.torderel.util.frame.FrameUtil;

import java.util.Arrays;

public class PacketParser {
	/**
	 * Builds a result only for command 0xE1 with sub-commands 1 to 4, or 0xA1 with sub-command 5,
	 * and stores the status as its retCode. Any other pair returns null.
	 */
	private static ResponseBase parseByCommand(Integer cmdId, Integer subCmdId, Integer status, byte[] dataBytes) {
		StringBuffer str = new StringBuffer();
		ResponseBase ret = null;
		// cmdId is a boxed Integer compared with an int literal, so it is unboxed and compared by
		// value.
		if (cmdId == 0XE1) {
			Log.d("", "Command type is:" + cmdId);
			switch (subCmdId) {
			case 0x01:
				DeviceInfo deviceInfo = DeviceInfoParser.parseDeviceInfo(dataBytes);
				ret = deviceInfo;
				deviceInfo.subCode = 0x01;
				ret.retCode = status;
				break;
			case 0x02:
				TrackInfo trackInfo = TrackInfoParser.parseTrackInfo(dataBytes);
				ret = trackInfo;
				trackInfo.subCode = 0x02;
				ret.retCode = status;
				break;

			case 0x03:
				int i = 0;
				int len = dataBytes.length;
				StringResponse stringResponse = new StringResponse();
				ret = stringResponse;
				while (i < len) {
					// Each byte becomes two uppercase hex digits. Example: payload 0x0A 0xFF gives
					// 0AFF.
					str.append(FrameUtil.toHex((int) dataBytes[i]));
					i++;
				}

				stringResponse.setValue(str.toString());
				str.setLength(0);
				stringResponse.subCode = 0x03;
				ret.retCode = status;
				break;
			case 0x04:
				int itemLen = 16;
				int startPos = 0;
				Log.d("", Arrays.toString(dataBytes));
				// Needs 16 MAC bytes followed by 6 serial bytes, 22 in all; a shorter payload
				// leaves ret null.
				if (dataBytes.length < itemLen + 6) {
					break;
				}
				MacResponse macResponse = new MacResponse();
				ret = macResponse;
				// Bytes 0 to 15 form the MAC result as 32 hex digits.
				while (startPos < itemLen) {
					str.append(FrameUtil.toHex((int) dataBytes[startPos]));
					startPos++;
				}
				macResponse.setMacResult(str.toString());
				str.setLength(0);
				int endPos = 6;
				// Continues from index 16 through 21, giving the 6-byte serial as 12 hex digits.
				while (startPos < itemLen + endPos) {
					str.append(FrameUtil.toHex((int) dataBytes[startPos]));
					startPos++;
				}
				macResponse.setDevSerial(str.toString());
				str.setLength(0);
				macResponse.subCode = 0x04;
				ret.retCode = status;
				break;
			default:
				break;
			}
		} else if (cmdId == 0XA1 && subCmdId == 0x05) {
			// retCode carries the device status.
			ret = DeviceKeyParser.parseDeviceKey(dataBytes);
			if (ret != null) {
				ret.retCode = status;
			}
		}

		return ret;
	}

	public static ResponseBase parsePacket(byte[] dataBytes) {

		// All five header bytes must be present before any field is read.
		if (dataBytes == null || dataBytes.length < 5) {
			return null;
		}
		Log.d("", "data size: " + dataBytes.length);
		// Masking with 0xFF reads each byte as 0 to 255 rather than as a signed value.
		int cmdId = (int) dataBytes[0] & 0XFF;
		int subCmdId = (int) dataBytes[1] & 0XFF;
		int errCode = (int) dataBytes[2] & 0XFF;
		// Two-byte length, high byte first. Example: bytes 0x02 and 0x05 give 2*256+5 =
		// 517.
		int len = ((dataBytes[3] & 0XFF) << 8) | (dataBytes[4] & 0XFF);
		// The size comes from the frame's own length field, so up to 65535 bytes may be allocated.
		byte[] dataTmp = new byte[len];

		// If len exceeds the bytes present, arraycopy throws before copying, and the frame is
		// treated as a failure.
		try {
			System.arraycopy(dataBytes, 5, dataTmp, 0, dataTmp.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// This is the result for an empty payload; its retCode is set only for the listed command
		// pairs.
		ResponseBase ret = new ResponseBase();
		if (len != 0) {
			// A non-empty payload replaces the default with the command parser's result, which may
			// be null.
			ret = parseByCommand(cmdId, subCmdId, errCode, dataTmp);
		} else {
			// For 0xA1 and 0xE1 with sub-commands 1 to 5 the status alone is the answer. Other
			// pairs keep whatever retCode a new ResponseBase has.
			if (cmdId == 0XA1) {
				Log.d("", "domainDataCMD: " + subCmdId);
				switch (subCmdId) {
				case 0x01:
					Log.e("", "");
					ret.retCode = errCode;
					break;
				case 0x02:
					Log.e("", "");
					ret.retCode = errCode;
					break;
				case 0x03:
					Log.e("", "");
					ret.retCode = errCode;
					break;
				case 0x04:
					Log.e("", "");
					ret.retCode = errCode;
					break;
				case 0x05:
					Log.e("", "");
					ret.retCode = errCode;
					break;
				default:
					break;
				}
			} else if (cmdId == 0XE1) {
				switch (subCmdId) {
				case 0x01:
					ret.retCode = errCode;
					break;
				case 0x02:
					ret.retCode = errCode;
					break;
				case 0x03:
					ret.retCode = errCode;
					break;
				case 0x04:
					ret.retCode = errCode;
					break;
				case 0x05:
					ret.retCode = errCode;
					break;
				default:
					break;
				}
			}

		}

		return ret;
	}

}
