/*
 * Carries the values of one payment request: merchant and user ids, merchant order id, amount,
 * notify address and sign. All are Strings kept as given; nothing here computes or checks the sign
 * or parses the amount. Unlike the other models, this class does not implement Serializable.
 */
package com.unionpay.mysends.model;

public class PayInfo {
	
	private String merchantId;
	
	private String merchantUserId;
	
	private String userId;
	
	private String merOrderId;
	
	private String amount;
	
	private String notifyUrl;
	
	private String sign;
	
	/**
	 * An empty object, to be filled through the setters.
	 */
	public PayInfo() {
		
	}
	
	/**
	 * Seven String arguments in field order, merchantId first and sign last, so a swapped pair
	 * still compiles.
	 */
	public PayInfo(String merchantId, String merchantUserId, String userId,
			String merOrderId, String amount, String notifyUrl, String sign) {
		super();
		this.merchantId = merchantId;
		this.merchantUserId = merchantUserId;
		this.userId = userId;
		this.merOrderId = merOrderId;
		this.amount = amount;
		this.notifyUrl = notifyUrl;
		this.sign = sign;
	}

	public String getAmount() {
		return amount;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getSign() {
		return sign;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints all seven fields, sign included, in declaration order.
	 */
	@Override
	public String toString() {
		return "PayInfo [merchantId=" + merchantId + ", merchantUserId="
				+ merchantUserId + ", userId=" + userId + ", merOrderId="
				+ merOrderId + ", amount=" + amount + ", notifyUrl="
				+ notifyUrl + ", sign=" + sign + "]";
	}
	
	

}
