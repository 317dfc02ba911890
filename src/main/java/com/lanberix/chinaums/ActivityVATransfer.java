/*
 * Screen for moving money out of the user's account balance, either as a transfer to another user
 * or, when started with the isCashout extra, as a withdrawal to a bound bank card. On creation it
 * asynchronously fetches the balance and the bound cards through InfoTask. Each request's
 * ICallBack passes the raw bytes, together with the matching IUpdateData, to handleResponse. The
 * fee response handler is a dispatcher: which branch runs depends on the flags set before
 * requestVADealFee was called. The Next button runs a chain of steps: local checks, a fee and
 * limit query, the limit check, a recipient lookup for transfers, a second fee query with the real
 * amount, and finally the confirm screen. A RESULT_OK from the confirm screen also finishes this
 * screen.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.request.RequestVADealFee;
import com.welbera.chinaums.user.request.RequestVAQueryCard;
import com.welbera.chinaums.user.request.RequestVAUserInfo;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.IResponseLimitDetailItem;
import com.welbera.chinaums.user.response.ResponseVABalance;
import com.welbera.chinaums.user.response.ResponseVADealFee;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;
import com.welbera.chinaums.user.response.ResponseVAUserInfo;

import java.util.ArrayList;

public class ActivityVATransfer extends BasicActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult: the
	 * card chooser returns with GETBINDCARD and the confirm screen with TRANSFERCONFIRM.
	 */
	public static final int GETBINDCARD = 1;
	public static final int TRANSFERCONFIRM = 2;
	private Button limitHintBtn;

	TextView userBalanceView;
	ImageView ivBankImg;
	TextView tv_selected_card;
	private LinearLayout chooseBankLayout;
	EditText transferAmountView;
	private ImageView imReturn;
	private EditText editTransferNameView;
	private Button btnNext;
	Activity mActivity;
	/**
	 * 0 selects a transfer and 1 a withdrawal. It picks the transType sent in requestVADealFee and
	 * which extras gotoTransferConfirm puts in the bundle.
	 */
	int transferType = 0;
	/**
	 * When true, requestVADealFee sends the fixed amount "500" instead of the entered amount. When
	 * false, a successful fee response falls through to gotoTransferConfirm.
	 */
	Boolean isOnlyQueryFee = true;
	ResponseVADealFee resultDealFee = new ResponseVADealFee();
	ResponseVAUserInfo resultUserInfo = new ResponseVAUserInfo();
	/**
	 * Static, so every instance shares it; each card list response replaces it with the parsed
	 * items.
	 */
	public static ArrayList<IResponseBindCardItem> cardlist = new ArrayList<IResponseBindCardItem>();
	private Dialog mPayDialog;
	private boolean istransferPurse = true;
	/**
	 * The entered amount after Common.moneyTran mode 0; verifyMoney compares this value against
	 * the limit amounts.
	 */
	double mInputMoney;
	Boolean isCashout = false;
	/**
	 * Set by dealClickNextBtn so the next successful fee response runs verifyMoney; cleared as
	 * soon as that branch runs.
	 */
	boolean isVerifyMoneyFirst = false;
	/**
	 * Checked before the other flags in the fee handler, so while it is set every successful fee
	 * response only updates the amount hint.
	 */
	boolean isVerifyAndShowPrompt = false;
	/**
	 * Lets a successful recipient lookup continue into the second fee query.
	 */
	boolean mQueryTransferUserInfo = false;
	String mTranInAccountNo;
	String mChooseBankCode;//银行编号
	String bankCardNo;//银行卡号
	String mBankName;//银行名称
	String mDebitCreditFlag;
	TextView todayCharge;
	LinearLayout ll_tranfer;
	/**
	 * Available amount as formatted by Common.moneyTran mode 1; stays null until the balance
	 * response arrives. It is the upper bound in dealClickNextBtn and is sent to the confirm
	 * screen.
	 */
	String mHint;
	
	ICallBack callBackBalance = new ICallBack() {
		public void handleData(byte[] buf) {
			handleResponse(buf,update_balance);
		}
	};
	
	IUpdateData update_balance = new IUpdateData(){
		
		@Override
		public void handleErrorData(String result) {
			showToast(result);
		}
		
		@Override
		public void updateUi(Object result) {
			String foo = parseEncryptedJson(result);
			ResponseVABalance respBalance = new ResponseVABalance();
			respBalance.paramJson(foo);
			// Integer.parseInt throws NumberFormatException if any of these balance fields is
			// missing or not an integer.
			int acctFdrawBal = Integer.parseInt(respBalance.acctFdrawBal);
			int acctFrzBalance = Integer.parseInt(respBalance.acctFrzBalance);
			int i;
			// Cashout available = balance - acctFdrawBal - frozen; otherwise available = balance -
			// untransferred (empty counts as 0) - frozen. Example: balance 10000, frozen 2000,
			// untransferred empty gives 8000; as cashout with acctFdrawBal 3000 it gives 5000.
			if (isCashout) {
				i = Integer.parseInt(respBalance.acctBalance) - acctFdrawBal - acctFrzBalance;
			} else {
				i = Integer.parseInt(respBalance.acctBalance) - Integer.parseInt((TextUtils.isEmpty(respBalance.acctUnTransferBal)) ? "0" : respBalance.acctUnTransferBal) - acctFrzBalance;
			}
			mHint = Common.moneyTran(Integer.toString(i),1);
			userBalanceView.setText(mHint);
			isVerifyAndShowPrompt =true;//使交易费用接口走流程验证并且显示prompt
			isOnlyQueryFee =true;//使交易费用接口走流程验证并且显示prompt
			// The fee request is only sent once the hint value exists, because the prompt branch
			// of the fee handler reads mHint.
			requestVADealFee();//验证限额
			// The today-charge row is shown only when acctFdrawBal is positive and the screen is
			// in cashout mode.
			if (acctFdrawBal>0) {
				todayCharge.setText(Common.moneyTran(Integer.toString(acctFdrawBal),1));
				if (isCashout) {
					ll_tranfer.setVisibility(View.VISIBLE);	
				}else{
					ll_tranfer.setVisibility(View.GONE);
				}
			} else {
				ll_tranfer.setVisibility(View.GONE);
			}
		}
	};

	ICallBack callBackDealFee = new ICallBack() {
		public void handleData(byte[] buf) {
			handleResponse(buf, update_dealfee);
		}
	};
	
	IUpdateData update_dealfee = new IUpdateData() {
		
		@Override
		public void handleErrorData(String result) {
			showToast(result);
		}
		
		@Override
		public void updateUi(Object result) {
			String warptData = parseEncryptedJson(result);
			resultDealFee.paramJson(warptData);
			// Any errCode other than "0000" shows errInfo and stops whatever chain this response
			// belonged to, because none of the flags below are cleared.
			if (!"0000".equals(resultDealFee.errCode)) {
				showToast(resultDealFee.errInfo);
			} else {
				if (isVerifyAndShowPrompt) {//界面初始化或者自定义限额说明的时候走流程，验证并且显示prompt
					isVerifyAndShowPrompt = false;
					if (!TextUtils.isEmpty(mHint)) {
						// mHint is parsed back to a double and multiplied by 100 to match the
						// limit amounts; if it is not numeric text, Double.valueOf throws. An
						// empty result from getPromptByVerifyMoney falls back to the plain "本次可…元"
						// hint built from mHint.
						String string = getPromptByVerifyMoney(resultDealFee.items,Double.valueOf(mHint) * 100,transferType);
						if (!TextUtils.isEmpty(string)) {
							transferAmountView.setHint(string);
						}else{
							if (isCashout) {
								transferAmountView.setHint("本次可提现" + mHint + "元");
							}else {
								transferAmountView.setHint("本次可转账" + mHint + "元");
							}
						}
					} else {
						if (isCashout) {
							transferAmountView.setHint("本次可提现" + mHint + "元");
						}else {
							transferAmountView.setHint("本次可转账" + mHint + "元");
						}
					}
				} else if (isVerifyMoneyFirst) {//点击下一步按钮的时候走流程，检查钱数是否超限
					isVerifyMoneyFirst = false;
					// A withdrawal skips the recipient lookup and goes straight to the second fee
					// query with the entered amount; a transfer first resolves the recipient, and
					// update_userinfo then sends that query.
					if (verifyMoney(resultDealFee.items, mInputMoney,transferType)) {
						if (transferType == 0) {
							mQueryTransferUserInfo = true;
							requestVAUserInfo();
						} else if (transferType == 1) {
							isOnlyQueryFee = false;
							requestVADealFee();
						}
					}
				} else if (isOnlyQueryFee) {//弹出自定义限额说明
					// Reached from the limit button. getStringHint's text is split on newlines
					// into dialog items with no click handler.
					String stringHint = ActivitySupportQuickVATransfer.getStringHint(resultDealFee.items);
					new AlertDialog.Builder(mActivity).setItems(stringHint.split("\n"), null).show();
				}else{
					// Reached only with isOnlyQueryFee false, which the withdrawal branch above
					// and update_userinfo set. resultDealFee now holds the fee for the real
					// amount, and gotoTransferConfirm reads feeAmt from it.
					gotoTransferConfirm();//下一步按钮点击的时候，检查完限额后执行
				}
			}
		}
	};

	ICallBack callBackUserInfo = new ICallBack() {
		public void handleData(byte[] buf) {
			handleResponse(buf, update_userinfo);
		}
	};

	IUpdateData update_userinfo = new IUpdateData() {

		@Override
		public void handleErrorData(String result) {
			showToast(result);
		}

		@Override
		public void updateUi(Object result) {
			String foo = parseEncryptedJson(result);
			resultUserInfo.paramJson(foo);
			// The self-transfer check runs before errCode, so a response naming the current user
			// is rejected even without a "0000" code.
			if (UserInfo.USER_NAME.equals(resultUserInfo.userCode)) {
				showToast("不能转账给本人");
				return;
			}
			if (!"0000".equals(resultUserInfo.errCode)) {
				showToast("请重新输入收款人邮箱/手机号/用户名");
				return;
			}
			if (UserInfo.USER_NAME.equals(resultUserInfo.userCode)) {
				showToast("不能转账给本人");
			}
			else if (!"11".equals(resultUserInfo.identifyState)) {
				showToast("转入账户身份证未实名，无法转账");
			}else{
				// acctCode is stored for the confirm bundle as tranInAccountNo before the second
				// fee query is sent.
				mTranInAccountNo = resultUserInfo.acctCode;
				if (mQueryTransferUserInfo) {
					isOnlyQueryFee = false;
					requestVADealFee();
				}	
			}
		}
	};
	
	ICallBack callBackQueryCardList = new ICallBack() {
		public void handleData(byte[] buf) {
			handleResponse(buf, update_cardlist);
		}
	};

	IUpdateData update_cardlist = new IUpdateData() {
		
		@Override
		public void handleErrorData(String result) {
			showToast(result);
		}
		
		@Override
		public void updateUi(Object result) {
			// An itemCount of "0" means no bound card. Any other value, including a missing one,
			// preselects the first card in the list, if the list has one.
			String s = parseEncryptedJson(result);
			ResponseVAQueryCard mResponseVAQueryCard = new ResponseVAQueryCard();
			mResponseVAQueryCard.paramJson(s);
			cardlist = mResponseVAQueryCard.items;
			if ((!Common.isNullOrEmpty(mResponseVAQueryCard.itemCount)
					&& mResponseVAQueryCard.itemCount.equals("0"))
					|| cardlist == null || cardlist.isEmpty()) {
				// 没有绑定的银行卡
			} else {
				
				// The first returned card is preselected with the same display as a card chosen in
				// onActivityResult; equalsIgnoreCase below needs a non-null debitCreditFlag.
				mChooseBankCode = cardlist.get(0).bankCode;
				bankCardNo = cardlist.get(0).bankCardNo;
				mBankName = cardlist.get(0).bankName;
				mDebitCreditFlag = cardlist.get(0).debitCreditFlag;
				ivBankImg.setVisibility(View.VISIBLE);
				ivBankImg.setImageResource(Common.getBankImg(mBankName));
				String bankType;
				// Flag "0" is shown as a debit card; any other value is shown as a credit card.
				if (mDebitCreditFlag.equalsIgnoreCase("0")) {
					bankType = "借记卡";
				} else {
					bankType = "信用卡";
				}
				tv_selected_card.setText(mBankName + "  尾号"+Common.getCardTail4Nums(bankCardNo) + "  "
						+ bankType);

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_va_transfer);
		// initView must run before the requests: it reads isCashout and binds the views that the
		// balance and card callbacks write to.
		initView();
		requestVABanlance();
		queryBindCard();
	}

	@Override
	protected void onDestroy() {
		if (mPayDialog != null && mPayDialog.isShowing()) {
			mPayDialog.dismiss();
			mPayDialog = null;
		}
		super.onDestroy();
		
	}

	private void initView() {
		
		TextView tv = (TextView) findViewById(R.id.uptl_title);
		tv.setText("转账");
		mActivity = this;
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);
		
		limitHintBtn = (Button) findViewById(R.id.limit_Btn);
		limitHintBtn.setOnClickListener(this);
		
		userBalanceView = (TextView) findViewById(R.id.va_balance);
		chooseBankLayout = (LinearLayout) findViewById(R.id.choose_bank_layout);
		// Hidden by default and made visible only in cashout mode further down.
		chooseBankLayout.setVisibility(View.GONE);
		chooseBankLayout.setOnClickListener(this);
		LinearLayout transfer_name_Layout = (LinearLayout) findViewById(R.id.ci_transfer_name_layout);
		editTransferNameView = (EditText) findViewById(R.id.ci_transfer_name);
		transferAmountView = (EditText) findViewById(R.id.ci_transfer_amount);
		transferAmountView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: ".5" drops the leading dot and becomes "5"; "05" drops the second
				// character and becomes "0"; a second dot is removed; "1.234" has its dot at
				// 5-4=1, so the last digit goes and it becomes "1.23".
				if (s.length() > 0) {
					int start = s.length() - 1;
					char temp = s.charAt(start);

					// 如果第一位是小数点.不显示
					if (s.toString().indexOf(".") == 0)
						s.delete(0, 1);

					// 当首位是0，第二位不是.的时候，删掉第二位
					if (s.length() == 2 && s.charAt(0) == '0' && temp != '.')
						s.delete(start, start + 1);

					// 出现第二个小数点时删掉
					if (s.toString().indexOf(".") != s.toString()
							.lastIndexOf(".")) {
						int lastDot = s.toString().lastIndexOf(".");
						s.delete(lastDot, lastDot + 1);
					}
					// 小数点后超过两位时删掉最后一位
					if (s.toString().indexOf(".") != -1) {
						if (s.toString().indexOf(".") == s.length() - 4) {
							s.delete(start, start + 1);
						}
					}
				}
			}
		});

		tv_selected_card = (TextView) findViewById(R.id.tv_selected_card);
		TextView transferTipsView = (TextView) findViewById(R.id.transfer_tip);
		TextView tv_balance = (TextView) findViewById(R.id.va_balancePart1);
		btnNext = (Button) findViewById(R.id.ci_but_next);
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setOnClickListener(this);

		todayCharge = (TextView) findViewById(R.id.va_today_charge);
		ll_tranfer = (LinearLayout) findViewById(R.id.ll_tranfer);
		ivBankImg = (ImageView) findViewById(R.id.ivBankImg);

		// Cashout mode switches the type to 1, shows the card chooser, hides the recipient field
		// and clears istransferPurse, which picks the empty-amount toast.
		isCashout = getIntent().getBooleanExtra("isCashout", false);
		if (isCashout) {
			tv.setText("提现");
			transferType = 1;
			transferTipsView.setText("提现无手续费，下一工作日到账");
			chooseBankLayout.setVisibility(View.VISIBLE);
			transfer_name_Layout.setVisibility(View.GONE);
			transferAmountView.setHint("提现金额（单位：元）");
			istransferPurse = false;
			tv_balance.setText("可提现金额    ");
		}

	}

	private void queryBindCard() {
		RequestVAQueryCard vaQueryCard = new RequestVAQueryCard();
		vaQueryCard.userCode = UserInfo.USER_NAME;
		vaQueryCard.businessType = "03";
		vaQueryCard.cardType = "0";
		// Fetches the bound card list for the current user; update_cardlist handles the result.
		new InfoTask(this, true, callBackQueryCardList, false)
				.execute(new IGetInfo[]{vaQueryCard});
	}

	private void requestVABanlance() {
		RequestVABalance vaGetBalance = new RequestVABalance();
		vaGetBalance.userCode = UserInfo.USER_NAME;
		vaGetBalance.acctCode = UserInfo.ACCOUNTNO;
		vaGetBalance.acctType = "101";
		// Fetches the current user's balance; update_balance computes the available amount from
		// it.
		new InfoTask(this, true, callBackBalance, false)
				.execute(new IGetInfo[]{vaGetBalance});
	}
	
	/**
	 * 交易费用查询
	 */
	final void requestVADealFee() {
		RequestVADealFee request = new RequestVADealFee();
		request.userCode = UserInfo.USER_NAME;
		// Any transferType other than 0 or 1 leaves transType unset.
		if (transferType == 0) {
			request.transType = "101007";
		} else if (transferType == 1) {
			request.transType = "101006";
		}
		if (isOnlyQueryFee) {
			request.transAmt = "500";
		} else {
			// The real amount, converted by moneyTran mode 0, is sent only on the second query of
			// the Next chain.
			request.transAmt = Common.moneyTran(transferAmountView.getText().toString(), 0);
		}
		new InfoTask(this, true, callBackDealFee, true).execute(new IGetInfo[]{request});
	}

	/**
	 * 查询收款人信息
	 */
	final void requestVAUserInfo() {
		RequestVAUserInfo request = new RequestVAUserInfo();
		String name = editTransferNameView.getText().toString();
		// Checked in order email, phone number, login name, so exactly one of the three fields is
		// filled.
		if (Common.isEmail(name)) {
			request.email = name;
		} else if (Common.isPhoneNum(name)) {
			request.mobile = name;
		} else {
			request.loginName = name;
		}
		new InfoTask(this, true, callBackUserInfo, true).execute(new IGetInfo[]{request});
	}

	/**
	 * Makes two passes. The first overrides the defaults with server limits: type 0 with cycle S,
	 * D or M gives the per-transaction, daily and monthly amounts, and type 2 D gives the daily
	 * count. It fails if a type 0, 2 or 3 item has no amt. The second pass adds each type 5 item's
	 * amt to the amount before comparing it with the daily or monthly limit; type 4 D counts are
	 * checked only for withdrawals. A null or empty list fails with a dialog.
	 */
	final boolean verifyMoney(ArrayList<IResponseLimitDetailItem> list, double amount,int type) {
		if (list!=null && list.size()>0) {
			String prompt;
			if (type == 0) {
				prompt = "转账";
			} else if (type == 1) {
				prompt = "提现";
			} else {
				prompt = "";
			}
			
			double limitNumTimes = 500000;//默认单笔限额
			double limitNumDay = 1*1000*1000;//默认每日限额
			double limitNumMouth = 5*1000*1000;//默认每月限额
			int limitDayRecord = 5;//默认每日5笔
			int len = list.size();
			for (int i = 0; i < len; i++) {
				IResponseLimitDetailItem item = list.get(i);
				if ((item.type.equals("0") || item.type.equals("2") || item.type.equals("3")) && TextUtils.isEmpty(item.amt)) {
					Common.showHintDialog(this, getResources().getString(R.string.prompt), "查询限额信息失败");
					return false;
				}
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")) {
					limitNumTimes = Double.valueOf(item.amt);
				}
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("D")) {
					limitNumDay = Double.valueOf(item.amt);
				}
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("M")) {
					limitNumMouth = Double.valueOf(item.amt);
				}
				if (item.type.equals("2") && item.cycle.equalsIgnoreCase("D")) {
					limitDayRecord = Integer.valueOf(item.amt);
				}
			}
			for (int i = 0; i < len; i++) {
				IResponseLimitDetailItem item = list.get(i);
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")&& !TextUtils.isEmpty(item.amt)) {//检查单笔最高限额
					// The per-transaction check runs only if the list contains a type 0 S item;
					// otherwise the default single limit is never enforced.
					if (amount > limitNumTimes) {
						String amountText = Common.moneyTran(String.valueOf(limitNumTimes),1);
						Common.showHintDialog(this, getResources().getString(R.string.prompt), "每笔"+prompt+"额度不能超过" + amountText + "元");
						return false;
					}
				}
				if (item.type.equals("5") && item.cycle.equalsIgnoreCase("D")&& !TextUtils.isEmpty(item.amt)) {//检查每日最高限额
					// Example: daily limit 1000000, type 5 D amt 900000, amount 200000 gives
					// 1100000 > 1000000, so the dialog is shown and false is returned.
					if ((amount+Double.valueOf(item.amt)) > limitNumDay) {
						String amountText = Common.moneyTran(String.valueOf(limitNumDay),1);
						Common.showHintDialog(this, getResources().getString(R.string.prompt), "每日"+prompt+"额度不能超过" + amountText + "元");
						return false;
					}
				}
				if (item.type.equals("5") && item.cycle.equalsIgnoreCase("M")&& !TextUtils.isEmpty(item.amt)) {//检查每月最高限额
					if ((amount+Double.valueOf(item.amt)) > limitNumMouth) {
						String amountText = Common.moneyTran(String.valueOf(limitNumMouth),1);
						Common.showHintDialog(this, getResources().getString(R.string.prompt), "每月"+prompt+"额度不能超过" + amountText + "元");
						return false;
					}
				}
				if (type == 1) {
					if (item.type.equals("4") && item.cycle.equalsIgnoreCase("D")&& !TextUtils.isEmpty(item.amt)) {//检查每日记录数量
						if (Integer.valueOf(item.amt) >= limitDayRecord) {
							Common.showHintDialog(this, getResources().getString(R.string.prompt), "每日"+prompt+"笔数不能超过" + limitDayRecord + "笔");
							return false;
						}
					}
				}
				
			}
			return true;
		}else{
			Common.showHintDialog(this, getResources().getString(R.string.prompt), "查询限额信息失败");
			return false;
		}
		
	}
	
	/**
	 * Uses the same scan as verifyMoney but returns hint text instead of showing a dialog. It
	 * returns "" when no limit is hit, when the list is null or empty, or when a type 0, 2 or 3
	 * item lacks amt.
	 */
	final String getPromptByVerifyMoney(ArrayList<IResponseLimitDetailItem> list, double amount,int type) {
		if (list!=null && list.size()>0) {
			String prompt;
			if (type == 0) {
				prompt = "转账";
			} else if (type == 1) {
				prompt = "提现";
			} else {
				prompt = "";
			}
			
			double limitNumTimes = 500000;//默认单笔限额
			double limitNumDay = 1*1000*1000;//默认每日限额
			double limitNumMouth = 5*1000*1000;//默认每月限额
			int limitDayRecord = 5;//默认每日5笔
			int len = list.size();
			for (int i = 0; i < len; i++) {//判空并抽取限制值
				IResponseLimitDetailItem item = list.get(i);
				if ((item.type.equals("0") || item.type.equals("2") || item.type.equals("3")) && TextUtils.isEmpty(item.amt)) {
					return "";
				} 
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")) {
					limitNumTimes = Double.valueOf(item.amt);
				}
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("D")) {
					limitNumDay = Double.valueOf(item.amt);
				}
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("M")) {
					limitNumMouth = Double.valueOf(item.amt);
				}
				if (item.type.equals("2") && item.cycle.equalsIgnoreCase("D")) {
					limitDayRecord = Integer.valueOf(item.amt);
				}
			}
			for (int i = 0; i < len; i++) {//逐项检查
				IResponseLimitDetailItem item = list.get(i);
				if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")&& !TextUtils.isEmpty(item.amt)) {//检查单笔最高限额
					if (amount > limitNumTimes) {
						String amountText = Common.moneyTran(String.valueOf(limitNumTimes),1);
						String promptString = "本次可"+prompt+amountText+"元";
						return promptString;
					}
				}
				if (item.type.equals("5") && item.cycle.equalsIgnoreCase("D")&& !TextUtils.isEmpty(item.amt)) {//检查每日最高限额
					if ((amount+Double.valueOf(item.amt)) > limitNumDay) {
						// The hint shows the remainder, not the limit. Example: daily limit
						// 1000000, type 5 D amt 300000, amount 800000 gives 1100000 > limit, so
						// the hint shows moneyTran of 700000.
						String amountText = Common.moneyTran(String.valueOf((limitNumDay)-(Double.valueOf(item.amt))),1);
						String promptString = "本次可"+prompt+amountText+"元";
						return promptString;
					}
				}
				if (item.type.equals("5") && item.cycle.equalsIgnoreCase("M")&& !TextUtils.isEmpty(item.amt)) {//检查每月最高限额
					if ((amount+Double.valueOf(item.amt)) > limitNumMouth) {
						String amountText = Common.moneyTran(String.valueOf((limitNumMouth)-(Double.valueOf(item.amt))),1);
						String promptString = "本次可"+prompt+amountText+"元";
						return promptString;
					}
				}
				if (type == 1) {
					if (item.type.equals("4") && item.cycle.equalsIgnoreCase("D")&& !TextUtils.isEmpty(item.amt)) {//检查每日记录数量
						if (Integer.valueOf(item.amt) >= limitDayRecord) {
							String promptString = "每日"+prompt+"笔数不能超过" + limitDayRecord + "笔";
							return promptString;
						}
					}
				}
				
			}
			return "";
		}else{
			return "";
		}
		
	}
	
	public float getDensity() {
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		return density;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GETBINDCARD:
			// The chooser returns the card fields as extras and they are displayed exactly as in
			// update_cardlist. Only RESULT_OK updates the selection.
			if (resultCode == Activity.RESULT_OK) {
				mChooseBankCode = data.getStringExtra("bankCode");
				bankCardNo = data.getStringExtra("bankCardNo");
				mBankName = data.getStringExtra("bankName");
				mDebitCreditFlag = data.getStringExtra("debitCreditFlag");
				ivBankImg.setVisibility(View.VISIBLE);
				ivBankImg.setImageResource(Common.getBankImg(mBankName));
				String bankType;
				if (mDebitCreditFlag.equalsIgnoreCase("0")) {
					bankType = "借记卡";
				} else {
					bankType = "信用卡";
				}
				tv_selected_card.setText(mBankName + "  尾号"+Common.getCardTail4Nums(bankCardNo) + "  "
						+ bankType);
			}
			break;
		case TRANSFERCONFIRM:
			if(resultCode == Activity.RESULT_OK)
			{
				// A completed confirmation also closes this screen.
				finish();
			}
			break;
		}
	}

	final void gotoTransferConfirm()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("transferType", transferType);//0转账, 1提现
		bundle.putString("hint", mHint);
		// feeAmt comes from the latest successful fee response, which in the Next chain is the
		// query made with the real amount.
		bundle.putString("feeAmt", resultDealFee.feeAmt);
		if (transferType == 0) {
			bundle.putString("outUserName", editTransferNameView.getText().toString().trim());
			bundle.putString("outUserRealName", resultUserInfo.realName);
			bundle.putString("outUserCode", resultUserInfo.userCode);
			bundle.putString("transAmt", Common.moneyTran(transferAmountView.getText().toString(), 0));
			bundle.putString("tranInAccountNo", mTranInAccountNo);
		} else if (transferType == 1) {
			bundle.putString("bankCardNo", bankCardNo);
			bundle.putString("bankCode", mChooseBankCode);
			bundle.putString("bankName", mBankName);
			bundle.putString("debitCreditFlag", mDebitCreditFlag);
			bundle.putString("transAmt", Common.moneyTran(transferAmountView.getText().toString(), 0));
		}
		intent.putExtras(bundle);
		intent.setClass(mActivity, ActivityVATransferConfirm.class);
		// Started for result with TRANSFERCONFIRM so onActivityResult can finish this screen after
		// a successful confirmation.
		mActivity.startActivityForResult(intent, TRANSFERCONFIRM);
	}
	
	@Override
	public void onClick(View v) {
		if (v == imReturn) {
			onBackPressed();
		} else if(v == btnNext) {
			dealClickNextBtn();
		} else if (v == chooseBankLayout) {
			startActivityForResult(new Intent(this,ActivityChooseBindCard.class),GETBINDCARD);
		}else if (v == limitHintBtn) {
			// When both verify flags are false, the response reaches the dialog branch that lists
			// the limits.
			isOnlyQueryFee = true;
			requestVADealFee();
		}
	}

	private void dealClickNextBtn() {
		String name = editTransferNameView.getText().toString().trim();
		if (transferType == 0 && TextUtils.isEmpty(name)) {
			showToast("请输入收款人邮箱/手机号/用户名");

		} else if (transferType == 1 && TextUtils.isEmpty(bankCardNo)) {
			showToast("请选择已绑定的银行卡");

		}
		else {
			if (TextUtils.isEmpty(transferAmountView.getText().toString())) {
				if (istransferPurse)
					showToast("请输入转账金额");
				else
					showToast("请输入提现金额");
			} else if (Common.isMoney(transferAmountView.getText().toString())) {
				// Inputs longer than 10 characters are rejected before any parsing.
				if (transferAmountView.getText().toString().length() > 10) {

					showToast("您输入的金额太长，请重新输入有效金额");
					return;
				}
				mInputMoney = Double.parseDouble(Common.moneyTran(transferAmountView.getText().toString(),0));
				// The upper bound applies to the value after moneyTran mode 0, not to the raw
				// text.
				if (mInputMoney > 9.99999999999E09) {
					showToast("您输入的金额太大，请重新输入有效金额");
				} else {
					if (mInputMoney == 0) {
						showToast("输入金额不能为0");
						return;
					}
					
					if (!TextUtils.isEmpty(mHint)) {
						// Compares the raw text with mHint as floats. Example: input "150.5"
						// against mHint "100" shows the insufficient-amount toast and stops.
						if (Float.parseFloat(transferAmountView.getText().toString()) > Float
								.parseFloat(mHint)) {
							if (isCashout) {
								showToast("可提现金额不足！");
							} else {
								showToast("可转账金额不足！");
							}
							return ;
						}
					}else {
						showToast("未获取到账户金额，请检查网络环境！");
					}
					
					// The first fee query uses the fixed amount, since isOnlyQueryFee is true.
					// Because the handler checks isVerifyAndShowPrompt first, this path needs that
					// flag already cleared by the balance-triggered query.
					isVerifyMoneyFirst = true;
					isOnlyQueryFee = true;
					requestVADealFee();
				}
			} else {
				showToast("请输入有效金额");
			}
		}
	}
}
