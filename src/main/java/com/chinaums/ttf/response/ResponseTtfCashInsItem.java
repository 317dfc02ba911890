/*
 * One purchase record with date, amount, status and time, all kept as unparsed strings.
 */
package com.chinaums.ttf.response;

import java.io.Serializable;

/** @注释 基金申购返回信息  详细数据部分*/
public class ResponseTtfCashInsItem implements Serializable{
	
	/**
	 * A fixed id keeps serialized records readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 3930314812797570544L;
	
	public String transDate;	//交易日期
	public String transAmt;		//交易金额
	public String transStatus;	//状态
	public String transTime;	//交易时间
	
	@Override
	public String toString() {
		return "ResponseTtfCashInsItem [transDate=" + transDate + ", transAmt="
				+ transAmt + ", transStatus=" + transStatus + ", transTime="
				+ transTime + "]";
	}
}
