/*
 * Holds one page of group-buy order results: record and page counts, the page number, the result
 * flag and message, and the parsed items.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

/**
 * <P>
 * 文件名称：IResponseGroupBuyBean.java
 * </P>
 */
public class IResponseGroupBuyBean {
	public int recordCount;
	public int pageNo;
	public String resultMessage;
	public int pageSumCount;
	public boolean result;
	public ArrayList<IResponseGroupBuyItem> item;
}
