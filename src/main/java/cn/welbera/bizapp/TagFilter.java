/*
 * Holds a title, a sort key and included and excluded tag lists, with a second set of getters that
 * return the same four fields under other names.
 */
package cn.welbera.bizapp;

import java.util.ArrayList;

public final class TagFilter {
	private String title;
	private String sortKey;
	private ArrayList<String> includedTags;
	private ArrayList<String> excludedTags;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Stores the list passed in without copying, so later changes by the caller show through both
	 * getters.
	 */
	public void setIncludedTags(ArrayList<String> includedTags) {
		this.includedTags = includedTags;
	}

	public ArrayList<String> getIncludedTags() {
		return includedTags;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public void setExcludedTags(ArrayList<String> excludedTags) {
		this.excludedTags = excludedTags;
	}

	public String getSortKey() {
		return sortKey;
	}

	public ArrayList<String> getExcludedTags() {
		return excludedTags;
	}

	/** PreInsConf bizListVer */
	public String getVersion() {
		return title;
	}

	/** PreInsConf bizCodes */
	public ArrayList<String> getBizCodes() {
		return includedTags;
	}

	/** PreInsConf curAdsCode */
	public String getAdsCodes() {
		return sortKey;
	}

	/** PreInsConf curBizCodes */
	public ArrayList<String> getDisplayBizCodes() {
		return excludedTags;
	}

}
