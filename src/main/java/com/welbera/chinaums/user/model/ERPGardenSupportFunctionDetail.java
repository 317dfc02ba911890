/*
 * Describes one function entry for display: an icon resource id, a title and a sort position. All
 * three are fixed by the constructor, because the fields are private and have no setters. Callers
 * that need an order must sort on getSortId() themselves.
 */
package com.welbera.chinaums.user.model;

import java.io.Serializable;

public class ERPGardenSupportFunctionDetail implements Serializable{
	
	private int iconResourceId;
	
	private String functionTitle;
	
	private int sortId;
	
	
	public ERPGardenSupportFunctionDetail(int iconResourceId,String functionTitle,int sortId){
		this.iconResourceId=iconResourceId;
		this.functionTitle=functionTitle;
		this.sortId=sortId;
	}
	
	
	public String getFunctionTitle() {
		return functionTitle;
	}
	
	public int getIconResourceId() {
		return iconResourceId;
	}
	
	public int getSortId() {
		return sortId;
	}

}
