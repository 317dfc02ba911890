package com.welbera.chinaums.common.model;

/**
 * 列举银行信息的实体类
 */
public class BankDetail {
	/**
	 * 银行卡的卡号
	 */
	public String cardNo;
	
	/**
	 * 银行代码
	 */
	public String bankCode;
	
	/**
	 * 银行名
	 */
	public String bankName;
}
