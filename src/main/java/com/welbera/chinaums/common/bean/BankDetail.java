package com.welbera.chinaums.common.bean;

/**
 * 已绑定银行卡信息（应答 BankDetails 中的一项）
 */
public class BankDetail {

	/** 银行卡号 */
	public String bankCardNo;

	/** 绑定时间 */
	public String boundTime;

	/** 交易次数 */
	public String transCount;

	/** 卡别名 */
	public String customCardAlias;

	/** 银行名 */
	public String bankName;

	/** 银行代码 */
	public String bankCode;

	/** 卡类型 */
	public String cardType;

	/** 绑定来源 */
	public String boundSource;

	public String MCCode;
}
