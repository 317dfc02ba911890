/*
 * Parses one fund account reply. parseResponse copies the error pair, then the account, amount,
 * profit and status keys, straight into public string fields, without checking the error code
 * first.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FundAccountResponse {
	public String errorCode;
	public String errorInfo;
	// 开户时间
	public String createTime;
	// 用户在基金公司的账户号
	public String fundUserNo;
	// 赎回金额中
	public String redeemFund;
	// 基金账号
	public String fundCode;
	public String totalProfit;
	// 未转入基金收益
	public String notTransferProfit;
	// 机金账户可提现金额
	public String canDraw;
	// 申请日期
	public String transDate;
	// 分配到此基金账户的银行卡编号
	public String bindcardId;
	// 用户账户状态
	public String acctStatus;
	// 存入基金金额
	public String depositFund;
	// 基金账户状态
	public String fundAcctStatus;
	// 所有基金资产
	public String totalFund;
	// 转入金额中
	public String transitFund;
	// 定时开基金日期
	public String srcReqSettleDate;
	// 基金状态
	public String status;
	// 每万份收益
	public String profitPerTenThousand;
	// 分配到此基金账户的银行卡号
	public String bindcardNo;
	// 基金名称
	public String fundName;
	public String payChannel;
	// 基金份额
	public String shares;
	// 单位总值
	public String netValue;
	public String dayProfit;
	// 七日年化收益率
	public String sevenDayYearRate;

	/**
	 * Read from the plural key profitPerTenThousands, a separate key from profitPerTenThousand;
	 * the reply must carry both.
	 */
	public String profitPerTenThousands;// 万份收益
	/**
	 * Likewise read from sevenDayYearRates, a separate key from sevenDayYearRate.
	 */
	public String sevenDayYearRates;

	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);

			// Every key is read with getString, which throws on an absent key. One try block
			// covers all of them, so a reply lacking totalFund keeps status and every field after
			// it unset, while the earlier ones are already filled.
			this.errorCode = jsonObject.getString("errCode");
			this.errorInfo = jsonObject.getString("errInfo");;

			// Values stay strings as sent; amounts and rates are not converted to numbers here.
			this.createTime = jsonObject.getString("createTime");
			this.fundUserNo = jsonObject.getString("fundUserNo");
			this.redeemFund = jsonObject.getString("redeemFund");
			this.fundCode = jsonObject.getString("fundCode");
			this.notTransferProfit=jsonObject.getString("notTransferProfit");
			// Each assignment is independent, so reading totalProfit after notTransferProfit,
			// unlike the field order, only changes which fields stay unset if one of these keys is
			// missing.
			this.totalProfit=jsonObject.getString("totalProfit");
			this.canDraw = jsonObject.getString("canDraw");
			this.transDate = jsonObject.getString("transDate");
			this.transDate = jsonObject.getString("transDate");
			this.bindcardId = jsonObject.getString("bindcardId");
			this.acctStatus = jsonObject.getString("acctStatus");

			this.depositFund = jsonObject.getString("depositFund");
			this.fundAcctStatus = jsonObject.getString("fundAcctStatus");
			this.transitFund = jsonObject.getString("transitFund");
			this.srcReqSettleDate = jsonObject.getString("srcReqSettleDate");
			this.totalFund = jsonObject.getString("totalFund");

			this.status = jsonObject.getString("status");
			this.profitPerTenThousand = jsonObject.getString("profitPerTenThousand");
			this.bindcardNo = jsonObject.getString("bindcardNo");
			this.fundName = jsonObject.getString("fundName");
			this.payChannel = jsonObject.getString("payChannel");
			this.shares = jsonObject.getString("shares");
			this.netValue = jsonObject.getString("netValue");
			this.dayProfit = jsonObject.getString("dayProfit");
			this.sevenDayYearRate = jsonObject.getString("sevenDayYearRate");

			this.profitPerTenThousands = jsonObject.getString("profitPerTenThousands");
			this.sevenDayYearRates = jsonObject.getString("sevenDayYearRates");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
