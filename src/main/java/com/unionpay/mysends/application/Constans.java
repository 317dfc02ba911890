/*
 * Process-wide settings and session state held in static fields that other classes read and write
 * directly. isDebug selects the FrontService address returned by url(), and VolleyHttp also reads
 * it to choose the shop name it sends and signs with every request.
 */
package com.unionpay.mysends.application;

import android.content.Context;

public class Constans {

	public static boolean isDebug = false;
	
	
	/**
	 * The property is read on every call, so a value set later applies to the next request.
	 */
	public static String url() {
		// the FrontService address is a setting (system property), by default the HTTP service on this machine
		return System.getProperty(isDebug ? "mysends.front.url.debug" : "mysends.front.url", "http://127.0.0.1:8090/front_xgb/FrontService");
	}
	
	public static long currentThreadId;
	
	public static String device_type = "android";
	
	public static String senderAccount = "";
	
	public static String customerSource = "01";
	
	public static String customerMobile = "";
	
	public static void umOnPause(Context context) {
	}
	
	public static void umOnResume(Context context) {
	}
	
	public static String messageId;
	
	public static boolean isCancleSuccess = false;
	
	public static boolean isSubmitSuccess = false;
	
	public static boolean isFromMain = false;
	
	public static boolean isPaySuccess = false;
	
	public static String prompt2 = "";
}
