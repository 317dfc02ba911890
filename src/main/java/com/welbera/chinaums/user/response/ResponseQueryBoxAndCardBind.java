/*
 * Public-field holder for a box and card binding query result, with the card list held as
 * BankDetail objects and no parsing.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.bean.BankDetail;

import java.util.List;

/**
 * ResponseQueryBoxAndCardBind
 */

public class ResponseQueryBoxAndCardBind {
	public boolean result;// 返回结果
	public String Name; // 姓名
	public String IDNo; // 证件号
	public int ItemCount;// 卡列表数
	public String RespCode;
	public String RespMsg;
	public List<BankDetail> bankDetails;
}
