/*
 * Serializable record of one prepaid card, which can be passed between screens.
 * PrePaidMyCardAdapter displays its cardNo and cardName.
 */
package com.welbera.chinaums.common.model;

import java.io.Serializable;

/**
 * 预付卡信息实体
 */
public class PrePaidCardBin implements Serializable {
	/**
	 * 银行代码
	 */
	public String cardInstCode;

	/**
	 * 卡类型
	 */
	public String  cardType;

	/**
	 * 银行卡的卡号
	 */
	public String  cardNo;

	public String  cardName;
	
	/**
	 * 认证要素
	 */
	public String  verifyElements;

	@Override
	public String toString() {
		// Prints every field, the full card number included, so the result should be kept out of
		// logs.
		return "PrePaidCardBin [cardInstCode=" + cardInstCode + ", cardType=" + cardType + ", cardNo=" + cardNo
				+ ", cardName=" + cardName + ", verifyEelments=" + verifyElements + "]";
	}
}
