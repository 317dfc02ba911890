/*
 * Holds one page of a redemption query result: error code and text, paging counts as strings, and
 * the redemption records in detail.
 */
package com.chinaums.ttf.response;

import java.util.ArrayList;

public class ResponseTtfCashOuts {

	public String errCode;
	public String errInfo;
	public String pageCount;
	public String rowCount;
	public String pageNo;
	public ArrayList<ResponseTtfCashOutsItem> detail;	//详细信息
	
	@Override
	public String toString() {
		return "ResponseTtfProfits [errCode=" + errCode + ", errInfo="
				+ errInfo + ", pageCount=" + pageCount + ", rowCount="
				+ rowCount + ", pageNo=" + pageNo + ", detail=" + detail + "]";
	}
	
}
