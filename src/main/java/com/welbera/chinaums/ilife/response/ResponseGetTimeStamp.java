/*
 * Holds the single timestamp string that makes up this response.
 */
package com.welbera.chinaums.ilife.response;

public class ResponseGetTimeStamp {
	public String timestamp;
}
