/*
 * Contract for requests that name their function tag and supply their payload as a string array.
 */
package com.welbera.chinaums.common.request;

public interface IGetInfo {

	public String getFunctionTag();
	
	public String[] getInfo();
}
