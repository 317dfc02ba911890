/*
 * Describes one sent shipment order: company name and icon, order and waybill numbers, status,
 * sender and recipient regions, recipient details, order date, company serial, memo,
 * collect-on-delivery flag, merchant id and amount. Every value is an unchecked String. The class
 * is Serializable with a fixed version, so an instance can be passed whole. Data comes in through
 * the 19-argument constructor or the setters and goes out through the getters and toString().
 */
package com.unionpay.mysends.model;

import java.io.Serializable;

/**
 * 寄件
 *
 */
public class SendsInfo implements Serializable {
	
	/**
	 * getSerialversionuid() also returns this constant 1.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 物流公司名称
	 */
	private String wlName;
	
	/**
	 * 订单号
	 */
	private String orderId;
	
	/**
	 * 订单状态
	 */
	private String nstatus;
	
	/**
	 * 收件人姓名
	 */
	private String receiveName;
	
	/**
	 * 一单一号
	 */
	private String wayBillId;
	
	/**
	 * 物流公司图标链接地址
	 */
	private String wlPic;
	
	/**
	 * 发件人省市
	 */
	private String sendCity;
	
	/**
	 * 发件人市区
	 */
	private String sendArea;
	
	/**
	 * 收件人省市
	 */
	private String receiveCity;
	
	/**
	 * 收件人市区
	 */
	private String receiveArea;
	
	/**
	 * 收件人详细地址
	 */
	private String receiverAddress;
	
	/**
	 * 订单提交日期
	 */
	private String orderDate;
	
	/**
	 * 物流公司流水
	 */
	private String logisticsId;
	
	/**
	 * 物流公司（第三方）成交流水号
	 */
	private String dealDate;
	
	/**
	 * 备注
	 */
	private String memo;
	
	/**
	 * 是否支持代收货物款
	 */
	private String cod;
	
	/**
	 * 商品交易流水号
	 */
	private String merchantId;
	
	/**
	 * 支付金额
	 */
	private String orderAmount;
	
	/**
	 * 收件人电话
	 */
	private String recTelephone;

	/**
	 * Leaves all 19 fields null so the setters can fill them.
	 */
	public SendsInfo() {
		
	}
	
	

	/**
	 * The arguments follow the field order from wlName to recTelephone, and all are Strings. Two
	 * swapped values, such as sendCity and sendArea, compile and fill the wrong fields without any
	 * error.
	 */
	public SendsInfo(String wlName, String orderId, String nstatus,
			String receiveName, String wayBillId, String wlPic,
			String sendCity, String sendArea, String receiveCity,
			String receiveArea, String receiverAddress, String orderDate,
			String logisticsId, String dealDate, String memo, String cod,
			String merchantId, String orderAmount, String recTelephone) {
		super();
		this.wlName = wlName;
		this.orderId = orderId;
		this.nstatus = nstatus;
		this.receiveName = receiveName;
		this.wayBillId = wayBillId;
		this.wlPic = wlPic;
		this.sendCity = sendCity;
		this.sendArea = sendArea;
		this.receiveCity = receiveCity;
		this.receiveArea = receiveArea;
		this.receiverAddress = receiverAddress;
		this.orderDate = orderDate;
		this.logisticsId = logisticsId;
		this.dealDate = dealDate;
		this.memo = memo;
		this.cod = cod;
		this.merchantId = merchantId;
		this.orderAmount = orderAmount;
		this.recTelephone = recTelephone;
	}
	


	/**
	 * Static, so it reports the class constant and nothing about an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	/**
	 * Returns the flag text as stored; there is no boolean form here.
	 */
	public String getCod() {
		return cod;
	}

	/**
	 * Returned as stored text; nothing here parses it as a date.
	 */
	public String getDealDate() {
		return dealDate;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public String getMemo() {
		return memo;
	}

	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * The status is raw text, and this class maps it to nothing.
	 */
	public String getNstatus() {
		return nstatus;
	}

	/**
	 * The amount is text, so callers that parse it must handle null and non-numeric values.
	 */
	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	/**
	 * The order number as stored, or null until it is set.
	 */
	public String getOrderId() {
		return orderId;
	}

	public String getRecTelephone() {
		return recTelephone;
	}

	public String getReceiveArea() {
		return receiveArea;
	}

	public String getReceiveCity() {
		return receiveCity;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getSendArea() {
		return sendArea;
	}

	public String getSendCity() {
		return sendCity;
	}

	public String getWayBillId() {
		return wayBillId;
	}

	public String getWlName() {
		return wlName;
	}

	public String getWlPic() {
		return wlPic;
	}

	/**
	 * Setters store the value as given, with no trimming, format check or null check.
	 */
	public void setCod(String cod) {
		this.cod = cod;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setNstatus(String nstatus) {
		this.nstatus = nstatus;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRecTelephone(String recTelephone) {
		this.recTelephone = recTelephone;
	}

	public void setReceiveArea(String receiveArea) {
		this.receiveArea = receiveArea;
	}

	public void setReceiveCity(String receiveCity) {
		this.receiveCity = receiveCity;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public void setSendArea(String sendArea) {
		this.sendArea = sendArea;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public void setWayBillId(String wayBillId) {
		this.wayBillId = wayBillId;
	}

	public void setWlName(String wlName) {
		this.wlName = wlName;
	}

	public void setWlPic(String wlPic) {
		this.wlPic = wlPic;
	}



	/**
	 * Prints all 19 fields in declaration order, with unset ones shown as "null".
	 */
	@Override
	public String toString() {
		return "SendsInfo [wlName=" + wlName + ", orderId=" + orderId
				+ ", nstatus=" + nstatus + ", receiveName=" + receiveName
				+ ", wayBillId=" + wayBillId + ", wlPic=" + wlPic
				+ ", sendCity=" + sendCity + ", sendArea=" + sendArea
				+ ", receiveCity=" + receiveCity + ", receiveArea="
				+ receiveArea + ", receiverAddress=" + receiverAddress
				+ ", orderDate=" + orderDate + ", logisticsId=" + logisticsId
				+ ", dealDate=" + dealDate + ", memo=" + memo + ", cod=" + cod
				+ ", merchantId=" + merchantId + ", orderAmount="
				+ orderAmount + ", recTelephone=" + recTelephone + "]";
	}
	


	
	
	

}
