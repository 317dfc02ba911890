/*
 * Cash-in screen where the user pays into the fund from either the bound bank card (bankRadio,
 * channel "0") or the network account (qmfRadio, channel "1"). onCreate queries the bound card and
 * the income date, and onResume re-queries the account balance. requestTradingLimit fetches limits
 * for the selected channel. A confirm tap validates the amount in onClick, then confirmCashIn
 * checks it in fen against the limits and starts ActivityTtfPayConfirm. bankCode, cardNo,
 * profitDate and the two limit responses are never assigned in this class, so they must be filled
 * before a confirm reaches them.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.request.RequestTtfBindCardInfo;
import com.welbera.chinaums.user.request.RequestTtfTradingLimit;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.request.TtfIncomeDayRequest;
import com.welbera.chinaums.user.response.IResponseTtfBindCardItem;
import com.welbera.chinaums.user.response.IResponseTtfTradingLimitDetailItem;
import com.welbera.chinaums.user.response.ResponseTtfTradingLimit;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityTtfCashIn extends BasicActivity implements
		View.OnClickListener {

	RadioButton bankRadio, qmfRadio;
	ImageView cardImage;// 银行卡图标
	TextView bankNameView;
	TextView tailCardNoView;
	TextView limitView;
	TextView balanceView;
	EditText amountInput;
	private Button agreementButton;
	private Button confirmButton;
	private Button changeCardButton;

	String bankName, bankCode, cardNo;
	TextView incomeDateView;
	ArrayList<IResponseTtfBindCardItem> bindCardItems;
	ResponseTtfTradingLimit bankTradingLimit, qmfTradingLimit;
	String transType, profitDate;

	// 交易限额
	double maxSingleAmount = 10000000D;
	double maxDailyAmount = 10000000D;
	double maxMonthlyAmount = 10000000D;
	double dailyUsedAmount = 0D;
	double monthlyUsedAmount = 0D;
	int dailyTimesLimit = 5;
	int dailyTimesUsed = 0;
	boolean enabledFlag = true;
	/**
	 * While true, the next checkTransLimit call only loads the limits and skips the amount checks;
	 * that call clears it.
	 */
	boolean firstCheck = true;

	// 初始化回调对象
	ICallBack realNameCallBack = new LoadingResponseCallback(this);
	IUpdateData realNameUpdateData = new RealNameResultCallback(this);

	ICallBack bindCardCallBack = new CashInResponseCallBack(this);
	IUpdateData bindCardUpdateData = new CashInBindCardUpdater(this);

	ICallBack balanceCallBack = new CashInSecondaryCallBack(this);
	IUpdateData tradingLimitUpdateData = new BalanceCallback(this);

	ICallBack fundsCallBack = new TtfCashInSecondCallback(this);
	IUpdateData fundsUpdateData = new ProfitDateCallback(this);

	ICallBack tradingLimitCallBack = new CashInResponseCallbackS(this);
	IUpdateData changeCardUpdateData = new TradingLimitCallback(this);

	/**
	 * 校验限额后跳转到转入确认页面
	 */
	final void confirmCashIn() {
		// Empty text becomes "0" so that the BigDecimal constructors below do not throw.
		String amt = this.amountInput.getText().toString();
		if (amt.equals("")) {
			amt = "0";
		}

		boolean chkSuccess = false;
		// checkTransLimit 判断用户输入的金额是否合理
		if (this.bankRadio.isChecked())
			chkSuccess = checkTransLimit(bankTradingLimit.items, 0,
					new BigDecimal(amt).multiply(new BigDecimal(100)));
		else
			chkSuccess = checkTransLimit(qmfTradingLimit.items, 1,
					new BigDecimal(amt).multiply(new BigDecimal(100)));

		// 确认转入
		if (chkSuccess) {
			if (bankRadio.isChecked()) {
				// 检查绑定卡信息是否有效
				if (!Common.isNullOrEmpty(bankCode)
						|| !Common.isNullOrEmpty(cardNo)) {
					// transAmt is the yuan amount times 100 as a double string, e.g. "5" gives
					// "500.0", before Common.numberFormat formats it.
					Intent cardIntent = new Intent(ActivityTtfCashIn.this,
							ActivityTtfPayConfirm.class);
					cardIntent.putExtra("payType", "cashIn");
					cardIntent.putExtra("cashInType", "0");
					cardIntent
							.putExtra("transAmt", Common.numberFormat(
									String.valueOf(Double.parseDouble(amt)
											* 100), 1));
					cardIntent.putExtra("bankCode", bankCode);
					cardIntent.putExtra("cardNo", cardNo);
					cardIntent.putExtra("profitDate", profitDate);
					startActivity(cardIntent);
				} else {
					showToast("绑定卡信息有误!");
				}
				return;
			} else {
				// 对比账户余额和输入金额
				String balance = balanceView.getText().toString()
						.replace("余额：", "").replace("元", "");
				try {
					BigDecimal a = new BigDecimal(balance);
					BigDecimal b = new BigDecimal(amt);
					if (a.compareTo(b) == -1) {
						showToast(getString(R.string.rrsj_cashin_exceed_qmf_amount));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

				// cashInType "1" marks the network account; no card extras are sent on this path.
				Intent qmfIntent = new Intent(ActivityTtfCashIn.this,
						ActivityTtfPayConfirm.class);
				qmfIntent.putExtra("payType", "cashIn");
				qmfIntent.putExtra("cashInType", "1");
				qmfIntent.putExtra("profitDate", profitDate);
				qmfIntent.putExtra("transAmt", Common.numberFormat(
						String.valueOf(Double.parseDouble(amt) * 100), 1));
				startActivity(qmfIntent);
			}
		}
	}

	// 查询实名认证结果
	void requestRealNameResult(String userCode) {
		RequestIdCardRealNameGetResult request = new RequestIdCardRealNameGetResult();
		request.userCode = userCode;
		new InfoTask(this, true, realNameCallBack, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * 检查 网金账户和银行卡的交易限额
	 * 
	 * @param items
	 *            -- 限额明细
	 * @param transCode
	 *            -- 0:快捷卡(青牛),1:网金账户
	 * @param amount
	 *            -- 交易金额,单位为分 return allowed -- true 转入金额未超过限额 false 转入金额超过限额
	 */

	final boolean checkTransLimit(ArrayList<IResponseTtfTradingLimitDetailItem> items, int transCode, BigDecimal amount) {

		// A null or empty list fails at once with a toast.
		if (items == null
				|| (items != null && items.size() <= 0)) {
			showToast("查询限额信息失败");
			return false;
		}
		int size = items.size();
		String str = String.valueOf(transCode);
		for (int i = 0; i < size; i++) {
			IResponseTtfTradingLimitDetailItem item = items.get(i);
			// 检查返回值
			if (!item.transType.equals(str)) {
				showToast("查询限额信息失败");
				return false;
			}

			// 交易金额 单笔限额
			if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")) {
				this.maxSingleAmount = item.amt.equals("") ? Double.MAX_VALUE
						: Double.valueOf(item.amt);
			}
			// 交易总金额 每日限额
			if (item.type.equals("0") && item.cycle.equalsIgnoreCase("D")) {
				this.maxDailyAmount = item.amt.equals("") ? Double.MAX_VALUE
						: Double.valueOf(item.amt);
			}
			// 交易总金额 每日已用限额
			if (item.type.equals("4") && item.cycle.equalsIgnoreCase("D")) {
				this.dailyUsedAmount = item.amt.equals("") ? 0D
						: Double.valueOf(item.amt);
			}
			// 交易总金额 每月限额
			if (item.type.equals("0") && item.cycle.equalsIgnoreCase("M")) {
				this.maxMonthlyAmount = item.amt.equals("") ? Double.MAX_VALUE
						: Double.valueOf(item.amt);
			}
			// 交易总金额 每月已用限额
			if (item.type.equals("4") && item.cycle.equalsIgnoreCase("M")) {
				this.monthlyUsedAmount = item.amt.equals("") ? 0D
						: Double.valueOf(item.amt);
			}
			// 使用次数 每日限额
			if (item.type.equals("2") && item.cycle.equalsIgnoreCase("D")) {
				// An empty amt means no limit; Integer.valueOf throws if amt is not an integer.
				this.dailyTimesLimit = item.amt.equals("") ? Integer.MAX_VALUE
						: Integer.valueOf(item.amt);
			}
			// 使用次数 每日已用限额
			if (item.type.equals("5") && item.cycle.equalsIgnoreCase("D")) {
				this.dailyTimesUsed = item.amt.equals("") ? 0
						: Integer.valueOf(item.amt);
			}
		}

		// 第一次检查检查时，不判断是否金额
		if (firstCheck) {
			firstCheck = false;
		} else {
			// 检查交易是否单笔超限
			if (ActivityTtfCashOut.compareAmount(amount, this.maxSingleAmount) == 1) {
				Common.showHintDialog(
						this,
						getResources().getString(R.string.prompt),
						"转入金额超限，单笔累计不超过"
								+ Common.moneyTran(
										String.valueOf(this.maxSingleAmount), 11));
				return false;
			}

			// 检查交易是否日超限
			if (ActivityTtfCashOut.compareAmount(amount, this.maxDailyAmount
					- this.dailyUsedAmount) == 1) {
				Common.showHintDialog(
						this,
						getResources().getString(R.string.prompt),
						"转入金额超限，日累计不超过"
								+ Common.moneyTran(
										String.valueOf(this.maxDailyAmount), 11));
				return false;
			}

			// 检查交易是否月超限
			if (ActivityTtfCashOut.compareAmount(amount, this.maxMonthlyAmount
					- this.monthlyUsedAmount) == 1) {
				Common.showHintDialog(
						this,
						getResources().getString(R.string.prompt),
						"转入金额超限，月累计不超过"
								+ Common.moneyTran(
										String.valueOf(this.maxMonthlyAmount), 11));
				return false;
			}
		}

		return true;
	}

	// 查询当前转入方式的交易限额
	void requestTradingLimit() {
		// The bank card channel sends the bound bankCode and pay channel "01". The network account
		// sends the fixed value "aa" for both fields.
		RequestTtfTradingLimit request = new RequestTtfTradingLimit();
		request.userCode = UserInfo.USER_NAME;
		if (bankRadio.isChecked()) {
			request.transType = "0";
			request.bankCode = bankCode;
			request.payChanel = "01";
		} else {
			request.transType = "1";
			request.bankCode = "aa";
			request.payChanel = "aa";
		}
		// The chosen channel is kept in transType along with the request.
		transType = request.transType;
		new InfoTask(this, true, tradingLimitCallBack, true)
				.execute(new IGetInfo[] { request });
	}

	// 单笔、日剩余、月剩余限额中的最小值
	String getMaxCashInHint() {
		// The hint shows the tightest of the three limits. Example: single 5000000, daily 10000000
		// minus 8000000 used gives 2000000, and monthly has 3000000 left, so 2000000 is formatted.
		double dailyRemaining = maxDailyAmount - dailyUsedAmount;
		double monthlyRemaining = maxMonthlyAmount - monthlyUsedAmount;
		return "本次最多转入"
				+ Common.moneyTran(String.valueOf(Math.min(
						Math.min(maxSingleAmount, dailyRemaining),
						monthlyRemaining)), 2) + "元";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			onBackPressed();
			break;
		// 更换卡
		case R.id.btnChangeCard:
			Intent intent = new Intent(ActivityTtfCashIn.this,
					ActivityTtfSetCard.class);
			// The current card number is passed under the key "haveBindCradNo" for the card-change
			// screen.
			intent.putExtra("haveBindCradNo", this.cardNo);
			startActivity(intent);
			break;
		// 查看协议
		case R.id.btnAgreement:
			// Opens the help page with code 121 as the agreement.
			startActivity(new Intent(this, HelpActivity.class).putExtra("code",
					121));
			break;
		// 确认
		case R.id.btnConfirm:
			String amt = this.amountInput.getText().toString();
			if (Common.isNullOrEmpty(amt)) {
				showToast("请输入转入金额!");
				return;
			}
			// parseDouble treats "0.00" and "0" alike, so any zero amount is rejected here.
			if (Double.parseDouble(amt) == 0) {
				showToast(this.getResources().getString(
						R.string.rrsj_amount_cannot_be_0));
				return;
			}
			// 网金账户需要校验实名认证
			if (qmfRadio.isChecked()) {

				// Only the network-account path needs ID certification. Without it, a prompt opens
				// and confirmation stops.
				if (!Common.checkIdCertification()) {
					Common.showHintDialog(
							this,
							getResources().getString(R.string.prompt),
							getResources().getString(
									R.string.dialog_account_realidstar_prompt),
							new LoadingDialogHandler(
									ActivityTtfCashIn.this));
					return;
				}
			}

			this.confirmCashIn();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ttf_cashin);
		TextView titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText("转入");
		ImageView returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
		bankRadio = (RadioButton) findViewById(R.id.radiobtnBank);
		qmfRadio = (RadioButton) findViewById(R.id.radiobtnQmf);
		cardImage = (ImageView) findViewById(R.id.card_bank_img);
		bankNameView = (TextView) findViewById(R.id.tvBankName);
		tailCardNoView = (TextView) findViewById(R.id.tvcardinfo_tailcardno);
		limitView = (TextView) findViewById(R.id.tvcardinfo_limit);
		balanceView = (TextView) findViewById(R.id.tvcardinfo_balance);

		amountInput = (EditText) findViewById(R.id.etCashInAmount);
		amountInput.addTextChangedListener(new AmountTextWatcher2(this));
		agreementButton = (Button) findViewById(R.id.btnAgreement);
		agreementButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		changeCardButton = (Button) findViewById(R.id.btnChangeCard);
		changeCardButton.setOnClickListener(ActivityTtfCashIn.this);
		confirmButton.setOnClickListener(ActivityTtfCashIn.this);
		incomeDateView = (TextView) findViewById(R.id.tvInComeDate);
		// 添加radio选择事件
		bankRadio
				.setOnCheckedChangeListener(new ExclusiveCheckedListenerU(this));
		qmfRadio
				.setOnCheckedChangeListener(new ExclusiveCheckedListenerV(this));

		// 查询是否存在已经绑定的银行卡
		RequestTtfBindCardInfo request = new RequestTtfBindCardInfo();
		request.userCode = UserInfo.USER_NAME;
		InfoTask task = new InfoTask(
				ActivityTtfCashIn.this, true, bindCardCallBack, true);
		// The bound-card query runs once per creation, not on every resume.
		task.execute(request);

		// 查询收益日期
		TtfIncomeDayRequest req = new TtfIncomeDayRequest();
		InfoTask fundsTask = new InfoTask(ActivityTtfCashIn.this,
				true, fundsCallBack, true);
		fundsTask.execute(req);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is queried on every resume, so it refreshes when the user returns from
		// another screen. Unlike the other tasks, this one is built with false as its last flag.
		RequestVABalance reqVa = new RequestVABalance();
		reqVa.userCode = UserInfo.USER_NAME;
		reqVa.acctCode = UserInfo.ACCOUNTNO;
		reqVa.acctType = "101";
		InfoTask qmfBalanceTask = new InfoTask(this, true,
				balanceCallBack, false);
		qmfBalanceTask.execute(reqVa);
	}
}
