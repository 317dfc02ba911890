/*
 * Holds network settings and session values as static fields. Several byte arrays are decoded from
 * literals through CryptoFacade and HexCodec when the class loads, so a decoding exception there
 * surfaces on the first use of any member.
 */
package com.welbera.chinaums.common.cons;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.util.HexCodec;

public class NetConstants {
	public static final byte[] emptyBytes = {};
	public static String sessionId = "";
	public static byte[] sessionKeyBytes;
	public static byte[] headerBytes = CryptoFacade.decodeString("");
	static String pendingTag = "";
	public static byte[] footerBytes = CryptoFacade.decodeString("");
	static String pendingLabel = "";
	public static byte[] macBytes = CryptoFacade.decodeString("");
	public static byte[] ivBytes = HexCodec.hexToBytes("");
	public static byte[] saltBytes = HexCodec.hexToBytes("");
	public static byte[] digestBytes = CryptoFacade.decodeString("");
	public static String apiKey = "";
	public static String apiSecret = "";

	public static String clientId = "";
	public static String charsetName = "UTF-8";
	public static String serverUrl = "http://203.0.113.1/";


}
