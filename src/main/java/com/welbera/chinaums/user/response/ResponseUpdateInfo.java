/*
 * Plain holder for update-check fields, with public mutable state and three int constants valued
 * 0, 1 and 2; it does no parsing itself.
 */
package com.welbera.chinaums.user.response;

public class ResponseUpdateInfo {
	public String info;
	public boolean result;
	public int status;
	public String path;
	public String mVer;
	public String sVer;
	public String minVer;
	public static final int TAG_NO_UPDATE = 0;
	public static final int TAG_OPTIONAL_UPDATE = 1;
	public static final int TAG_MUST_UPDATE = 2;
}
