/*
 * Collects the details needed to bind a bank card or verify a real name, in two steps on one
 * screen: a basic step (holder name, ID number in the realName flow, reserved phone, user
 * agreement) and a security step (expiry and CVN2 for credit cards, a six-digit PIN otherwise).
 * onCreate reads the launching Intent, chooses which layouts are visible, and stores the current
 * step in mShowFlag. The next button runs checkInput, which validates the current step; step "2"
 * moves to "3", and step "3" requests a server timestamp. The timestamp callback encrypts the CVN2
 * or PIN with that timestamp, and skipToNextActivity then RSA-encrypts the expiry and forwards
 * everything to MyCardVerifyCodeActivity. Back from step "3" returns to step "2" instead of
 * leaving.
 */
package com.lanberix.chinaums;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.text.TextUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.ui.CustomDatePicker;
import cn.welbera.ui.NoDoubleClickButton;

import com.analytics.agent.EventReporter;
import com.melvitix.powerenter.PEEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class MyInputCardInfoActivity extends BasicActivity implements View.OnClickListener {
	
	private ImageView mBackBtn;
	private TextView mTitle, mBankNameTv, mCardTypeTv, mCardNumTv,
			mValidateTimeTv;
	private EditText mUserNameTv;
	private EditText mPhoneNumEt;
	private CheckBox mCheckAgreement;
	private Button mAgreementLink;
	private LinearLayout mCardCvnLayout, mCardValidateTime, mCardPwdLayout, mQueryCardList, mAllInputInfoLayout, mSafeLayout,
			mInputBasicLayout, mCardNoLayout;
	private RelativeLayout mPhoneNumLayout, mValidateTimeClick, mCardTypeLayout, mCerIdLayout;
	private LinearLayout mProtocalLayout;
	private EditText mCertIdEt;
	private NoDoubleClickButton mNextBtn;
	private String mBankCode = "", mBankName = ""; // 银行名称银行代码
	/**
	 * Values other than "1" and "0" are labelled unknown and take the PIN path, but the timestamp
	 * callback only encrypts for "1" or "0".
	 */
	String mCardType = ""; // 卡类型，信用卡:1，借记卡:0
	/**
	 * 银行卡卡号
	 */
	private String mCardNo = "";
	/**
	 * mSpaceCardNo is shown only for weak binding; mCardNo has its spaces stripped and is what
	 * gets forwarded and cut for the last four digits.
	 */
	private String mSpaceCardNo = "";      //卡号带空格
	/**
	 * These hold ciphertext produced with the server timestamp in iUpdateDataGetTimeStamp, not the
	 * raw input; they stay empty until that callback runs.
	 */
	String mCreditCardCvn2 = "", mDebitCardPassword = "";// 信用卡背面的cvn2 , 借记卡密码
	String mPageFrom = ""; // 从何种业务而来
	private String mBusinessType=""; // 业务类型
	/**
	 * Read in initComponent with equals on the extra itself, so the launching Intent must supply
	 * it or a NullPointerException is thrown.
	 */
	private String mCanVerifyFlag = ""; // 为1时直接显示输入银行卡信息的布局，否则显示查询卡列表的布局
	private String mSupportCardType = ""; // 可支持绑定的银行卡
	/**
	 * checkInput only acts in states "2" and "3"; in state "1" it returns true and changes
	 * nothing.
	 */
	private String mShowFlag = ""; // 根据这个标志，显示隐藏界面,1显示查询卡列表的布局，2显示输入银行卡信息的布局，3显示输入银行卡安全信息布局
	private static final String FLAG_ONE = "1", FLAG_TWO = "2",
			FLAG_THREE = "3";
	private TextView mSafeBankName, mSafeCardType, mCardNoTv, mSupportCardList;
	/**
	 * 是否是弱绑定
	 */
	private boolean isWeakBind = false;
	
	PEEditText mCVNEdit, mCardPwdEdit;
	/**
	 * Two-digit year plus two-digit month, set only when the picker dialog is confirmed; e.g. 2027
	 * with month index 2 gives "2703".
	 */
	String mSelectDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_mycard_input_cardinfo);
		initComponent();
		getDataAndShow();
	}
	
	@Override
	protected void onDestroy() {
		// Resets the secure fields before the activity is torn down, so entered PIN or CVN2 data
		// does not outlive the screen.
		SecureEditTextHelper.resetEditText(mCardPwdEdit);
		SecureEditTextHelper.resetEditText(mCVNEdit);
		super.onDestroy();
	}
	
	private void initComponent() {
		mTitle = (TextView) findViewById(R.id.uptl_title);
		mTitle.setText(R.string.mycard_input_cardinfo_title_prompt);
		mBackBtn = (ImageView) findViewById(R.id.uptl_return);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		mBankNameTv = (TextView) findViewById(R.id.mycard_input_cardinfo_cardname);
		mCardTypeTv = (TextView) findViewById(R.id.mycard_input_cardinfo_cardtype);
		mCardNumTv = (TextView) findViewById(R.id.mycard_input_cardinfo_cardnum);
		mUserNameTv = (EditText) findViewById(R.id.mycard_input_cardinfo_username);
		mValidateTimeTv = (TextView) findViewById(R.id.mycard_input_cardinfo_validatetime_text);
		mPhoneNumEt = (EditText) findViewById(R.id.mycard_input_cardinfo_phonenum_edit);
		
		mCheckAgreement = (CheckBox) findViewById(R.id.mycard_input_cardinfo_agreement_checkbox);
		mAgreementLink = (Button) findViewById(R.id.mycard_input_cardinfo_agreement_link);
		mAgreementLink.setOnClickListener(this);
		
		mCardCvnLayout = (LinearLayout) findViewById(R.id.mycard_input_cardinfo_cardcvn2_layout);
		mCardValidateTime = (LinearLayout) findViewById(R.id.mycard_input_cardinfo_validatetime_layout);
		mCardPwdLayout = (LinearLayout) findViewById(R.id.mycard_input_cardinfo_cardpwd_layout);
		mValidateTimeClick = (RelativeLayout) findViewById(R.id.mycard_input_cardinfo_validatetime_relative);
		
		mCVNEdit = (PEEditText) findViewById(R.id.mycard_input_cardinfo_cardcvn2_edit);
		mCardPwdEdit = (PEEditText) findViewById(R.id.mycard_input_cardinfo_cardpwd);
		
		mPhoneNumLayout = (RelativeLayout) findViewById(R.id.mycard_input_cardinfo_phonenum_layout);
		mCerIdLayout = (RelativeLayout) findViewById(R.id.mycard_input_cardinfo_certid_layout);
		mCertIdEt = (EditText) findViewById(R.id.mycard_input_cardinfo_certid);
		mProtocalLayout = (LinearLayout) findViewById(R.id.mycard_input_cardinfo_agree_contract_layout);
		mNextBtn = (NoDoubleClickButton) findViewById(R.id.mycard_verify_input_info_btn_next);
		mNextBtn.clickInterval = 3000L;
		mNextBtn.setOnClickListener(this);
		
		mValidateTimeClick.setOnClickListener(this);
		
		mCardNoLayout = (LinearLayout) findViewById(R.id.cardno_layout);
		mCardNoTv = (TextView) findViewById(R.id.mycard_input_cardinfo_cardno);
		mCardTypeLayout = (RelativeLayout) findViewById(R.id.mycard_input_cardinfo_cardtype_layout);
		mQueryCardList = (LinearLayout) findViewById(R.id.query_bankcardlist_prompt_layout);
		mAllInputInfoLayout = (LinearLayout) findViewById(R.id.input_bankcardinfo_all_layout);
		mSafeLayout = (LinearLayout) findViewById(R.id.mycard_input_cardinfo_secret_layout);
		mInputBasicLayout = (LinearLayout) findViewById(R.id.input_bankcard_basicinfo_layout);
		mSafeBankName = (TextView) findViewById(R.id.mycard_input_cardinfo_safebasic_bankname);
		mSafeCardType = (TextView) findViewById(R.id.mycard_input_cardinfo_safebasic_cardtype);
		mSupportCardList = (TextView) findViewById(R.id.mycard_add_card_supportcard_tv);
		mSupportCardList.setOnClickListener(this);
		
		// Must run after mCVNEdit and mCardPwdEdit are looked up above, since it configures those
		// two views.
		initSAEditText();
		mCanVerifyFlag = getIntent().getStringExtra("canVerifyFlag");
		// "1" starts directly on the basic-input step ("2"); any other value shows the card-list
		// prompt and sets state "1".
		if(mCanVerifyFlag.equals("1")){
			mAllInputInfoLayout.setVisibility(View.VISIBLE);
			mInputBasicLayout.setVisibility(View.VISIBLE);
			mSafeLayout.setVisibility(View.GONE);
			mQueryCardList.setVisibility(View.GONE);
			mShowFlag = "2";
		}else{
			mQueryCardList.setVisibility(View.VISIBLE);
			mAllInputInfoLayout.setVisibility(View.GONE);
			mShowFlag = "1";
		}
	}
	
	private void getDataAndShow() {
		Intent mIntent = getIntent();
		mBankCode = mIntent.getStringExtra("bankCode");
		mBankName = mIntent.getStringExtra("bankName");
		mCardType = mIntent.getStringExtra("cardType");
		mSpaceCardNo = mIntent.getStringExtra("bankCardNo");
		// bankCardNo must be present; e.g. "6222 0000 1234" becomes "622200001234".
		mCardNo = mSpaceCardNo.replace(" ", "");
		// pageFrom and businessType default to "" so the many equals calls on them later do not
		// hit null; bankCode, bankName and supportCardType get no default.
		mPageFrom = mIntent.getStringExtra("pageFrom") == null ? "" : mIntent
				.getStringExtra("pageFrom");
		mBusinessType = mIntent.getStringExtra("businessType") == null ? ""
				: mIntent.getStringExtra("businessType");
		mSupportCardType = mIntent.getStringExtra("supportCardType");
		// 是否是弱绑定
		isWeakBind = mIntent.getBooleanExtra("isWeakBind", false);
		
		mBankNameTv.setText(mBankName);
		mCardNumTv.setText(mCardNo);
		// Credit cards ("1") ask for CVN2 and expiry; every other value asks for the card PIN
		// instead.
		if (mCardType.equals("1")) {
			mCardTypeTv.setText("信用卡");
			mCardCvnLayout.setVisibility(View.VISIBLE);
			mCardValidateTime.setVisibility(View.VISIBLE);
			mCardPwdLayout.setVisibility(View.GONE);
			mPhoneNumLayout.setVisibility(View.VISIBLE);
		} else {
			if (mCardType.equals("0")) {
				mCardTypeTv.setText("借记卡");
			}
			else{
				mCardTypeTv.setText("未知");
			}
			mCardCvnLayout.setVisibility(View.GONE);
			mCardValidateTime.setVisibility(View.GONE);
			mCardPwdLayout.setVisibility(View.VISIBLE);
			mPhoneNumLayout.setVisibility(View.VISIBLE);
		}
		// In the realName flow the name is editable, the ID field shows and the agreement is
		// hidden; otherwise the name is locked and prefilled from UserInfo.REALNAME when that is
		// non-empty.
		if (mPageFrom.equals("realName")) {
			mTitle.setText(R.string.realName_title_prompt);
			mCerIdLayout.setVisibility(View.VISIBLE);
			mUserNameTv.setEnabled(true);
			mPhoneNumLayout.setVisibility(View.VISIBLE);
			mProtocalLayout.setVisibility(View.GONE);
		}
		else {
			mCerIdLayout.setVisibility(View.GONE);
			mUserNameTv.setEnabled(false);
			mProtocalLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(UserInfo.REALNAME))
				mUserNameTv.setText(UserInfo.REALNAME);
			
		}
		
		//弱绑定显示卡号
		if(isWeakBind){
			mCardNoLayout.setVisibility(View.VISIBLE);
			mCardNoTv.setText(mSpaceCardNo);
		}else
			mCardNoLayout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// In step "3", back returns to step "2" and hides the tips views that
			// showInputInfoLayout made visible for step "3"; the event is consumed in both
			// branches.
			if(mShowFlag.equals("3")){
				mShowFlag = "2";
				showInputInfoLayout();
			
				findViewById(R.id.tvTipsTitle).setVisibility(View.GONE);
				findViewById(R.id.tvTipsContent).setVisibility(View.GONE);
			}
			else
				onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycard_input_cardinfo_validatetime_relative:// 选择有效期
			final CustomDatePicker picker = new CustomDatePicker(this);
			picker.setDayVisible(false);
			new AlertDialog.Builder(this)
					.setTitle("选择有效期")
					.setView(picker)
					.setCancelable(true)
					.setPositiveButton(
							getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// The picker's month is zero-based, so e.g. year 2027 and
									// month index 2 give month "03", mSelectDate "2703" and the
									// label "03 / 27".
									String year = "" + picker.getYear();
									String month = "" + (picker.getMonth() + 1);// 第一个月从零开始
									if (month.length() < 2)
										month = "0" + month;
									mSelectDate = year.substring(
											year.length() - 2, year.length())
											+ month;
									mValidateTimeTv.setText(month
											+ " / "
											+ (("" + picker.getYear()).substring(2)));
									dialog.dismiss();
								}
							})
					.setNegativeButton(
							getResources().getString(
									R.string.cancel),
							null).show();
			break;
		case R.id.mycard_verify_input_info_btn_next:// 下一步
			// The boolean result is ignored; progress happens through checkInput's side effects on
			// mShowFlag and the timestamp request.
			checkInput();

			break;
		case R.id.uptl_return:// 返回键
			// The title-bar back button mirrors the hardware back key: step "3" falls back to step
			// "2", otherwise the screen closes.
			if(mShowFlag.equals("3"))
				{
					mShowFlag = "2";
					showInputInfoLayout();
				}
			else
				onBackPressed();
			break;
		case R.id.mycard_input_cardinfo_agreement_link:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("code", 109);
			startActivity(intent);
			break;
		case R.id.mycard_add_card_supportcard_tv://支持卡种列表
			intent=new Intent();
			intent.putExtra("pageFrom", mPageFrom);
			intent.putExtra("businessType", mBusinessType);
			intent.putExtra("cardType", mSupportCardType);
			intent.setClass(this, MySupportCardActivity.class);

			startActivity(intent);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 批量看看，输入的东东是否符合格式
	 */
	private boolean checkInput() {
		// Step "2" checks, in order, name and ID (realName only), then phone presence and format,
		// then the agreement box (non-realName only); the first failure shows a toast and stops.
		if (mShowFlag.equals(FLAG_TWO)) {
			if (mPageFrom.equals("realName")) {
				if (TextUtils.isEmpty(mUserNameTv.getText().toString().trim())) {// 判断姓名
					showToast("请输入您的真实姓名");
					return false;
				} else {
					if (TextUtils.isEmpty(mCertIdEt.getText().toString().trim())) {// 判断身份证号码
						showToast("请输入您的身份证号码");
						return false;
					} else {
						// A non-empty string from veryfyCerID is treated as a validation failure;
						// only an empty result lets the ID pass.
						if (Common.veryfyCerID(mCertIdEt.getText().toString())
								.length() != 0) {
							showToast("身份证号码不正确，请重新输入");
							return false;
						}
					}

				}
			}
			if (TextUtils.isEmpty(mPhoneNumEt.getText().toString().trim())) {// 判断手机号码
				showToast("请输入银行卡预留的手机号码");
				return false;
			}
			else if (!Common.isPhoneNum(mPhoneNumEt.getText().toString()
					.trim())) {
				Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
				return false;
			}
			else if(!mPageFrom.equals("realName")){//分realName和非realName
				if (!mCheckAgreement.isChecked()) {// 判断是否勾上协议
					Toast.makeText(this, "请勾选《用户协议》后再进行下一步", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			// All basic checks passed, so the screen switches to the security step.
			mShowFlag = "3";
			showInputInfoLayout();
		} else if (mShowFlag.equals(FLAG_THREE)) {
			// The expiry check only tests the label text, and that label is set only by the
			// picker, so mSelectDate is filled whenever this check passes.
			if (mCardType.equals("1")) {
				if (TextUtils.isEmpty(mValidateTimeTv.getText().toString().trim())) {
					showToast("请选择有效期");
					return false;
				}
				if (TextUtils.isEmpty(mCVNEdit.getText().toString().trim())) {
					showToast("请输入信用卡CVN2");
					return false;
				} else {
					// The length is taken on the untrimmed text, while the emptiness check above
					// trims; the PIN check below trims both times.
					if (mCVNEdit.getText().toString().length() != 3) {
						showToast("信用卡CVN2长度不是3位，请重新输入");
						return false;
					}
				}
			} else {
				if (TextUtils.isEmpty(mCardPwdEdit.getText().toString().trim())) {
					showToast("请输入银行卡密码");
					return false;
				} else {
					if (mCardPwdEdit.getText().toString().trim().length() != 6) {
						showToast("请输入6位银行卡密码");
						return false;
					}
				}
			}
			//获取时间戳
			getTimeStamp();
		}
		return true;
	}
	
	private void clearEdit() {
		if (mCVNEdit != null) {
			mCVNEdit.clear();
		}
		if (mCardPwdEdit != null) {
			mCardPwdEdit.clear();
		}
	}
	
	final void skipToNextActivity() {
		try {
			// Plaintext in the secure fields is cleared first; the values needed later were
			// already encrypted into mCreditCardCvn2 or mDebitCardPassword.
			clearEdit();
			// 信用卡有效期加密后转为十六进制
			String mValidateTime = "";
			// For credit cards the YYMM expiry is RSA-encrypted with N_CER and E_CER and sent as
			// hex; for other cards validateTime is sent as "".
			if (mCardType.equals("1")) {
				byte[] mArr = CryptoFacade.rsaEncrypt(mSelectDate.getBytes("UTF-8"),
					ConstantDefine.N_CER, ConstantDefine.E_CER);
				mValidateTime = HexCodec.bytesToHex(mArr);
			}
			
			Intent mIntent;
			mIntent = new Intent(MyInputCardInfoActivity.this,
					MyCardVerifyCodeActivity.class);
			mIntent.putExtra("bankCode", mBankCode);
			mIntent.putExtra("bankName", mBankName);
			mIntent.putExtra("cardNo", mCardNo);
			mIntent.putExtra("cardType", mCardType);
			mIntent.putExtra("validateTime",
				TextUtils.isEmpty(mValidateTime) ? "" : mValidateTime);
			mIntent.putExtra("creditCardCvn2", mCreditCardCvn2);
			mIntent.putExtra("debitCardPassword", mDebitCardPassword);
			mIntent.putExtra("mobile", mPhoneNumEt.getText().toString().trim());
			mIntent.putExtra("pageFrom", mPageFrom);
			mIntent.putExtra("isPayCenter", getIntent().getBooleanExtra(
					"isPayCenter", false));
			if (mPageFrom.equals("realName")) {
				mIntent.putExtra("realName", mUserNameTv.getText().toString()
					.trim());
				mIntent.putExtra("certId", mCertIdEt.getText().toString()
					.trim());
				mIntent.putExtra("realname_frombizapp", getIntent()
						.getBooleanExtra("realname_frombizapp", false));
			}
			// Requests from ActivitySecondPaySelect are started for a result with request code 1,
			// which onActivityResult uses to pass success back up.
			if (mPageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)) {
				startActivityForResult(mIntent, 1);
			} else
				startActivity(mIntent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK from request code 1 this screen reports RESULT_OK to its own caller and
		// closes, so the flow returns straight to the payment selection.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	private void showInputInfoLayout() {
		// Step "2" restores the card type row, the weak-bind card number, the divider and the
		// basic layout, and shows the agreement only outside realName.
		if (mShowFlag.equals(FLAG_TWO)) {
			// 输入个人基本信息
			
			mCardTypeLayout.setVisibility(View.VISIBLE);
			if (isWeakBind) {
				mCardNoLayout.setVisibility(View.VISIBLE);
				mCardNoTv.setText(mSpaceCardNo);
			}
			else
				mCardNoLayout.setVisibility(View.GONE);
			
			findViewById(R.id.line1).setVisibility(View.VISIBLE);
			mInputBasicLayout.setVisibility(View.VISIBLE);
			mSafeLayout.setVisibility(View.GONE);
			if(!mPageFrom.equals("realName")){
				mProtocalLayout.setVisibility(View.VISIBLE);
			}
			
		} else if (mShowFlag.equals(FLAG_THREE)) {
			// 输入银行卡安全信息CVN2、卡密码、有效期
			
			findViewById(R.id.tvTipsTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.tvTipsContent).setVisibility(View.VISIBLE);
			findViewById(R.id.line1).setVisibility(View.GONE);
			mCardTypeLayout.setVisibility(View.GONE);
			mCardNoLayout.setVisibility(View.GONE);
			mInputBasicLayout.setVisibility(View.GONE);
			mSafeLayout.setVisibility(View.VISIBLE);
			mProtocalLayout.setVisibility(View.GONE);
			
			mSafeBankName.setText(mBankName);
			// Requires mCardNo to have at least four characters; e.g. "622200001234" gives "1234".
			String lastFourStr = mCardNo.substring(mCardNo.length() - 4, mCardNo
					.length());
			if (mCardType.equals("1")) {
				mSafeCardType.setText("信用卡  (尾号" + lastFourStr + ")");
			} else {
				mSafeCardType.setText("借记卡  (尾号" + lastFourStr + ")");
			}
			
		}
	}
	
	/**
	 * 获取时间戳
	 */
	public void getTimeStamp() {
		// The reply is routed through iCallBackGetTimeStamp; checkInput has already validated the
		// security step before this call.
		IGetCommonInfo iGetCommonInfo = new TimestampRequest();
		new CommonInfoTask(this, false, true, iCallBackGetTimeStamp)
				.execute(iGetCommonInfo);
	}
	
	ICallBack iCallBackGetTimeStamp = new ICallBack() {
		@Override
		public void handleData(byte[] recvByte) {
			// The raw reply bytes are handed to handleResponse together with
			// iUpdateDataGetTimeStamp, which defines how success and error are handled.
			handleResponse(recvByte, iUpdateDataGetTimeStamp);
		}
	};
	
	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {
		
		@Override
		public void updateUi(Object obj) {
			
			// The payload is expected to be a ByteBuffer holding a length-prefixed UTF-8 string,
			// which UserResponseParser turns into the timestamp.
			ByteBuffer buffer = (ByteBuffer) obj;
			byte[] buf = ByteUtils.readLengthPrefixed(buffer);
			String string = null;
			try {
				string = new String(buf, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			String mTimeStamp = UserResponseParser.parseTimeStamp(string).timestamp;
			// 用时间戳加密CVN2
			if (mCardType.equals("1")) {
				// The timestamp is passed to the secure field's encrypt, so the ciphertext is tied
				// to this one server time; a new attempt needs a fresh timestamp.
				mCreditCardCvn2 = mCVNEdit.encrypt(mTimeStamp);
				StringBuilder sb = new StringBuilder();
				sb.append("mCreditCardCvn2**").append(mCreditCardCvn2);
			}
			// 用时间戳加密卡密码
			else if (mCardType.equals("0")) {
				mDebitCardPassword = mCardPwdEdit.encrypt(mTimeStamp);
				StringBuilder sb = new StringBuilder();
				sb.append("mDebitCardPassword**").append(mDebitCardPassword);
			}
            // One analytics event is reported per successful submission, naming the real-name or
            // bind-card flow according to pageFrom.
            if (mPageFrom.equals("realName")) {
            	EventReporter.onEvent(MyInputCardInfoActivity.this, "real_name");
    		}else {
    			EventReporter.onEvent(MyInputCardInfoActivity.this,"bind_card");
    		}
			// Runs only after the ciphertext fields above are set, since skipToNextActivity
			// forwards them and clears the inputs.
			skipToNextActivity();
			
		}
		
		@Override
		public void handleErrorData(String error) {
			// A failed timestamp request shows the error and leaves the screen, discarding the
			// entered details.
			showToast(error);
			onBackPressed();
		}
	};
	
	protected void initSAEditText() {
		// The PIN and CVN2 fields each get their own tag, the class name plus "password" or
		// "cvn2", and share the N_CER key and the remaining arguments; only the first flag
		// differs, true for the PIN and false for the CVN2.
		SecureEditTextHelper.configureEditText(true, MyInputCardInfoActivity.class.getSimpleName() + "password", mCardPwdEdit,
				ConstantDefine.N_CER, 8, true);
		SecureEditTextHelper.configureEditText(false, MyInputCardInfoActivity.class.getSimpleName() + "cvn2", mCVNEdit,
				ConstantDefine.N_CER, 8, true);
	}
}
