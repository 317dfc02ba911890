/*
 * Holds the error code and error text returned by a bind request; there are no other fields.
 */
package com.welbera.chinaums.user.model;

public class ERPBindResponse {

	public String errCode;
	public String errInfo;
}
