/*
 * Holds a request outcome, a success flag and a failure message, with no parsing of its own.
 */
package com.welbera.chinaums.user.response;

public class SimpleResult {
	/**
	 * 请求是否成功
	 */
	public boolean success;
	/**
	 * 失败的原因（回应的信息），一般用于服务器回应失败的情况
	 */
	public String message;
}
