/*
 * Reply to a quick-channel query: payChannel, required and optional factors, card type, memo,
 * callFlow and billsMID, plus errCode and errInfo.
 */
package com.welbera.chinaums.user.model;


public class QuickChannelQueryResponse {
	public String payChannel;
	public String requiredFactor;
	public String optionalFactor;
	public String cardType;
	public String memo;
	public String callFlow;
	public String billsMID;
	
	public String errCode;
	public String errInfo;
}
