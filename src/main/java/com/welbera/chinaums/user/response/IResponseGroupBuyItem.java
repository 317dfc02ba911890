/*
 * Serializable group-buy order record built by getInfo from one JSON object. Besides copying
 * fields, getInfo fills gaps: serverTime falls back to orderTime, currency defaults to "156", and
 * OrderName is either the product name or a transaction label looked up from operType.
 */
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
	/**
	 * Starts as an empty string, so it is not null when getInfo fails before setting it.
	 */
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


	public static IResponseGroupBuyItem getInfo(JSONObject obj) {
		IResponseGroupBuyItem item = new IResponseGroupBuyItem();
		try {
			item.userName = JsonHelper.getHtmlText(obj, "userName");
			item.shopId = JsonHelper.getHtmlText(obj, "shopId");
			item.shopName = JsonHelper.getHtmlText(obj, "shopName");
			item.memo = JsonHelper.getHtmlText(obj, "memo");
			item.productName = JsonHelper.getHtmlText(obj, "productName");
			item.state = JsonHelper.getHtmlText(obj, "state");
			// Read before serverTime because the fallback just below copies this value.
			item.orderTime = JsonHelper.getHtmlText(obj, "orderTime");
			item.serverTime = JsonHelper.getHtmlText(obj, "serverTime");
			// Example: serverTime "" with orderTime "20:00" leaves serverTime as "20:00".
			if (item.serverTime.equals(""))
				item.serverTime = item.orderTime;
			item.platTime = JsonHelper.getHtmlText(obj, "platTime");
			item.overTime = JsonHelper.getHtmlText(obj, "overTime");
			item.orderid = JsonHelper.getHtmlText(obj, "orderid");
			item.orderamt = JsonHelper.getHtmlText(obj, "orderamt");
			item.payState = JsonHelper.getHtmlText(obj, "payState");
			item.channelID = JsonHelper.getHtmlText(obj, "channelID");
			// The JSON key is capitalized here, as are MerchantId and TerminalId below.
			item.currency = JsonHelper.getHtmlText(obj, "Currency");
			item.operType=JsonHelper.getIntOrZero(obj, "operType");
			// Uses productName unless it is empty by UrlUtil.isNullString or operType is 37. For
			// example, productName "" or operType 37 both lead to Common.getTranType(operType).
			if(!UrlUtil.isNullString(item.productName) && item.operType!=37){
				item.OrderName =item.productName;
			}
			else {
				item.OrderName= Common.getTranType(item.operType);
			}
			if (item.currency.equals("")) {
				item.currency = "156";
			}
			item.billNo=JsonHelper.getHtmlText(obj, "billNo");
			item.merchantId=JsonHelper.getHtmlText(obj, "MerchantId");
			item.merchantName=JsonHelper.getHtmlText(obj, "merchantName");
			item.terminalId=JsonHelper.getHtmlText(obj, "TerminalId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any exception, the fields after the failing read keep their defaults, but the item is
		// still returned.
		return item;
	}
}
