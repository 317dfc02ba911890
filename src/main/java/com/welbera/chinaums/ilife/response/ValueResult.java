/*
 * Carries one string result in a public field, with no checks.
 */
package com.welbera.chinaums.ilife.response;

public class ValueResult  {
	
 	public String value;
}
