package com.welbera.chinaums.common.cons;

/**
 * The holder's identity from the last real-name check (ResponseParser fills it): name, ID number and
 * ID type.
 */
public class Constants {

	public static String name;

	public static String idNo;

	public static String idType;
}
