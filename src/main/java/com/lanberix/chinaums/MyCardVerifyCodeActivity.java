/*
 * An Android screen for entering the SMS verification code that finishes a card-binding or
 * real-name flow. initViews copies the card and user details from the launching Intent into
 * fields, and onCreate then asks for a code at once. On submit, the typed code goes out in either
 * a real-name authentication request or a quick bind-card request, run by InfoTask. The fields
 * filled in initViews are shared by every request builder, so they must be set before any send or
 * submit. gotoNextPage chooses the next screen from pageFrom and isPayCenter.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.PosCardBindRequest;
import com.welbera.chinaums.user.request.QuickBindCardRequest;
import com.welbera.chinaums.user.request.RealNameAuthRequest;
import com.welbera.chinaums.user.request.SmsCodeRequest;

public class MyCardVerifyCodeActivity extends BasicActivity implements
		OnClickListener {
	EditText codeInput;
	TimerButton sendCodeButton;
	ImageView clearButton;
	private TextView titleView;
	private ImageView backButton;
	private Button submitButton;
	private TextView hintView;
	/**
	 * A cardType of "1" takes the credit path (CVN2 and expiry) in every request builder; any
	 * other value takes the debit path, which uses debitCardPassword.
	 */
	private String cardType, mobile, validateTime;
	private String creditCardCvn2, debitCardPassword;
	private String bankName, bankCode, cardNo;
	/**
	 * Starts as "" and stays non-null, so the equals checks in requestVerifyCode, gotoNextPage and
	 * onClick never run on null.
	 */
	String pageFrom = "";
	String certId, realName;
	/**
	 * Read from the Intent only when pageFrom is "realName"; otherwise it keeps false.
	 */
	boolean realNameFromBizApp = false;
	/**
	 * When true, the pay-related pageFrom values in gotoNextPage open ActivityPayDialog instead of
	 * MyCardAddCardActivity.
	 */
	boolean isPayCenter=false;

	/**
	 * One-button dialog; the message is also handed to DialogConfirmCallback for the confirm
	 * action.
	 */
	final void showMessageDialog(String message) {
		Common.showSingleBtnDialog(this,
				getResources().getString(R.string.dialog_title),
				message,
				getResources().getString(R.string.sure_button),
				Gravity.CENTER, true, new DialogConfirmCallback(this, message));
	}

	/**
	 * Must run before requestVerifyCode, because the SMS request reads mobile, cardNo and bankName
	 * from the fields set here.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.verify);
		backButton = (ImageView) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.input_code);
		hintView = (TextView) findViewById(R.id.show_info);
		sendCodeButton = (TimerButton) findViewById(R.id.send_verify_code);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new CodeInputWatcher(
				this));

		// 获取传递过来的相应数值
		Intent intent = getIntent();
		bankCode = intent.getStringExtra("bankCode");
		bankName = intent.getStringExtra("bankName");
		cardNo = intent.getStringExtra("cardNo");
		cardType = intent.getStringExtra("cardType");
		mobile = intent.getStringExtra("mobile");

		validateTime = intent.getStringExtra("validateTime");
		creditCardCvn2 = intent.getStringExtra("creditCardCvn2");
		debitCardPassword = intent.getStringExtra("debitCardPassword");

		// A missing "pageFrom" extra becomes "", so later comparisons fall through to their
		// default branches.
		pageFrom = intent.getStringExtra("pageFrom") == null ? "" : intent
				.getStringExtra("pageFrom");
	   isPayCenter=getIntent().getBooleanExtra("isPayCenter",false);
		if (pageFrom.equals("realName")) {
			titleView.setText(R.string.real_name_auth);
			certId = intent.getStringExtra("certId");
			realName = intent.getStringExtra("realName");
			realNameFromBizApp = getIntent().getBooleanExtra(
					"realname_frombizapp", false);
		}
		// The hint is left unchanged when no mobile was passed; otherwise the number goes through
		// Common.changePhoneNumber before it is shown.
		if (!TextUtils.isEmpty(mobile)) {
			hintView.setText("请填写手机" + Common.changePhoneNumber(mobile) + "下发的验证码");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_verify);
		initViews();
		// The first code is sent without a tap; later sends come from the send_verify_code button.
		requestVerifyCode();
	}

	private void requestVerifyCode() {
		if (pageFrom.equals("realName")) {
			// A mobile containing "*" is replaced by UserInfo.MOBILE. The field itself is
			// overwritten, so later resends and the submit also use the replacement.
			if (mobile.contains("*"))
				mobile = UserInfo.MOBILE;
			// The business code is the only difference between the flows: "201052" for realName,
			// "201070" for all others. It goes unchanged into SmsCodeRequest.businessCode.
			sendVerifyCode(pageFrom, "201052");
		} else {
			sendVerifyCode(pageFrom, "201070");
		}
	}

	/**
	 * Each callback field is built with the activity at construction time. The methods below hand
	 * four of them to tasks: sendCodeCallback, bindCallback, realNameCallback and
	 * cardQueryCallback.
	 */
	IUpdateData bankInfoUpdater = new VerifyCodeSmsUpdateCallback(
			this);
	ICallBack bankInfoCallback = new VerifyCodeSubmitCallback(
			this);
	IUpdateData cardQueryUpdater = new SmsResendUpdateCallback(this);
	ICallBack cardQueryCallbackB = new VerifyCodeResultCallback(
			this);
	IUpdateData payUpdater = new SmsSendErrorUpdateCallback(this);
	ICallBack payCallback = new VerifyCodeSubmitResultCallback(this);
	IUpdateData realNameUpdater = new BindCardResultUpdateCallback(
			this);
	ICallBack realNameCallbackB = new VerifyCodeStatusCallback(
			this);

	/**
	 * For example, pageFrom "2-1" with isPayCenter true opens the pay dialog and returns without
	 * finish(), so this screen stays in the back stack. With isPayCenter false it goes to
	 * MyCardAddCardActivity with isFinish=true. Unlisted values such as "" go to ActivityMyCard.
	 */
	final void gotoNextPage(String pageFrom) {
		Intent intent;
		if (pageFrom.equals("POSPassport")) {
			intent = new Intent(this, ContentTab.class);
		} else if (pageFrom.equals("CashBindCard")) {
			intent = new Intent(this, ActivityChooseBindCard.class);
		} else if (pageFrom.equals("2") || 
	pageFrom.equals("2-1") ||
                     pageFrom.equals ("2-2") ||
                     pageFrom.equals ("6") ||
			         pageFrom.equals ("6-1") ||
			         pageFrom.equals ("6-2") ||
			         pageFrom.equals ("EveryDayRich")) {
			if (isPayCenter == true) {
				this.openPayDialog();
				return;
			}
			intent = new Intent(this, MyCardAddCardActivity.class);
			intent.putExtra("isFinish", true);
		} else {
			intent = new Intent(this, ActivityMyCard.class);
		}
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the target,
		// and finish() then drops this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	ICallBack cardQueryCallback = new VerifyCodeBindCallback(
			this);
	IUpdateData sendCodeUpdater = new BindCardUpdateCallback(this);
	ICallBack realNameCallback = new VerifyCodeRequestCallback(
			this);
	IUpdateData bindUpdater = new RealNameUpdateCallback(this);
	ICallBack bindCallback = new VerifyCodeInfoCallback(this);

	/**
	 * The mobile parameter shadows the field; onClick passes the field, which may already hold the
	 * realName replacement.
	 */
	private void submitBindCard(String mobile, String authCode) {
		QuickBindCardRequest request = new QuickBindCardRequest();
		request.userCode = UserInfo.USER_NAME;
		request.bankCode = bankCode;
		request.bankName = bankName;
		request.bankCardNo = cardNo;
		if (cardType.equals("1")) {
			request.debitCreditFlag = "1";
		} else {
			request.debitCreditFlag = "0";
		}

		request.userRealName = UserInfo.REALNAME;
		// The gender code is swapped: "0" is sent as "1" and "1" as "0", and any other value,
		// including an empty string, is sent as "2".
		if (UserInfo.GENDER.equals("0")) {
			request.userSex = "1";
		} else if (UserInfo.GENDER.equals("1")) {
			request.userSex = "0";
		} else {
			request.userSex = "2";
		}

		request.idType = UserInfo.CERTTYPE;
		request.idNo = UserInfo.CERTNO;

		// Fields that do not apply are sent as empty strings, not null: credit sends an empty PIN,
		// and debit sends an empty CVN2 and expiry.
		if (cardType.equals("1")) {
			request.accountPIN = "";
			request.cardCvn2 = creditCardCvn2;
			request.cardExpire = validateTime;
		} else {
			request.accountPIN = debitCardPassword;
			request.cardCvn2 = "";
			request.cardExpire = "";
		}

		request.cardPhone = mobile;
		request.authCode = authCode;
		// The result is delivered to bindCallback, not returned here.
		new InfoTask(this, true, bindCallback, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * Builds the same card data as submitBindCard but without an auth code, and its result goes to
	 * cardQueryCallback.
	 */
	final void submitCardQuery() {
		PosCardBindRequest request = new PosCardBindRequest();
		request.userCode = UserInfo.USER_NAME;
		request.userRealName = UserInfo.REALNAME;
		if (UserInfo.GENDER.equals("0")) {
			request.userSex = "1";
		} else if (UserInfo.GENDER.equals("1")) {
			request.userSex = "0";
		} else {
			request.userSex = "2";
		}

		request.idType = UserInfo.CERTTYPE;
		request.idNo = UserInfo.CERTNO;

		request.bankCode = bankCode;
		request.bankName = bankName;
		request.bankCardNo = cardNo;

		if (cardType.equals("1")) {
			request.debitCreditFlag = "1";
		} else {
			request.debitCreditFlag = "0";
		}

		if (cardType.equals("1")) {
			request.cardCvn2 = creditCardCvn2;
			request.cardExpire = validateTime;
			request.remark = "";
		} else {
			// For debit cards the password travels in remark, because PosCardBindRequest is given
			// no accountPIN here.
			request.remark = debitCardPassword;
			request.cardCvn2 = "";
			request.cardExpire = "";
		}

		request.cardPhone = mobile;
		new InfoTask(this, true, cardQueryCallback, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * Two-button hint dialog; the callbacks are passed in the same order as the add-card and
	 * cancel labels before them.
	 */
	final void showChoiceDialog(String message) {
		Common.showHintDialog(this,
				getResources().getString(R.string.dialog_title),
				message,
				getResources().getString(R.string.add_card_button),
				getResources().getString(R.string.cancel_add_button), Gravity.CENTER,
				new EmptyDialogCallback(this), new CardAddDialogCallback(
						this));
	}

	/**
	 * Passes payMethod "02" with the card details; unlike the other exits in gotoNextPage it does
	 * not call finish().
	 */
	final void openPayDialog() {
		Intent intent = new Intent(this, ActivityPayDialog.class);
		intent.putExtra("payMethod", "02");
		intent.putExtra("bankName", bankName);
		intent.putExtra("bankCode", bankCode);
		intent.putExtra("cardNo", cardNo);
		intent.putExtra("cardType", cardType);
		intent.putExtra("mobile", mobile);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void submitRealName() {
		RealNameAuthRequest request = new RealNameAuthRequest(true);
		request.userCode = UserInfo.USER_NAME;
		request.cardNo = cardNo;
		request.bankCode = bankCode;
		request.bankName = bankName;
		if (cardType.equals("1")) {
			request.dcType = "1";
		} else {
			request.dcType = "0";
		}

		// The certificate type is fixed at "01" whatever the user's stored UserInfo.CERTTYPE is.
		request.certType = "01";
		// Values containing "*" are treated as masked, and the unmasked copies in UserInfo are
		// sent in their place.
		if (certId.contains("*")) {
			request.certNo = UserInfo.CERTNO;
		} else {
			request.certNo = certId;
		}

		if (realName.contains("*")) {
			request.userName = UserInfo.REALNAME;
		} else {
			request.userName = realName;
		}

		if (cardType.equals("1")) {
			request.cardCvn2 = creditCardCvn2;
			request.cardExpire = validateTime;
			request.accountPIN = "";
		} else {
			request.accountPIN = debitCardPassword;
			request.cardCvn2 = "";
			request.cardExpire = "";
		}

		request.cardPhone = mobile;
		// The code is read from the field again instead of being passed in; onClick has already
		// checked that this trimmed value is not empty.
		request.authCode = codeInput.getText().toString().trim();
		new InfoTask(this, true, realNameCallback, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * transAmt is empty because no payment amount is involved. The security info is built from the
	 * card number, an empty second argument and the bank name.
	 */
	public void sendVerifyCode(String pageFrom,
			String businessCode) {
		SmsCodeRequest request = new SmsCodeRequest();
		request.accountMobile = mobile;
		request.transAmt = "";
		request.businessCode = businessCode;
		request.hostSecurityInfo = Common.getSecurityInfo(
				getApplicationContext(), cardNo, "", bankName);
		// This uses CommonInfoTask with IGetCommonInfo, unlike the submits, which use InfoTask
		// with IGetInfo.
		new CommonInfoTask(this, true, true, sendCodeCallback)
				.execute(new IGetCommonInfo[] { request });
	}

	ICallBack sendCodeCallback = new VerifyCodeQueryCallback(
			this);
	IUpdateData sendCodeUpdaterB = new CardQueryUpdateCallback(this);
	IUpdateData sendCodeCallbackB = new SmsSendUpdateCallback(this);
	IUpdateData bindUpdaterB = new SecondPayBindUpdateCallback(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			onBackPressed();
			break;
		case R.id.clear:
			codeInput.setText("");
			break;
		case R.id.send_verify_code:
			// A resend goes through requestVerifyCode, so the realName masked-mobile replacement
			// and business-code choice apply again.
			requestVerifyCode();
			break;
		case R.id.submit:
			// An empty or whitespace-only code shows a toast and sends nothing. hiddenInput runs
			// only once a request is about to go out.
			String authCode = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				showToast(R.string.input_verify_code);
				return;
			}
			hiddenInput();
			if (pageFrom.equals("realName")) {
				submitRealName();
			} else {
				submitBindCard(mobile, authCode);
			}

			break;
		default:
			break;
		}
	}
}
