/*
 * Holds a fund rate query result with error fields, a row count and rate records, but no paging
 * fields.
 */
package com.chinaums.ttf.response;

import java.util.ArrayList;

public class ResponseTtfProfitRate {

	public String errCode;
	public String errInfo;
	public String rowCount;
	public ArrayList<ResponseTtfProfitRateItem> detail;	//详细信息
	
	@Override
	public String toString() {
		return "ResponseTtfProfitRate [errCode=" + errCode + ", errInfo="
				+ errInfo + ", rowCount=" + rowCount + ", detail=" + detail
				+ "]";
	}
	
	
}
