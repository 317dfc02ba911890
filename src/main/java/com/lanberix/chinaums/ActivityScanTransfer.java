/*
 * Runs the payment-confirmation screen for a scanned transfer. The payer picks a source (account
 * balance or a bound card), enters a six-character payment password and an SMS code, and submits.
 * Each server call goes through InfoTask or CommonInfoTask with an ICallBack, which passes the
 * reply to handleResponse and then to an IUpdateData whose updateUi starts the next step.
 * Confirming runs a chain: an optional real-name check of the payer, a real-name check of the
 * recipient, a timestamp fetch, and then the transfer, whose PIN is encrypted with that timestamp.
 * The chosen source is kept only in the card label's text, and the card-list and balance queries
 * re-trigger each other and can reopen the card dialog through isNullMhint.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.analytics.agent.EventReporter;
import com.chinaums.idCardRecognition.RecognitionActivity;
import com.melvitix.powerenter.PEEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestGetSMSCode;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.request.RequestVAQueryCard;
import com.welbera.chinaums.user.request.RequestVATransfer;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;
import com.welbera.chinaums.user.response.ResponsePublicParse;
import com.welbera.chinaums.user.response.ResponseVABalance;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;
import com.welbera.chinaums.user.response.ResponseVATransfer;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ActivityScanTransfer extends BasicActivity implements OnClickListener {

	/**
	 * Card-selection dialog, built on the first call to showCardsSelect and reused after that.
	 */
	Dialog mDialog;
	LinearLayout changeCard;

	PEEditText pay_password;

	EditText edt_get_code;

	Button btn_confirm;
	TextView ci_transfer_money;
	TextView ci_transfer_card;
	/**
	 * Number of the selected bound card; it is sent only when the card label does not show the
	 * account-balance prefix.
	 */
	private String bankCardNo;

	TimerButton mycard_get_verifycode_again_btn;

	private String mBankName;

	/**
	 * Formatted available balance, set by update_balance; it stays empty until the first balance
	 * reply, and both the dialog and the confirm check depend on it.
	 */
	String mHint;

	/**
	 * 接收方的userCode
	 */
	private String inUserCode;
	private String transAmt;
	/**
	 * 接收方的accountNo
	 */
	String tranInAccountNo;

	/**
	 * Phone that receives the SMS code: UserInfo.MOBILE for the balance source, or the card's
	 * phone after setPayInfo.
	 */
	String mCardPhone;

	private String mDebitCreditFlag;

	/**
	 * Bound cards from the last card-list reply; the whole list is replaced on each reply and may
	 * be null if the reply carries no items.
	 */
	public ArrayList<IResponseBindCardItem> cardlist = new ArrayList<IResponseBindCardItem>();

	/**
	 * Tells update_IdCard_RealNameGetResult whose status it is handling: false while the payer's
	 * own status is checked, true while the recipient's is.
	 */
	volatile boolean isTransIn = false;

	/**
	 * Server timestamp from the last timestamp reply; transferAccount encrypts the PIN with it.
	 */
	String timeStamp;

	/**
	 * Must run after initView because it writes into ci_transfer_money. The extra under key
	 * "outUserCode" becomes the recipient code, and the card-list query started here begins the
	 * card and balance chain.
	 */
	private void initData() {
		Bundle d = getIntent().getExtras();
		inUserCode = d.getString("outUserCode");
		transAmt = d.getString("transAmt");
		tranInAccountNo = d.getString("tranInAccountNo");
		ci_transfer_money.setText(Common.moneyTran(transAmt, 1));
		mCardPhone = UserInfo.MOBILE;
		queryBindCard();
	}

	/**
	 * Registers this activity as the click handler for the return, card-switch, password, confirm
	 * and SMS buttons, and sets up the password field as a secure input.
	 */
	private void initView() {
		findViewById(R.id.uptl_return).setVisibility(View.VISIBLE);
		findViewById(R.id.uptl_return).setOnClickListener(this);
		((TextView) findViewById(R.id.uptl_title)).setText("支付密码");

		changeCard = (LinearLayout) findViewById(R.id.change_card);
		pay_password = (PEEditText) findViewById(R.id.pay_password);

		edt_get_code = (EditText) findViewById(R.id.edt_get_code);
		ci_transfer_money = (TextView) findViewById(R.id.ci_transfer_money);
		ci_transfer_card = (TextView) findViewById(R.id.ci_transfer_card);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		mycard_get_verifycode_again_btn = (TimerButton) findViewById(R.id.mycard_get_verifycode_again_btn);
		changeCard.setOnClickListener(this);
		pay_password.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		mycard_get_verifycode_again_btn.setOnClickListener(this);

		initSAEditText(pay_password);
	}

	/**
	 * 收到新的Intent时重新查询绑定卡列表刷新页面;
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent, but only the card list is
		// queried again; the amount and recipient read in initData stay as they were.
		setIntent(intent);
		queryBindCard();
	}

	/**
	 * Called after a failed transfer, so the user must enter the password and a fresh code again.
	 */
	final void clearPwdAndDyn() {
		pay_password.setText("");
		edt_get_code.setText("");
	}

	/********************************** 接口请求 ****************************************/

	ICallBack callBackIdCardRealNameGetResult = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_IdCard_RealNameGetResult);
			// Every certification query is preceded by showLoading, and that loading is dismissed
			// here after handleResponse returns.
			Common.cancelLoading();
		}
	};

	IUpdateData update_IdCard_RealNameGetResult = new IUpdateData() {
		@Override
		public void handleErrorData(String error) {
			EventReporter.onEvent(ActivityScanTransfer.this,
					"RealNameGetResult_failed");
			showToast(error);
		}

		@Override
		public void updateUi(Object data) {
			String json = parseEncryptedJson(data);
			ResponseIdCardRealNameGetResult resp = new ResponseIdCardRealNameGetResult();
			resp.paramJson(json);
			if (resp.errCode.equals("0000")) {
				EventReporter.onEvent(ActivityScanTransfer.this,
						"QueryIdCardCertification_success");
				new StringBuilder("身份证认证审核").append(resp.auditStatus);
				// 0 审核中 1 已实名 2 审核未通过
				if (isTransIn) {
					if (resp.auditStatus.equals("1")) {
						getTimeStamp();
					} else {
						Common.showHintDialog(ActivityScanTransfer.this, "提示",
								"收款账户身份证未实名,无法转账");
					}
				} else {
					// Payer branch: once the payer is verified, the same query is sent again for
					// the recipient account with isTransIn set, so this handler runs a second time
					// and takes the branch above.
					if (resp.auditStatus.equals("1")) {
						Common.showLoading(ActivityScanTransfer.this);
						isTransIn = true;
						queryIdCardCertificationState(tranInAccountNo);
					} else if (resp.auditStatus.equals("0")) {
						Common.showHintDialog(
								ActivityScanTransfer.this,
								"提示",
								"您的身份证认证目前处于审核状态，请耐心等待");
					} else if (resp.auditStatus.equals("2")) {
						Common.showHintDialog(
								ActivityScanTransfer.this,
								getResources().getString(R.string.prompt),
								"身份证认证审核未通过，失败原因："
										+ resp.failReason,
								new HandleDialogData() {

									@Override
									public void handle() {
										Intent intent = new Intent(
												ActivityScanTransfer.this,
												RecognitionActivity.class);
										startActivity(intent);
									}
								});
					} else {
						Intent intent = new Intent(ActivityScanTransfer.this,
								RecognitionActivity.class);
						startActivity(intent);
					}
				}

			} else {
				EventReporter.onEvent(ActivityScanTransfer.this,
						"QueryIdCardCertification_failed");
				showToast("Failed:" + resp.errInfo);
			}
		}
	};

	/**
	 * The reply goes to callBackIdCardRealNameGetResult; isTransIn must be set before calling,
	 * because that handler branches on it.
	 */
	final void queryIdCardCertificationState(String userCode) {
		RequestIdCardRealNameGetResult req = new RequestIdCardRealNameGetResult();
		req.userCode = userCode;
		new InfoTask(this, true, callBackIdCardRealNameGetResult, true)
				.execute(req);
	}

	// 查询绑定卡列表;
	final void queryBindCard() {
		// Fixed filters businessType "02" and cardType "0"; the reply is handled by
		// update_cardlist.
		RequestVAQueryCard resquestVAQueryCard = new RequestVAQueryCard();
		resquestVAQueryCard.userCode = UserInfo.USER_NAME;
		resquestVAQueryCard.businessType = "02";
		resquestVAQueryCard.cardType = "0";
		InfoTask task = new InfoTask(this, true, callBackQueryCardList, true);
		task.execute(resquestVAQueryCard);
	}

	// ***************************** 时间戳;

	ICallBack iCallBackGetTimeStamp = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, iUpdateDataGetTimeStamp);
		}
	};
	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

		@Override
		public void handleErrorData(String error) {
			// Without a timestamp the transfer is never sent, so the screen is left instead.
			showToast(error);
			onBackPressed();
		}

		@Override
		public void updateUi(Object data) {
			// The reply arrives as a ByteBuffer with a length-prefixed body, which is decoded as
			// UTF-8 and parsed; the transfer is sent at once with the timestamp just stored.
			byte[] body = ByteUtils.readLengthPrefixed((ByteBuffer) data);
			String s = null;
			try {
				s = new String(body, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ResponseGetTimeStamp getTimeStamp = UserResponseParser
					.parseTimeStamp(s);
			timeStamp = getTimeStamp.timestamp;

			transferAccount();
		}
	};

	/**
	 * Called only from the recipient branch of the certification handler, after the recipient has
	 * been verified.
	 */
	public void getTimeStamp() {
		TimestampRequest timestampRequest = new TimestampRequest();
		CommonInfoTask task = new CommonInfoTask(this, false, true,
				iCallBackGetTimeStamp);
		task.execute(timestampRequest);
	}
	
	/**
	 * Copies the card's fields and writes a label of the form bank, tail digits, type.
	 * debitCreditFlag "0" (any case) means debit and anything else means credit; because the label
	 * then lacks the balance prefix, transferAccount and the SMS tip treat the card as the source.
	 */
	final void setPayInfo(IResponseBindCardItem iB) {
		bankCardNo = iB.bankCardNo;
		mBankName = iB.bankName;
		mCardPhone = iB.cardPhone;
		mDebitCreditFlag = iB.debitCreditFlag;
		String bankType = mDebitCreditFlag.equalsIgnoreCase("0") ? "借记卡"
				: "信用卡";

		ci_transfer_card.setText(mBankName + "  " + "尾号"
				+ Common.getCardTail4Nums(bankCardNo) + "  " + bankType);
	}

	// 展示支付方式
	final void showCardsSelect() {
		// Built and wired once; later calls only refresh the balance text and the card adapter.
		if (mDialog == null) {
			mDialog = Common.getDialog(this);
			mDialog.setContentView(R.layout.dialog_card_select);
			((LinearLayout) mDialog.findViewById(R.id.add_card))
					.setOnClickListener(this);
			mDialog.findViewById(R.id.acc_money).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Picking the balance writes the balance prefix into the card label,
							// which is how the confirm, transfer and SMS code detect that the
							// balance is the source.
							ci_transfer_card.setText("账户余额: " + mHint);
							mCardPhone = UserInfo.MOBILE;
							mDialog.dismiss();
						}
					});
			mDialog.findViewById(R.id.btn_close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
		}

		ListView view = (ListView) mDialog.findViewById(R.id.card_list);
		TextView balance = (TextView) mDialog.findViewById(R.id.balance);
		// With no balance yet the dialog is not shown; isNullMhint makes the next balance or
		// card-list reply call back in here once mHint is known.
		if (TextUtils.isEmpty(mHint)) {
			isNullMhint = true;
			requestVABanlance();
			return;
		} else {
			balance.setText(mHint + "元");
		}

		// A new adapter is built on each show so it reflects the latest cardlist; with no cards
		// the list keeps whatever adapter it had.
		if (cardlist != null && cardlist.size() > 0) {
			CardAdapter adapter = new CardAdapter(this, cardlist, mDialog);
			view.setAdapter(adapter);
		}
		mDialog.show();
		
	}

	/**
	 * 转出;
	 */
	final void transferAccount() {
		// transferFlag is "0" for the balance and becomes "3", with bankCardNo added, when the
		// label shows a card.
		RequestVATransfer resquestVATransfer = new RequestVATransfer();
		resquestVATransfer.transferFlag = "0";
		resquestVATransfer.outUserCode = UserInfo.USER_NAME;
		if (!ci_transfer_card.getText().toString().contains("账户余额")) {
			resquestVATransfer.bankCardNo = bankCardNo;
			resquestVATransfer.transferFlag = "3";
		}
		resquestVATransfer.outAcctCode = UserInfo.ACCOUNTNO;
		resquestVATransfer.acctType = "101";
		resquestVATransfer.transAmt = transAmt;
		resquestVATransfer.notifyFlag = "1";
		resquestVATransfer.inUserCode = inUserCode;
		// The encrypt factor is set to the account number right before the password is encrypted
		// with timeStamp, which the timestamp reply has just filled.
		pay_password.setEncryptFactor(UserInfo.ACCOUNTNO);
		resquestVATransfer.accountPIN = pay_password.encrypt(timeStamp);
		resquestVATransfer.termType = "01";
		// Trimmed the same way as in the confirm check, which required six characters.
		resquestVATransfer.authCode = edt_get_code.getText().toString().trim();
		InfoTask task = new InfoTask(this, true, callBackTransferDetail, true);
		task.execute(resquestVATransfer);

	}

	/** 转账接口回调 **/
	ICallBack callBackTransferDetail = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_transferdetail);
		}
	};

	IUpdateData update_transferdetail = new IUpdateData() {
		public void handleErrorData(String error) {
			EventReporter.onEvent(ActivityScanTransfer.this, "transfer_failed");
			showToast(error);
			clearPwdAndDyn();
		}

		public void updateUi(Object data) {
			String json = parseEncryptedJson(data);
			ResponseVATransfer resp = new ResponseVATransfer();
			resp.paramJson(json);
			// Success needs a non-empty errCode equal to "0000"; FLAG_ACTIVITY_CLEAR_TOP returns
			// to a ContentTab already in the task, and finish closes this screen.
			if (!Common.isNullOrEmpty(resp.errCode)
					&& resp.errCode.equals("0000")) {
				showToast(resp.errInfo);
				EventReporter.onEvent(ActivityScanTransfer.this, "transfer_success");
				// 回到主页面
				Intent intent = new Intent(ActivityScanTransfer.this,
						ContentTab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				showToast(resp.errInfo);
				// Any other code clears the password and code so the user must enter both again.
				clearPwdAndDyn();
				EventReporter.onEvent(ActivityScanTransfer.this, "transfer_failed");
			}
		}

	};

	/**
	 * Key name, certificate, 9 and false are passed unchanged to SecureEditTextHelper; onDestroy
	 * resets the same field.
	 */
	protected void initSAEditText(PEEditText paypassword) {
		SecureEditTextHelper.configureEditText(true,
				ActivityVATransferConfirm.class.getSimpleName() + "password",
				paypassword, ConstantDefine.VA_CER, 9, false);
	}

	@Override
	protected void onDestroy() {
		// Reset before super.onDestroy, while the field is still attached.
		SecureEditTextHelper.resetEditText(this.pay_password);
		super.onDestroy();
	}

	/**
	 * Set when the dialog was asked for before a balance existed; the first card-list or balance
	 * reply to see it clears it and reopens the dialog.
	 */
	boolean isNullMhint = false;

	/** 查询绑卡回调 **/
	ICallBack callBackQueryCardList = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_cardlist);
		}
	};

	IUpdateData update_cardlist = new IUpdateData() {
		public void handleErrorData(String error) {
			showToast(error);
		}

		public void updateUi(Object obj) {
			String json = parseEncryptedJson(obj);
			ResponseVAQueryCard resp = new ResponseVAQueryCard();
			resp.paramJson(json);
			cardlist = resp.items;

			// Zero cards, or an empty list, selects the account balance as the source. Otherwise the
			// first card is the default.
			if ((!Common.isNullOrEmpty(resp.itemCount)
					&& resp.itemCount.equals("0"))
					|| cardlist == null || cardlist.isEmpty()) {
				// If the balance is not known yet, the label is left alone; update_balance queries
				// the cards again when the list is empty, so this runs a second time with mHint
				// set.
				if (!TextUtils.isEmpty(mHint)) {
					ci_transfer_card.setText("账户余额: " + mHint);
				}
				mCardPhone = UserInfo.MOBILE;
			} else {
				setPayInfo(cardlist.get(0));
			}
			if (isNullMhint) {
				isNullMhint = false;
				showCardsSelect();
			}
			// The balance is fetched after the first card-list reply; once mHint is set, the loop
			// between the two queries stops.
			if (TextUtils.isEmpty(mHint))
				requestVABanlance();
		}

	};

	/********************* 余额查询 **********************/
	ICallBack callBackBalance = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_balance);
		}

	};

	IUpdateData update_balance = new IUpdateData() {

		@Override
		public void handleErrorData(String error) {
			showToast(error);
		}

		@Override
		public void updateUi(Object obj) {
			String json = parseEncryptedJson(obj);
			ResponseVABalance resp = new ResponseVABalance();
			resp.paramJson(json);
			// Available balance is total minus untransferred minus frozen. For example,
			// acctBalance "10000", an empty acctUnTransferBal (read as 0) and acctFrzBalance
			// "2500" give 7500, which Common.moneyTran with mode 1 then formats.
			int untransfer = Integer
					.parseInt(TextUtils.isEmpty(resp.acctUnTransferBal) ? "0"
							: resp.acctUnTransferBal);
			int fBanlance = Integer.parseInt(resp.acctFrzBalance);
			int balance = Integer.parseInt(resp.acctBalance) - untransfer
					- fBanlance;

			mHint = Common.moneyTran(Integer.toString(balance), 1);
			// With no cards, the cards are queried again so update_cardlist can write the balance
			// label now that mHint is set; returning here leaves the isNullMhint check to that
			// reply.
			if (cardlist == null || cardlist.size() == 0) {
				queryBindCard();
				return;
			}
			if (isNullMhint) {
				isNullMhint = false;
				showCardsSelect();
			}
		}
	};

	/******************************************* 发送验证码 *************************************/
	ICallBack callbackSMSCode = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, responseSMSCode);
		}
	};

	IUpdateData responseSMSCode = new IUpdateData() {

		@Override
		public void handleErrorData(String error) {
			// On error the countdown is started with Common.secondzero instead of Common.second.
			mycard_get_verifycode_again_btn.startCountdown(
					ActivityScanTransfer.this, Common.secondzero, edt_get_code);
			showToast(error);
		}

		@Override
		public void updateUi(Object data) {
			String json = parseEncryptedJson(data);
			ResponsePublicParse responsePublicParse = new ResponsePublicParse();
			responsePublicParse.paramJson(json);
			if (!TextUtils.isEmpty(responsePublicParse.errCode)
					&& responsePublicParse.errCode.equals("0000")) {
				mycard_get_verifycode_again_btn.startCountdown(
						ActivityScanTransfer.this, Common.second, edt_get_code);
				TextView tip = (TextView) findViewById(R.id.transfer_tip);
				// Shows the tail of the user's own mobile when the balance is the source,
				// otherwise the tail of the selected card's phone.
				String result = "验证码已发送到尾号("
						+ (ci_transfer_card.getText().toString()
								.contains("账户余额") ? Common
								.getCardTail4Nums(UserInfo.MOBILE) : Common
								.getCardTail4Nums(mCardPhone)) + ")的手机号";
				tip.setText(result);
				showToast("请注意查收您的短信");
			} else {
				mycard_get_verifycode_again_btn.startCountdown(
						ActivityScanTransfer.this, Common.secondzero,
						edt_get_code);
				showToast(responsePublicParse.errInfo);
			}

		}
	};

	/** 请求短信验证码 */
	public void requestSMSCode() {
		// The code goes to mCardPhone with the amount and business code "201007"; the security
		// info is built from the recipient account number.
		RequestGetSMSCode squestGetSMSCode = new RequestGetSMSCode();
		squestGetSMSCode.accountMobile = mCardPhone;
		squestGetSMSCode.transAmt = transAmt;
		squestGetSMSCode.businessCode = "201007";
		squestGetSMSCode.hostSecurityInfo = Common.getSecurityInfo(null,
				tranInAccountNo, null);
		CommonInfoTask task = new CommonInfoTask(this, true, true,
				this.callbackSMSCode);
		task.execute(squestGetSMSCode);
	}

	void requestVABanlance() {
		RequestVABalance requestVABalance = new RequestVABalance();
		requestVABalance.userCode = UserInfo.USER_NAME;
		requestVABalance.acctCode = UserInfo.ACCOUNTNO;
		requestVABalance.acctType = "101";
		InfoTask task = new InfoTask(this, true, callBackBalance, false);
		task.execute(requestVABalance);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			finish();
			break;
		case R.id.pay_password:
			pay_password.requestFocus();
			pay_password.openKeyboard();
			break;
		case R.id.mycard_get_verifycode_again_btn:
			requestSMSCode();
			break;
		case R.id.change_card:
			showCardsSelect();
			break;
		case R.id.btn_confirm:
			// Checks run in order: a password of exactly six characters, a trimmed code of exactly
			// six characters, enough balance when the balance is the source, then the payer's
			// certification.
			if (TextUtils.isEmpty(pay_password.getText().toString())) {
				showToast("请输入密码");
			} else if (pay_password.getText().toString().length() != 6) {
				showToast("密码长度不是6位，请重新输入");
			} else if (TextUtils.isEmpty(edt_get_code.getText().toString())) {
				showToast("请输入短信验证码");
			} else if (edt_get_code.getText().toString().trim().length() != 6) {
				showToast(R.string.mycard_input_verifycode_formError_prompt);
			} else if (ci_transfer_card.getText().toString().contains("账户余额")
					&& Integer.parseInt(Common.moneyTran(mHint, 0)) < Integer
							.parseInt(transAmt)) {
				showToast("账户余额不足");
			} else if (ci_transfer_card.getText().toString().contains("账户余额")
					&& !Common.checkIdCertification()) {// 选中的是账户;
				Common.showHintDialog(
						this,
						getResources().getString(R.string.prompt),
						getResources().getString(
								R.string.dialog_account_realidstar_prompt),
						new HandleDialogData() {
							@Override
							public void handle() {
								Common.showLoading(ActivityScanTransfer.this);
								isTransIn = false;
								queryIdCardCertificationState(UserInfo.USER_NAME);
							}
						});
			} else {
				// Otherwise the chain starts directly with the recipient's certification.
				Common.showLoading(this);
				isTransIn = true;
				queryIdCardCertificationState(tranInAccountNo);
			}
			break;
		case R.id.add_card:
			Intent intent = new Intent(this, MyCardAddCardActivity.class);
			intent.putExtra("pageFrom", "ActivityScanTransfer");
			// Request code 102 is matched in onActivityResult, which queries the cards again after
			// a card is added.
			startActivityForResult(intent, 102);
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_transfer_layout);
		initView();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add-card screen triggers the query.
		if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			queryBindCard();
		}
	}

	/**
	 * Lists the bound cards in the dialog; tapping a row makes that card the payment source.
	 */
	class CardAdapter extends BaseAdapter {
		Context con;
		List list;
		Dialog mDialog;

		public CardAdapter(Context con, List list, Dialog d) {
			this.list = list;
			this.con = con;
			mDialog = d;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates card_item only otherwise.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(con);
				convertView = inflater.inflate(R.layout.card_item, null);
			}

			final IResponseBindCardItem item = (IResponseBindCardItem) list
					.get(index);

			TextView card_info = (TextView) convertView
					.findViewById(R.id.card_info);

			// debitCreditFlag "0" is shown as debit, any other value as credit.
			String bankType = item.debitCreditFlag.equals("0") ? "借记卡" : "信用卡";
			String bankCode = item.bankCardNo;

			String card = item.bankName + bankType + "    " + "尾号"
					+ Common.getCardTail4Nums(bankCode);
			card_info.setText(card);
			// Selects the card through setPayInfo and closes the dialog passed to the constructor.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setPayInfo(item);
					mDialog.dismiss();
				}
			});
			return convertView;
		}
	}

}
