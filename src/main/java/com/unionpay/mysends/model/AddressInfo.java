/*
 * Holds one address book entry: region names with their codes, street address, contact name and
 * two numbers, type, update time and a default flag. Every value, codes and flags included, is an
 * unchecked String. The class is Serializable so that it can be carried inside OrderParameter as
 * sender or recipient.
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

public class AddressInfo implements Serializable{

	/**
	 * Set through the full constructor or setSid, and never checked or read here.
	 */
	private String sid;
	
	/**
	 * Stored as given and compared with nothing in this class.
	 */
	private String customerid;
	
	/**
	 * 省
	 */
	private String provName;
	/**
	 * 省编号
	 */
	private String provCode;
	/**
	 * 市
	 */
	private String cityName;
	/**
	 * 市编号
	 */
	private String cityCode;
	/**
	 * 县
	 */
	private String areaName;
	/**
	 * 县编号
	 */
	private String areaCode;
	/**
	 * 详细地址
	 */
	private String detailAddress;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 固定电话
	 */
	private String phone2;
	/**
	 * 地址类型
	 */
	private String addressType;
	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 是否为默认地址
	 */
	private String isDefault;

	/**
	 * Leaves every field null so the setters can fill them.
	 */
	public AddressInfo() {

	}
	
	/**
	 * All fifteen arguments are Strings in field order, sid first and isDefault last, so arguments
	 * passed in the wrong order still compile.
	 */
	public AddressInfo(String sid, String customerid, String provName,
			String provCode, String cityName, String cityCode, String areaName,
			String areaCode, String detailAddress, String name, String phone,
			String phone2, String addressType, String updateTime,
			String isDefault) {
		super();
		this.sid = sid;
		this.customerid = customerid;
		this.provName = provName;
		this.provCode = provCode;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.areaName = areaName;
		this.areaCode = areaCode;
		this.detailAddress = detailAddress;
		this.name = name;
		this.phone = phone;
		this.phone2 = phone2;
		this.addressType = addressType;
		this.updateTime = updateTime;
		this.isDefault = isDefault;
	}

	/**
	 * Getters return the stored reference, or null if the field was never set.
	 */
	public String getAddressType() {
		return addressType;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCustomerid() {
		return customerid;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	/**
	 * Returns the flag as stored text; there is no boolean form, so callers compare the string
	 * themselves.
	 */
	public String getIsDefault() {
		return isDefault;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getProvCode() {
		return provCode;
	}

	public String getProvName() {
		return provName;
	}

	public String getSid() {
		return sid;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Setters store the value as given, with no trimming, format check or null check.
	 */
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Prints all fifteen fields in declaration order, with unset ones shown as "null".
	 */
	@Override
	public String toString() {
		return "AddressInfo [sid=" + sid + ", customerid=" + customerid
				+ ", provName=" + provName + ", provCode=" + provCode
				+ ", cityName=" + cityName + ", cityCode=" + cityCode
				+ ", areaName=" + areaName + ", areaCode=" + areaCode
				+ ", detailAddress=" + detailAddress + ", name=" + name
				+ ", phone=" + phone + ", phone2=" + phone2 + ", addressType="
				+ addressType + ", updateTime=" + updateTime + ", isDefault="
				+ isDefault + "]";
	}

	

}
