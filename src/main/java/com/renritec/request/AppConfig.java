package com.renritec.request;

/** The POS operator the passport's code is for (POSPassport.storeSessionInfo sets it). */
public class AppConfig {

	public static String operatorId = "";
}
