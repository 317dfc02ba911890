/*
 * Holds one page of a daily fund profit query: error code and text, paging counts as strings, and
 * per-account profit records in detail.
 */
package com.chinaums.ttf.response;

import java.util.ArrayList;

/** @注释 基金查询当日盈利返回的基本信息*/
public class ResponseTtfProfits {

	public String errCode;
	public String errInfo;
	public String pageCount;
	public String rowCount;
	public String pageNo;
	public ArrayList<ResponseTtfProfitsItem> detail;	//详细信息
	
	@Override
	public String toString() {
		return "ResponseTtfProfits [errCode=" + errCode + ", errInfo="
				+ errInfo + ", pageCount=" + pageCount + ", rowCount="
				+ rowCount + ", pageNo=" + pageNo + ", detail=" + detail + "]";
	}
	
}
