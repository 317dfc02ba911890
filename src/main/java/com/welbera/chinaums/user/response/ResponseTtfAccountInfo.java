package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ResponseTtfAccountInfo.java
 * @Description: 账户
 */
public class ResponseTtfAccountInfo {
	/**
	 * All amounts and rates are kept as the strings sent. Nothing here parses them into numbers,
	 * so callers convert them and handle empty values.
	 */
	public String errCode;
	public String errInfo;
	// 当前账户信息
	public String depositFund;// 是 数字 N14.2
									// 账户可用余额，【余额可用，等于投资到余额加上赎回到余额，减去已支付】
	public String redeemFund;// 是 数字 N14.2 已赎回到银行卡或余额
	public String notTransferProfit;// 是 数字 N14.2 未转出收益（包括未转出的已提现未到账和未提现未到账的）
	public String totalProfit;// 是 数字 N14.2 账户总收益，未转出收益+已转出收益
	public String fundCode;// 是 String 基金代码 【020005银华安心货币B】
	public String fundName;// 是 String 基金名称
	public String fundUserNo;// 是 String 当前用户天天金账户的交易账号
	public String bindcardNo;// 否 String 绑卡银行卡号 【绑定的银行卡号】
	public String bankCode;// 否 String 绑卡银行代码
	public String bankNo;
	public String bindcardId;// 否 String 绑卡id.
	public String acctStatus;// 是 数字 N1 0-冻结 1-正常 提前预警用
	public String transDate;// 是 数字 N8 账单交易日期
	public String canDraw;// 是 数字 N14.2 可提，可提是含手续费的
	public String bankName;// 否 String 绑卡银行名称

	public String totalFund;// 是 数字 N14.2 冻结，(总金额-可用金额-已匹配金额) + 已匹配金额 + 在途金额（在途金额包括：划款中、投资在途、赎回在途）
	
	public String transitFund;//在途金额,在途金额包括：划款中、投资在途、赎回在途
	
	public String fundAcctStatus;// 是 String 基金账户状态反馈状态03=已签约，04=基金交易账号冻结，05=签约失败（如在基金公司已取消签约）
	public String payChannel;// 付款渠道SF=盛付通，如果是null或者空，默认是盛付通
	public String createTime;// 账户创建时间，比如：20161104162739

	public String netValue; //单位净值
	//是否是新建客户
	public String status;// 否 String N1 \"N\"代表是新小白，否则是非新小白
	
	// 当前账户故息
	public String profitPerTenThousand;// 万份收益
	public String dayProfit;// 昨日收益
	public String sevenDayYearRate;// 七日年化
	
	
	public String srcReqSettleDate;

	public String profitPerTenThousands;
	public String sevenDayYearRates;
	public String shares;

	/**
	 * The card keys are optional; every other key is read with getString, so the response must carry it. The first missing
	 * key stops parsing and leaves the fields after it null.
	 */
	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			// errCode and errInfo are read first, so they survive even when an account field
			// further down is absent.
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			this.createTime = mJsonObject.getString("createTime");
			this.fundUserNo = mJsonObject.getString("fundUserNo");
			this.redeemFund = mJsonObject.getString("redeemFund");
			this.fundCode = mJsonObject.getString("fundCode");
			this.notTransferProfit = mJsonObject.getString("notTransferProfit");
			this.totalProfit = mJsonObject.getString("totalProfit");
			this.canDraw = mJsonObject.getString("canDraw");
			this.transDate = mJsonObject.getString("transDate");
			this.transDate = mJsonObject.getString("transDate");
			this.bindcardId = mJsonObject.optString("bindcardId", null);
			this.acctStatus = mJsonObject.getString("acctStatus");
			this.depositFund = mJsonObject.getString("depositFund");
			this.fundAcctStatus = mJsonObject.getString("fundAcctStatus");
			this.transitFund = mJsonObject.getString("transitFund");
			this.srcReqSettleDate = mJsonObject.getString("srcReqSettleDate");
			this.totalFund = mJsonObject.getString("totalFund");
			this.status = mJsonObject.getString("status");
			this.profitPerTenThousand = mJsonObject.getString("profitPerTenThousand");
			this.bindcardNo = mJsonObject.optString("bindcardNo", null);
			this.fundName = mJsonObject.getString("fundName");
			// An empty value is kept as an empty string here. It is not replaced with a default
			// channel.
			this.payChannel = mJsonObject.getString("payChannel");
			
			this.shares = mJsonObject.getString("shares");
			this.netValue = mJsonObject.getString("netValue");
			

			this.dayProfit = mJsonObject.getString("dayProfit");
			this.sevenDayYearRate = mJsonObject.getString("sevenDayYearRate");
			
			// These plural keys are separate from profitPerTenThousand and sevenDayYearRate and
			// are read independently. Both forms are required.
			this.profitPerTenThousands = mJsonObject.getString("profitPerTenThousands");
			this.sevenDayYearRates = mJsonObject.getString("sevenDayYearRates");
			this.bankCode = mJsonObject.optString("bankCode", null);

			this.bankName = mJsonObject.optString("bankName", null);

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
}
