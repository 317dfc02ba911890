/*
 * Holds one page of history entries together with the paging counters and a message. It has no
 * parsing of its own.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

public class GroupBuyPage {
	public boolean hasMore;

	public int pageNo;

	public int pageSize;

	public int totalCount;

	public ArrayList<GroupBuyItem> items;

	public String message;

}
