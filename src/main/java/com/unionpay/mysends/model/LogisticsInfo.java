/*
 * Describes one logistics company: id, name, image address, the length of its per-order waybill
 * number, whether it is shown among common companies, and a list flag. Every value is a String and
 * none is parsed, so ncod holds a length as text and isCommon holds a flag as text.
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

public class LogisticsInfo implements Serializable{
	
	/**
	 * A fixed version, so serialized instances still read back after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 物流公司编号
	 */
	private String logisticsId;
	
	/**
	 * 物流公司名称
	 */
	private String logisticsName;
	
	/**
	 * 一单一号的长度
	 */
	private String ncod;
	
	/**
	 * 物流公司图片地址
	 */
	private String image;
	
	/**
	 * 是否显示在常用物流中
	 */
	private String isCommon;
	
	/**
	 * 物流列表标志
	 */
	private String featureType;
	
	/**
	 * Leaves all six fields null so the setters can fill them.
	 */
	public LogisticsInfo() {
		
	}
	
	/**
	 * Six String arguments in field order, so a swapped pair still compiles.
	 */
	public LogisticsInfo(String logisticsId, String logisticsName, String ncod,
			String image, String isCommon, String featureType) {
		super();
		this.logisticsId = logisticsId;
		this.logisticsName = logisticsName;
		this.ncod = ncod;
		this.image = image;
		this.isCommon = isCommon;
		this.featureType = featureType;
	}

	public String getFeatureType() {
		return featureType;
	}

	public String getImage() {
		return image;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	/**
	 * The length comes back as text, so a caller that needs the number must parse it and handle
	 * null or non-numeric values.
	 */
	public String getNcod() {
		return ncod;
	}

	public void setFeatureType(String featureType) {
		this.featureType = featureType;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public void setNcod(String ncod) {
		this.ncod = ncod;
	}

	@Override
	public String toString() {
		return "LogisticsInfo [logisticsId=" + logisticsId
				+ ", logisticsName=" + logisticsName + ", ncod=" + ncod
				+ ", image=" + image + ", isCommon=" + isCommon
				+ ", featureType=" + featureType + "]";
	}
	
	

}
