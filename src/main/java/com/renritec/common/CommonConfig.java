package com.renritec.common;

/**
 * The passport screen's session: who is signed in (POSService and POSPassport.storeAccountInfo fill it from the
 * app), the POS terminal it pairs with (storeSessionInfo), the 3DES key replies are decrypted with, and the
 * session id the last reply carried.
 */
public class CommonConfig {

	public static String userName;
	public static String accountNo;
	public static String ssid;
	public static String sessionId = "";
	public static String email;
	public static String mobile;

	/** The POS session the code is for, and the terminal. */
	public static String authSessionId = "";
	public static String terminalId = "";
	/** "1": pay from the wallet account (its balance is shown); else from the bank card in the card info. */
	public static String accountType = "1";

	/** The session's 3DES key (the app's report key). */
	public static byte[] keyDesede;
	/** The key derived from the session's puzzle (CryptoUtil.deriveSessionKey). */
	public static byte[] cryptoKey;
}
