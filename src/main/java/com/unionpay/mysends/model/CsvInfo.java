/*
 * Pairs a region code with its region name as a small Serializable value. Both are plain Strings,
 * set through the constructor or the setters and shown by toString().
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

public class CsvInfo implements Serializable{
	
	/**
	 * A fixed stream version, so saved instances still read back after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 区域编号 */
	private String code;
	/** 区域名称*/
	private String areaName;
	
	public CsvInfo() {
		
	}
	
	public CsvInfo(String code, String areaName) {
		super();
		this.code = code;
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCode() {
		return code;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "CsvInfo [code=" + code + ", areaName=" + areaName + "]";
	}
	
}
