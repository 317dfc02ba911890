/*
 * Gathers what a new shipment order needs: sender and recipient AddressInfo, cargo type, weight,
 * memo, and submit date and time. There are only setters and getters, so a caller fills it step by
 * step. The address objects are stored by reference, so later edits to them show through here.
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

/**
 * Both nested AddressInfo values are Serializable too, so a whole order can be serialized.
 */
public class OrderParameter implements Serializable {
	
	/**
	 * 发件人信息
	 */
	private AddressInfo senderInfo;
	
	/**
	 * 收件人信息
	 */
	private AddressInfo recipientsInfo;
	
	/**
	 * 物品类型
	 */
	private String cargoType;
	
	/**
	 * 重量
	 */
	private String weight;
	
	/**
	 * 备注
	 */
	private String memo;
	
	/**
	 * 提交订单日
	 */
	private String submitDate;
	
	/**
	 * 提交订单时间
	 */
	private String submitTime;

	public String getCargoType() {
		return cargoType;
	}

	public String getMemo() {
		return memo;
	}

	public AddressInfo getRecipientsInfo() {
		return recipientsInfo;
	}

	public AddressInfo getSenderInfo() {
		return senderInfo;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getWeight() {
		return weight;
	}

	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setRecipientsInfo(AddressInfo recipientsInfo) {
		this.recipientsInfo = recipientsInfo;
	}

	public void setSenderInfo(AddressInfo senderInfo) {
		this.senderInfo = senderInfo;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	

}
