/*
 * Builds a fixed-width text header. init sets the sequence, a constant code and the current
 * session ID as detail. toBytes then pads or cuts code, sequence and detail to 12, 8 and 32
 * characters, joins them into a 52-character string and encodes it as UTF-8. getShortHeader
 * returns only the first 20 characters, code plus sequence.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.util.LogUtil;

public class MessageHeader {
	public String code;
	public String sequence; //8位

	public String detail; // 扩展，32位
	
	/**
	 * Null becomes all spaces; for example, pad("AB", 4) gives "AB  " and pad("ABCDE", 4) gives
	 * "ABCD".
	 */
	private String pad(String str, int length)
	{
		String result;
		
		if(str==null)
		{
			result = repeat(" ", length);
		}
		else if(str.length()>length) 
		{
			result = str.substring(0, length);
		} 
		else if(str.length()<length)
		{
			
			result = str + repeat(" ", length - str.length());
		}
		else 
		{
			result = str;
		}
		return result;
	}
	
	private String repeat(String str, int length)
	{
		StringBuffer sb = new StringBuffer(length * str.length());
		
		// A length of zero yields an empty string because the loop never runs.
		while(length-->0){
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * Run this before toBytes or getShortHeader, or the still-null fields are sent as runs of
	 * spaces.
	 */
	public void init(String sequence) {

		this.sequence = sequence;
		this.code = "CP01K1CP0000";
		this.detail = UserInfo.SessionID;
	}
	
	public byte[] toBytes(){
		
		byte[] result = null;
		StringBuffer sb = new StringBuffer();
		sb.append(pad(code, 12));
		sb.append(pad(sequence, 8));
		sb.append(pad(detail, 32));
		
		String body = sb.toString();
		sb.delete(0, sb.length());
		
		LogUtil.log("Request Header: " + body);
		
		try {
			result = body.getBytes(ConstantDefine.UTF_8);  
		} catch (Exception e) {
			LogUtil.log("getDataHeader Convert String Exception = " + e.toString());

		}
				
		// Stays null if encoding throws; the failure is only logged.
		return result;
	}

	public String getShortHeader(){
		StringBuffer sb = new StringBuffer();
		sb.append(pad(code, 12));

		sb.append(pad(sequence, 8));
		
		String body = sb.toString();
		sb.delete(0, sb.length());


		return body;
	}
}
