/*
 * Holds a verification outcome, a pass flag and a failure message, with no parsing of its own.
 */
package com.welbera.chinaums.user.response;

public class VerifyResult {
	/**
	 * 验证是否通过
	 */
	public boolean success;
	/**
	 * 验证失败的原因，一般用于服务器回应失败的情况
	 */
	public String message;
}
