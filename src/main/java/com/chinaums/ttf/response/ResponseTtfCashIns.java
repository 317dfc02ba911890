/*
 * Holds one page of a fund purchase query result: error code and text, paging counts kept as
 * strings, and the purchase records in detail.
 */
package com.chinaums.ttf.response;

import java.util.ArrayList;

/** @注释 基金申购返回信息*/
public class ResponseTtfCashIns {

	public String errCode;
	public String errInfo;
	public String pageCount;
	public String rowCount;
	public String pageNo;
	public ArrayList<ResponseTtfCashInsItem> detail;	//详细信息
	
	@Override
	public String toString() {
		return "ResponseTtfProfits [errCode=" + errCode + ", errInfo="
				+ errInfo + ", pageCount=" + pageCount + ", rowCount="
				+ rowCount + ", pageNo=" + pageNo + ", detail=" + detail + "]";
	}

	
}
