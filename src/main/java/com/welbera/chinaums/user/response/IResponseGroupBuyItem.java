package com.welbera.chinaums.user.response;

import cn.welbera.util.UrlUtil;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称：IResponseGroupBuyItem.java
 * </P>
 */

public class IResponseGroupBuyItem implements Serializable {
	// 交易时间
	public String orderTime;
	public String userName;
	// 商铺号
	public String shopId;
	public String shopName;
	// 备注
	public String memo;
	// 商品描述
	public String productName;
	// 交易状态
	public String state;
	public String serverTime;
	public String platTime;
	public String overTime;
	// 订单编号
	public String orderid;
	// 订单金额
	public String orderamt;
	public String OrderName = "";
	// 支付状态
	public String payState;
	public int operType;
	public String channelID;
	public String currency;
	public String billNo;
	public String merchantId;
	public String merchantName;
	public String terminalId;


	public static IResponseGroupBuyItem getInfo(JSONObject ibj) {
		IResponseGroupBuyItem test = new IResponseGroupBuyItem();
		try {
			test.userName = JsonHelper.getHtmlText(ibj, "userName");
			test.shopId = JsonHelper.getHtmlText(ibj, "shopId");
			test.shopName = JsonHelper.getHtmlText(ibj, "shopName");
			test.memo = JsonHelper.getHtmlText(ibj, "memo");
			test.productName = JsonHelper.getHtmlText(ibj, "productName");
			test.state = JsonHelper.getHtmlText(ibj, "state");
			test.orderTime = JsonHelper.getHtmlText(ibj, "orderTime");
			test.serverTime = JsonHelper.getHtmlText(ibj, "serverTime");
			// An empty serverTime falls back to orderTime, so orderTime must be read before this
			// line.
			if (test.serverTime.equals(""))
				test.serverTime = test.orderTime;
			test.platTime = JsonHelper.getHtmlText(ibj, "platTime");
			test.overTime = JsonHelper.getHtmlText(ibj, "overTime");
			test.orderid = JsonHelper.getHtmlText(ibj, "orderid");
			test.orderamt = JsonHelper.getHtmlText(ibj, "orderamt");
			test.payState = JsonHelper.getHtmlText(ibj, "payState");
			test.channelID = JsonHelper.getHtmlText(ibj, "channelID");
			// The keys Currency, MerchantId and TerminalId start with a capital letter, unlike the
			// field names. org.json lookups are case-sensitive.
			test.currency = JsonHelper.getHtmlText(ibj, "Currency");
			test.operType=JsonHelper.getIntOrZero(ibj, "operType");
			// OrderName is productName unless that is empty or operType is 37. Otherwise it comes
			// from Common.getTranType(operType).
			if(!UrlUtil.isNullString(test.productName) && test.operType!=37){
				test.OrderName =test.productName;
			}
			else {
				test.OrderName= Common.getTranType(test.operType);
			}
			// An empty currency defaults to "156".
			if (test.currency.equals("")) {
				test.currency = "156";
			}
			test.billNo=JsonHelper.getHtmlText(ibj, "billNo");
			test.merchantId=JsonHelper.getHtmlText(ibj, "MerchantId");
			test.merchantName=JsonHelper.getHtmlText(ibj, "merchantName");
			test.terminalId=JsonHelper.getHtmlText(ibj, "TerminalId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return test;
	}
}
