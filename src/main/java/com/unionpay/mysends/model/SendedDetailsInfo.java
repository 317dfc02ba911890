/*
 * Holds the signing time and place of a delivered shipment as two Strings, with getters, setters
 * and a toString() that lists both.
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

public class SendedDetailsInfo implements Serializable {
	
	/**
	 * A fixed serial version for the Serializable form.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 签收日期
	 */
	private String signTime;
	
	/**
	 * 签收地点
	 */
	private String signAddress;

	public String getSignAddress() {
		return signAddress;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignAddress(String signAddress) {
		this.signAddress = signAddress;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	@Override
	public String toString() {
		return "SendedDetailsInfo [signTime=" + signTime + ", signAddress="
				+ signAddress + "]";
	}
	
	

}
