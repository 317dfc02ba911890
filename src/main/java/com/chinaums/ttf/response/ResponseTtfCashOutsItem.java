/*
 * One redemption record; it carries a redeemed share count where the purchase record has an
 * amount, all as strings.
 */
package com.chinaums.ttf.response;

import java.io.Serializable;

/** @注释 基金赎回返回信息  详细数据部分*/
public class ResponseTtfCashOutsItem implements Serializable{

	/**
	 * A fixed id keeps serialized records readable across compatible edits.
	 */
	private static final long serialVersionUID = 5132675267005901582L;
	public String transDate;	//交易日期
	public String redeemShare;	//赎回份额
	public String transStatus;	//状态
	public String transTime;	//交易时间
	
	@Override
	public String toString() {
		return "ResponseTtfCashInsItem [transDate=" + transDate
				+ ", redeemShare=" + redeemShare + ", transStatus="
				+ transStatus + ", transTime=" + transTime + "]";
	}
}
