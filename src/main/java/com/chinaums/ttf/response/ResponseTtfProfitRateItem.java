/*
 * One fund's rate record for a date: code, name, net value, per-ten-thousand profit and seven-day
 * annualised rate, all as unparsed strings.
 */
package com.chinaums.ttf.response;

import java.io.Serializable;

/** @注释 基金收益率详细信息*/
public class ResponseTtfProfitRateItem implements Serializable{
	
	/**
	 * A fixed id keeps serialized forms of this record readable across compatible changes.
	 */
	private static final long serialVersionUID = -3978934053028636528L;

	public String fundCode;					//基金代码 
	public String fundName;					//产品名称
	public String netValue;					//净值
	public String profitPerTenThousand;		//万份收益
	public String sevenDayYearRate;			//七日年化利率
	public String transDate;				//日期

	@Override
	public String toString() {
		return "ResponseTtfProfitRateItem [fundCode=" + fundCode
				+ ", fundName=" + fundName + ", netValue=" + netValue
				+ ", profitPerTenThousand=" + profitPerTenThousand
				+ ", sevenDayYearRate=" + sevenDayYearRate + ", transDate="
				+ transDate + "]";
	}
	
}
