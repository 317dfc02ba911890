/*
 * Maps names to fixed int values; the class is final and holds only public static final constants,
 * so it carries no state.
 */
package com.chinaums.umsswipe;

public final class IdResources {
	/**
	 * The constructor does nothing, so an instance holds no data and all use goes through the
	 * static fields.
	 */
	public IdResources() { ; }
	/**
	 * Being static final ints set to literals, these are compile-time constants, so code using
	 * them gets the value copied in when compiled; changing a value here needs those callers
	 * rebuilt before it takes effect.
	 */
	public static final int LinearLayout1 = 0x7f0e0039;
	/**
	 * The same name appears in StringResources with a different value, so references must be
	 * qualified by class to get the intended one.
	 */
	public static final int action_settings = 0x7f0e04d8;
	public static final int apdu = 0x7f0e0041;
	/**
	 * Fields are sorted by name, not by value, so values are not in numeric order: apdu_negative
	 * is 0x7f0e0075 while apdu_positive, listed after it, is 0x7f0e0074.
	 */
	public static final int apdu_negative = 0x7f0e0075;
	public static final int apdu_positive = 0x7f0e0074;
	public static final int api_negative = 0x7f0e0067;
	public static final int api_positive = 0x7f0e0066;
	public static final int balance = 0x7f0e003f;
	public static final int bluetoothpair = 0x7f0e003a;
	public static final int bookorder = 0x7f0e007f;
	public static final int button_scan = 0x7f0e0387;
	public static final int cancel = 0x7f0e0053;
	public static final int check = 0x7f0e0047;
	public static final int confirm = 0x7f0e0396;
	public static final int confirmTransaction = 0x7f0e0081;
	public static final int deviceAuth = 0x7f0e0048;
	public static final int deviceInfo = 0x7f0e0044;
	public static final int getApiVersion = 0x7f0e0049;
	public static final int getPan = 0x7f0e0040;
	public static final int ic_balance_offline = 0x7f0e0071;
	public static final int ic_balance_query = 0x7f0e006e;
	public static final int ic_cancel = 0x7f0e006d;
	public static final int ic_consume = 0x7f0e006c;
	public static final int ic_consume_offline = 0x7f0e0070;
	public static final int ic_electric_detail = 0x7f0e0072;
	public static final int ic_reverse = 0x7f0e006f;
	public static final int ic_transaction_query = 0x7f0e0073;
	public static final int idnum = 0x7f0e0395;
	public static final int importIC = 0x7f0e004b;
	public static final int isDevicePresent = 0x7f0e0046;
	public static final int ksnInfo = 0x7f0e0045;
	public static final int mcr_balance_query = 0x7f0e006a;
	public static final int mcr_cancel = 0x7f0e0069;
	public static final int mcr_consume = 0x7f0e0068;
	public static final int mcr_reverse = 0x7f0e006b;
	public static final int name = 0x7f0e0393;
	public static final int new_devices = 0x7f0e0386;
	public static final int output = 0x7f0e0043;
	public static final int pay = 0x7f0e0080;
	public static final int powerOff = 0x7f0e003e;
	public static final int powerOn = 0x7f0e003d;
	public static final int query = 0x7f0e0087;
	public static final int removeAID = 0x7f0e004d;
	public static final int removeRID = 0x7f0e004f;
	public static final int requestPIN = 0x7f0e004a;
	public static final int resetUMSSwipe = 0x7f0e003c;
	public static final int scrollView = 0x7f0e0083;
	public static final int sendApdu = 0x7f0e0042;
	public static final int sp_pbocOption = 0x7f0e0085;
	public static final int start = 0x7f0e0086;
	public static final int stopBT = 0x7f0e003b;
	public static final int testReset = 0x7f0e0082;
	public static final int textView2 = 0x7f0e0394;
	public static final int title_new_devices = 0x7f0e0385;

	public static final int txtOutput = 0x7f0e0084;
	public static final int updateAID = 0x7f0e004c;
	public static final int updateRID = 0x7f0e004e;
}
