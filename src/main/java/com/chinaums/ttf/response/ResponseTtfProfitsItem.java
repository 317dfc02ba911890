/*
 * One account's daily profit record, naming the fund, platform institution and platform account
 * along with the day's profit, untransferred profit and shares held, all as strings.
 */
package com.chinaums.ttf.response;

import java.io.Serializable;

/** @注释 基金查询当日盈利详细的信息*/
public class ResponseTtfProfitsItem implements Serializable{
	
	/**
	 * A fixed id keeps serialized records readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 8032846758099249576L;
	
	public String dayProfit;			//当天收益
	public String fundAcctNo;			//基金账号
	public String fundCode;				//基金代码 
	public String fundInstId;			//基金平台机构码 
	public String fundUserNo;			//基金平台交易账号
	public String notTransferProfit;	//未转出收益
	public String shares;				//持有份额
	public String transDate;			//交易日期

	@Override
	public String toString() {
		return "ResponseTtfProfitsItem [dayProfit=" + dayProfit
				+ ", fundAcctNo=" + fundAcctNo + ", fundCode=" + fundCode
				+ ", fundInstId=" + fundInstId + ", fundUserNo=" + fundUserNo
				+ ", notTransferProfit=" + notTransferProfit + ", shares="
				+ shares + ", transDate=" + transDate + "]";
	}
}
