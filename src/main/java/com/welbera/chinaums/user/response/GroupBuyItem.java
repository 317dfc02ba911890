/*
 * Builds one transaction or order history entry from a JSON object. Keys are copied into string
 * fields, and a few fields are then derived: serverTime falls back to orderTime, displayName is
 * chosen from productName or a generated title, and currency gets a default. Every step is logged,
 * including the raw JSON.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import cn.welbera.util.UrlUtil;

public class GroupBuyItem implements Serializable {
	public String userName;// 用户姓名
	public String shopId;// 订单来源标识
	public String shopName;// 订单来源名称
	public String memo;// 交易摘要
	public String orderTime;// 订单时间
	public String overTime;// 交易明细的超时时间
	public String productName;// 商品明细
	public String displayName = "";// 要显示的商品明细
	public String state;// 交易状态
	public String serverTime;// 完成时间
	public String platTime;// ums 接受交易时间
	public String orderId;// 订单号
	public String orderAmount;// 订单金额
	public String payState;// 是否是支付类交易 1支付类交易 0非支付类交易
	public String channelId;// 银联渠道编号
	public String currency;// 币种
	public String merchantId;// 商户代码
	public String merchantName;// 商户名称
	public String terminalId;// 终端编号
	public int operType;// 操作代码，商旅用到
	public String billNo;// 流水号

	/**
	 * Always returns a non-null item. Any exception, for example from a null string reaching
	 * equals, ends the parse; it is logged, and the remaining fields stay unset.
	 */
	public static GroupBuyItem fromJson(JSONObject json) {
		GroupBuyItem info = new GroupBuyItem();
		try {
			LogUtil.log("      ############# IResponseGroupBuyItem Start #############");
			info.userName = JsonUtils.getStringWithoutHtml(json, "userName");
			// 用户姓名
			info.shopId = JsonUtils.getStringWithoutHtml(json, "shopId");
			// 订单来源标识
			info.shopName = JsonUtils.getStringWithoutHtml(json, "shopName");
			// 订单来源名称
			info.memo = JsonUtils.getStringWithoutHtml(json, "memo");
			// 交易摘要
			info.productName = JsonUtils
					.getStringWithoutHtml(json, "productName");
			// 商品明细
			info.state = JsonUtils.getStringWithoutHtml(json, "state");
			// 交易状态
			info.orderTime = JsonUtils.getStringWithoutHtml(json, "orderTime");
			// 下单时间
			info.serverTime = JsonUtils.getStringWithoutHtml(json, "serverTime");
			// 订单时间
			if (info.serverTime.equals("")) {
				// An empty serverTime is replaced by orderTime. For example serverTime "" with
				// orderTime "20200101" leaves both set to "20200101".
				info.serverTime = info.orderTime;
			}
			// Several keys below differ in case from the field names: "orderid", "orderamt",
			// "channelID", "Currency", "MerchantId", "MerchantName" and "TerminalId". org.json
			// lookups are case-sensitive, so these spellings must match the server's.
			info.platTime = JsonUtils.getStringWithoutHtml(json, "platTime");
			// ums 接受交易时间
			info.overTime = JsonUtils.getStringWithoutHtml(json, "overTime");
			// 交易明细的超时时间
			info.orderId = JsonUtils.getStringWithoutHtml(json, "orderid");
			// 订单号
			info.orderAmount = JsonUtils.getStringWithoutHtml(json, "orderamt");
			// 订单金额
			info.payState = JsonUtils.getStringWithoutHtml(json, "payState");
			// 是否是支付类交易 1支付类交易 0非支付类交易
			info.channelId = JsonUtils.getStringWithoutHtml(json, "channelID");
			// 渠道号
			info.currency = JsonUtils.getStringWithoutHtml(json, "Currency");
			// 币种
			info.operType = JsonUtils.getInt(json, "operType");
			// billNo is read before displayName is chosen because the fallback title is built from
			// it.
			info.billNo = JsonUtils.getStringWithoutHtml(json, "billNo");
			// productName is shown only when it is not a null string per UrlUtil.isNullString and
			// operType is not 37. For example productName "Coffee" with operType 5 shows "Coffee",
			// but operType 37 always uses Common.setTitle(37, billNo) whatever productName holds.
			if (!UrlUtil.isNullString(info.productName) && info.operType != 37) {
				info.displayName = info.productName;
			} else {
				info.displayName = Common.setTitle(info.operType, info.billNo);
			}
			LogUtil.log("info.currency= " + json);
			// An empty currency is replaced with the code "156", so later readers see a non-empty
			// value. This runs after the log line above, which prints the whole JSON object rather
			// than the currency.
			if (info.currency.equals("")) {
				info.currency = "156";
			}
			info.merchantId = JsonUtils.getStringWithoutHtml(json, "MerchantId");
			info.merchantName = JsonUtils
					.getStringWithoutHtml(json, "MerchantName");
			info.terminalId = JsonUtils.getStringWithoutHtml(json, "TerminalId");
			LogUtil.log("      currencyCode = " + info.currency);
			LogUtil.log("      MerchantId = " + info.merchantId);
			LogUtil.log("      MerchantName = " + info.merchantName);
			LogUtil.log("      TerminalId = " + info.terminalId);

			LogUtil.log("userName = " + info.userName);
			LogUtil.log("shopId = " + info.shopId);
			LogUtil.log("shopName = " + info.shopName);
			LogUtil.log("memo = " + info.memo);
			LogUtil.log("state = " + info.state);
			LogUtil.log("orderTime = " + info.orderTime);
			LogUtil.log("platTime = " + info.platTime);
			LogUtil.log("overTime = " + info.overTime);
			LogUtil.log("orderid = " + info.orderId);
			LogUtil.log("orderamt = " + info.orderAmount);
			LogUtil.log("payState = " + info.payState);
			LogUtil.log("channelID = " + info.channelId);

			LogUtil.log("billNo = " + info.billNo);
			LogUtil.log("      ############# IResponseGroupBuyItem End #############");
		} catch (Exception e) {
			LogUtil.log("      ############# IResponseGroupBuyItem Exception = "
					+ e.toString());
		}
		return info;
	}
}
