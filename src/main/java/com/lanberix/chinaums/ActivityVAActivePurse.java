/*
 * Walks a user through setting a security question, opening a wallet account and activating it
 * with a six-digit pay password, all on one screen whose sections are shown or hidden per step.
 * onCreate and the question-save callback pick the step from UserInfo.ISQUESEXIST,
 * Common.checkVARegister and Common.checkVAActive: question form, registration request or
 * pay-password form. Each network step pairs an ICallBack, which hands reply bytes to
 * handleResponse, with an IUpdateData that parses the result and starts the next step. Activation
 * is a chain: onClick validates, getTimeStamp fetches a timestamp, its callback encrypts both
 * password fields and calls activeVA, and that reply closes the screen or offers real-name
 * verification. Steps share state through fields such as userVAId, password and confirmPassword
 * and through static UserInfo values.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.adapter.StringAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestSetQuestionAnswerInfo;
import com.welbera.chinaums.user.request.RequestVAActive;
import com.welbera.chinaums.user.request.RequestVARegister;
import com.welbera.chinaums.user.response.ResponseVAActive;
import com.welbera.chinaums.user.response.ResponseVARegister;

import cn.welbera.dynamicengine.BizAppJsBridge;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVAActivePurse extends BasicActivity implements
		OnClickListener {
	/** 安全问题标题 */
	TextView tv_question;
	/** 安全问题答案 */
	EditText mEditAnswer;
	private String mMyQuestion;
	private String mMyAnswer;

	private Button btnOk;
	private Button btnServicePro;

	private RelativeLayout rl_answer;

	private RelativeLayout rl_widget_setpwd;
	private ImageView iv_line_set_answer;
	private ImageView iv_line_setpwd;
	private TextView tv_setpwd_Tips;
	private ImageView pwdClear;
	private ImageView pwdConfirmClear;

	private TextView title;

	private ImageView imReturn;

	PEEditText payPwd;
	PEEditText payPwdConfirm;
	String password;
	String confirmPassword;
	StringAdapter mQuestionsAdapter;
	Dialog mQuestionsDialog;
	RelativeLayout rl_question;

	Activity mActivity;

	/**
	 * Copied from UserInfo.ACCOUNTNO when the activity is constructed; update_Account overwrites
	 * it with the new account code, and activeVA falls back to UserInfo.ACCOUNTNO when it is null
	 * or empty.
	 */
	String userVAId = UserInfo.ACCOUNTNO;
	/** 问题内容列表 */
	private ArrayList<String> mQuestionDataList = new ArrayList<String>();

	/**
	 * Chooses what the confirm button does: false means validate and save the question and answer,
	 * true means validate the pay password and activate. Set true in onCreate when ISQUESEXIST is
	 * "1" and after a successful question save.
	 */
	boolean hasSavedSafeQuestion = false;

	/**
	 * Reply path for registVA: the bytes go to handleResponse together with update_Account.
	 */
	ICallBack callBackRegister = new ICallBack() {
		@Override
		public void handleData(byte[] dataBuffer) {
			handleResponse(dataBuffer, update_Account);
		}
	};

	IUpdateData update_Account = new IUpdateData() {
		@Override
		public void handleErrorData(String strError) {
			showToast(strError);
		}

		@Override
		public void updateUi(Object strResult) {
			String result = parseEncryptedJson(strResult);

			ResponseVARegister register = new ResponseVARegister();
			register.paramJson(result);
			// Only errCode "0000" stores the account and moves on; any other code falls through
			// with no change to the screen.
			if("0000".equals(register.errCode)) {
				userVAId = register.acctCode;
				// Stored both locally and in UserInfo, so activeVA and other readers of
				// UserInfo.ACCOUNTNO see the new account.
				UserInfo.ACCOUNTNO = register.acctCode;
				UserInfo.ACCOUNTSTAT = "2";
				showToast("开户成功");
				
				Bundle b = getIntent().getExtras();
				if (b != null) {
					String type = b.getString("needAccountState");
					// A caller that passes needAccountState "2" gets RESULT_OK and the screen
					// closes right after registration; every other caller moves on to the
					// pay-password form.
					if ((!TextUtils.isEmpty(type)) && "2".equals(type)) {
						ActivityVAActivePurse.this.setResult(Activity.RESULT_OK);
						ComBizAppPermission.isNeedFinish = false;
						mActivity.finish();
					} else {
						asSetPayPwd();
					}

				} else {
					asSetPayPwd();
				}
			}
		}
	};
	ICallBack iCallBackGetTimeStamp = new ICallBack() {

		@Override
		public void handleData(byte[] dataBuffer) {
			handleResponse(dataBuffer, iUpdateDataGetTimeStamp);
		}
	};

	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

		// Runs only after a pay password passed validation in onClick. The timestamp is passed to
		// payPwd.encrypt and payPwdConfirm.encrypt, and activeVA sends the values as accountPIN
		// and confirmPIN.
		@Override
		public void updateUi(Object result) {
			ByteBuffer bBuffer = (ByteBuffer) result;
			// The reply is read from the buffer as a length-prefixed byte block and decoded as
			// UTF-8 before the timestamp is parsed from it.
			byte[] byteDate = ByteUtils.readLengthPrefixed(bBuffer);
			String strDate = null;
			try {
				strDate = new String(byteDate, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String timestamp = UserResponseParser.parseTimeStamp(strDate).timestamp;

			// Both fields receive the account id before activation, and both values are used
			// for the request.
			payPwd.setEncryptFactor(ActivityVAActivePurse.this.userVAId);
			password = payPwd.encrypt(timestamp);

			payPwdConfirm.setEncryptFactor(ActivityVAActivePurse.this.userVAId);
			confirmPassword = payPwdConfirm.encrypt(timestamp);
			activeVA();
		}

		@Override
		public void handleErrorData(String resultCode) {
			showToast(resultCode);
			// Without a timestamp neither password can be encrypted, so the screen is left after
			// the message.
			ActivityVAActivePurse.this.onBackPressed();
		}
	};

	/**
	 * Sends activation with the encrypted values that iUpdateDataGetTimeStamp left in password and
	 * confirmPassword, so it must run after that callback; the reply goes through callBackActive
	 * to update_activeAccount.
	 */
	final void activeVA() {

		RequestVAActive active = new RequestVAActive();
		active.userCode = UserInfo.USER_NAME;
		if (Common.isNullOrEmpty(userVAId)) {
			active.acctCode = UserInfo.ACCOUNTNO;
		} else {
			active.acctCode = userVAId;
		}
		
		active.acctType = "101";
		active.accountPIN = password;
		active.confirmPIN = confirmPassword;

		InfoTask task = new InfoTask(this, true, callBackActive, true);
		task.execute(active);
	}

	ICallBack callBackActive = new ICallBack() {

		@Override
		public void handleData(byte[] dataBuffer) {
			handleResponse(dataBuffer, update_activeAccount);
		}
	};

	IUpdateData update_activeAccount = new IUpdateData() {

		@Override
		public void updateUi(Object result) {

			String _result = BasicActivity.parseEncryptedJson(result);

			ResponseVAActive _active = new ResponseVAActive();
			_active.paramJson(_result);

			// A null, empty or non-"0000" errCode counts as failure: errInfo is shown if present,
			// else a generic message, and the question row and answer field are disabled.
			if (Common.isNullOrEmpty(_active.errCode)||!_active.errCode.equals("0000")) {
				if(TextUtils.isEmpty(_active.errInfo)) {
					showToast("账户激活失败");
				} else {
					showToast(_active.errInfo);
				}
				
				rl_question.setClickable(false);
				mEditAnswer.setEnabled(false);
				return;
			}

			showToast("账户激活成功");
			// After success the exits are tried in order: a goToBizApp extra of true returns
			// RESULT_OK, a running BizAppJsBridge is marked stopped and the screen closes, and
			// otherwise the real-name prompt appears.
			UserInfo.ACCOUNTSTAT = "0";

			if (getIntent().hasExtra("goToBizApp")
					&& getIntent().getExtras().getBoolean(
							"goToBizApp")) {
				ActivityVAActivePurse.this.setResult(RESULT_OK);
				ComBizAppPermission.isNeedFinish = false;
				mActivity.finish();
			} else if (BizAppJsBridge.isRunning) {
				BizAppJsBridge.isRunning = false;
				mActivity.finish();
			} else {
				alertAuthLogout();
			}
		}

		@Override
		public void handleErrorData(String strError) {
			showToast(strError);
		}
	};

	/**
	 * Both dialog buttons close this screen; confirm first opens MyCardAddCardActivity with
	 * pageFrom set to realName.
	 */
	final void alertAuthLogout() {
		Common.showHintDialog(
				mActivity,
				getResources().getString(R.string.prompt),
				"       账户激活成功，您的账户还没有实名认证，确定要实名认证吗？",
				getResources().getString(R.string.confirm),
				getResources().getString(R.string.cancel),
				Gravity.CENTER,
				new HandleDialogData() {

					@Override
					public void handle() {
						Intent intentCard = new Intent(mContext,
								MyCardAddCardActivity.class);
						intentCard.putExtra("pageFrom", "realName");
						mContext.startActivity(intentCard);
						mActivity.finish();
					}
				}, new HandleDialogData() {

					@Override
					public void handle() {
						mActivity.finish();
					}
				});
	}

	/**
	 * Hides both the pay-password and question sections, leaving only title and button; onCreate
	 * calls it first and then shows one section, except for an already active account, where
	 * nothing more is shown unless the activity finishes.
	 */
	private void asNull() {
		rl_widget_setpwd.setVisibility(View.GONE);
		iv_line_setpwd.setVisibility(View.GONE);
		tv_setpwd_Tips.setVisibility(View.GONE);
		rl_question.setVisibility(View.GONE);
		rl_answer.setVisibility(View.GONE);
		iv_line_set_answer.setVisibility(View.GONE);
		title.setText("设置支付密码");
		btnOk.setText("确定");
	}

	/**
	 * Every shown caller reaches this after hasSavedSafeQuestion became true, so btnOk then runs
	 * the pay-password branch of onClick.
	 */
	final void asSetPayPwd() {
		rl_question.setVisibility(View.GONE);
		rl_answer.setVisibility(View.GONE);
		iv_line_set_answer.setVisibility(View.GONE);
		iv_line_setpwd.setVisibility(View.GONE);
		rl_widget_setpwd.setVisibility(View.VISIBLE);
		tv_setpwd_Tips.setVisibility(View.VISIBLE);
		title.setText("设置支付密码");
		btnOk.setText("确定");
	}

	/**
	 * Shows the question picker and answer field; reached only from onCreate when no question is
	 * saved.
	 */
	void asSetQuestion() {
		rl_widget_setpwd.setVisibility(View.GONE);
		iv_line_setpwd.setVisibility(View.GONE);
		tv_setpwd_Tips.setVisibility(View.GONE);
		rl_question.setVisibility(View.VISIBLE);
		rl_answer.setVisibility(View.VISIBLE);
		iv_line_set_answer.setVisibility(View.VISIBLE);
		title.setText("设置安保问题");
		btnOk.setText("完成");
	}

	/**
	 * Fills the ten fixed choices for the question dialog into the same list object that was
	 * passed to mQuestionsAdapter.
	 */
	private void getData() {

		mQuestionDataList.add("您父亲的生日");
		mQuestionDataList.add("您母亲的生日");
		mQuestionDataList.add("您配偶的生日");
		mQuestionDataList.add("您父亲的姓名");
		mQuestionDataList.add("您母亲的姓名");
		mQuestionDataList.add("您配偶的姓名");
		mQuestionDataList.add("您的出生地");
		mQuestionDataList.add("您的小学校名");
		mQuestionDataList.add("您的中学校名");
		mQuestionDataList.add("您的大学校名");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_va_active_purse);
		rl_question = (RelativeLayout) findViewById(R.id.rl_question);// 问题界面
		rl_answer = (RelativeLayout) findViewById(R.id.rl_answer);// 答案界面
		rl_widget_setpwd = (RelativeLayout) findViewById(R.id.rl_widget_setpwd);// 设置支付密码界面
		iv_line_set_answer = (ImageView) findViewById(R.id.iv_line_set_answer);
		iv_line_setpwd = (ImageView) findViewById(R.id.iv_line_setpwd);
		tv_setpwd_Tips = (TextView) findViewById(R.id.tv_setpwd_Tips);
		title = (TextView) findViewById(R.id.uptl_title);
		tv_question = (TextView) findViewById(R.id.tv_question);
		mEditAnswer = (EditText) findViewById(R.id.protection_answer);

		// 问题列表Dialog
		mQuestionsDialog = new Dialog(this, R.style.full_height_dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.chinaums_simple_list, null, false);
		ListView lv = (ListView) contentView.findViewById(R.id.csl_list);
		mQuestionsAdapter = new StringAdapter(this,
				mQuestionDataList);
		lv.setAdapter(mQuestionsAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a row closes the dialog and copies its text into tv_question, which
				// onClick later reads as the chosen question.
				mQuestionsDialog.dismiss();
				tv_question.setText(mQuestionsAdapter.getItem(position).toString());
			}
		});
		mQuestionsDialog.setContentView(contentView);
		rl_question.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mQuestionsDialog.show();

			}
		});
		getData();

		mActivity = this;

		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);

		payPwd = (PEEditText) findViewById(R.id.pay_password);
		pwdClear = (ImageView) findViewById(R.id.pwd_clear);
		pwdClear.setOnClickListener(this);
		payPwdConfirm = (PEEditText) findViewById(R.id.pay_confirm_password);
		pwdConfirmClear = (ImageView) findViewById(R.id.pwd_confirm_clear);
		pwdConfirmClear.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.ci_but_confirm);
		btnOk.setOnClickListener(this);

		btnServicePro = (Button) findViewById(R.id.service_protocol);
		btnServicePro.setOnClickListener(this);

		// The secure fields are configured before asNull and the step choice, so they are ready
		// whenever the pay-password form is shown.
		initSAEditText();
		asNull();

		// Example: ISQUESEXIST "1", registered but not active, gives the pay-password form; any
		// other ISQUESEXIST value gives the question form whatever the account state.
		if("1".equals(UserInfo.ISQUESEXIST)) {
			hasSavedSafeQuestion = true;
			if (!Common.checkVARegister()) 
			{
				registVA();
			} else if (!Common.checkVAActive()) {
				asSetPayPwd();
			} else {
				// An already active account closes with RESULT_OK only when goToBizApp is true.
				if (getIntent().hasExtra("goToBizApp")
						&& getIntent().getExtras().getBoolean(
								"goToBizApp")) {
					ActivityVAActivePurse.this.setResult(RESULT_OK);
					ComBizAppPermission.isNeedFinish = false;
					mActivity.finish();
				}
			}
		} else {
			asSetQuestion();
		}
	}

	/**
	 * No request fields are set here; the reply flows through callBackRegister to update_Account.
	 */
	final void registVA() {
		RequestVARegister register = new RequestVARegister();
		new InfoTask(this, true, callBackRegister, true).execute(register);
	}

	@Override
	public void onClick(View v) {
		// Question and answer are read on every click, even for the return or clear buttons, so
		// validation and setQuestionAnswer use the values current at that click.
		mMyQuestion = tv_question.getText().toString();
		mMyAnswer = mEditAnswer.getText().toString();
		if(v == imReturn) {
			onBackPressed();
		} else if (v == pwdClear) {
			payPwd.setText("");
		} else if (v == pwdConfirmClear) {
			payPwdConfirm.setText("");
		} else if (v == btnOk) {
			if(!hasSavedSafeQuestion) {
				if (Common.isNullOrEmpty(mMyQuestion)) {
					showToast("请选择安全问题！");
					return;
				}
				
				// The literal text 安全问题 is refused the same way as an empty question.
				if(mMyQuestion.contentEquals("安全问题")) {
					showToast("请选择安全问题！");
					return;
				}

				if (Common.isNullOrEmpty(mMyAnswer)) {
					showToast("请输入答案!");
					return;
				}
				
				// Answers of 128 characters or more are refused; exactly 127 passes.
				if(mMyAnswer.length() > 127) {
					showToast("输入的答案太长，请重新输入！");
					return;
				}
			} else {
				if (Common.isNullOrEmpty(payPwd.getText().toString())) {
					showToast("请输入支付密码");
					return;
				}
				
				// Only a length of exactly 6 passes: 5 or 7 characters show the length message.
				if(payPwd.getText().toString().length() != 6) {
					showToast("支付密码长度不是6位，请重新输入");
					return;
				}
			}
			if (!hasSavedSafeQuestion) {
				setQuestionAnswer();
			} else {
				// When Common.checkVAActive already reports an active account, the click does
				// nothing further.
				if (!Common.checkVAActive()) {
					getTimeStamp();
				}
			}
		} else if (v == btnServicePro) {
			Intent helpIntent = new Intent(this, HelpActivity.class);
			helpIntent.putExtra("code", 107);
			startActivity(helpIntent);
		}
	}

	/**
	 * First link of activation; the reply reaches iUpdateDataGetTimeStamp through
	 * iCallBackGetTimeStamp.
	 */
	public void getTimeStamp() {
		TimestampRequest timestampRequest = new TimestampRequest();
		new CommonInfoTask(this, false, true, iCallBackGetTimeStamp)
				.execute(timestampRequest);
	}

	ICallBack iSetQuesAnswCallBack = new ICallBack() {
		@Override
		public void handleData(byte[] dataBuffer) {
			handleResponse(dataBuffer, iSetQuesAnswUpdateData);
		}
	};

	IUpdateData iSetQuesAnswUpdateData = new IUpdateData() {

		@Override
		public void updateUi(Object result) {
			ByteBuffer bBuffer = (ByteBuffer) result;
			// This reply is read as a length-prefixed UTF-8 JSON block and judged by its
			// resultCode field, unlike the register and activate replies.
			byte[] byteDate = ByteUtils.readLengthPrefixed(bBuffer);

			String strResult;
			try {
				strResult = new String(byteDate, "UTF-8");
				JSONObject jsonObject = new JSONObject(strResult);
				String resultCode = jsonObject.getString("resultCode");
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals("0000")) {
					showToast("安全问题设置成功");
					// Marks the question saved in both the field and UserInfo, then picks the next
					// step with the same rule as onCreate.
					hasSavedSafeQuestion = true;
					UserInfo.ISQUESEXIST = "1";
					
					if (!Common.checkVARegister()) 
					{
						registVA();
					} else if (!Common.checkVAActive()) {
						asSetPayPwd();
					} else {
						if (getIntent()
								.hasExtra("goToBizApp")
								&& getIntent().getExtras().getBoolean(
										"goToBizApp")) {
							ActivityVAActivePurse.this.setResult(RESULT_OK);
							ComBizAppPermission.isNeedFinish = false;
							mActivity.finish();
						}
					}

				} else
					showToast("安全问题设置失败");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String resultCode) {
			// Errors from saving the question are shown in a dialog rather than a toast.
			showDialog(resultCode);
		}
	};

	private void setQuestionAnswer() {
		RequestSetQuestionAnswerInfo request = new RequestSetQuestionAnswerInfo();

		// Only the first question slot is filled; the second and third slots and all old answers
		// are sent empty.
		request.oldAnswer1 = "";
		request.question1 = mMyQuestion;
		request.answer1 = mMyAnswer;
		request.oldAnswer2 = "";
		request.question2 = "";
		request.answer2 = "";
		request.oldAnswer3 = "";
		request.question3 = "";
		request.answer3 = "";

		// Sent through RsaInfoTask rather than the InfoTask used for registration and activation;
		// the reply goes to iSetQuesAnswCallBack.
		new RsaInfoTask(this, iSetQuesAnswCallBack, true).execute(request);
	}

	protected void initSAEditText() {
		// Each field gets its own key, the class's simple name plus a suffix, e.g.
		// ActivityVAActivePursepassword and ActivityVAActivePursepasswordconfirm, with the same
		// certificate constant and settings.
		SecureEditTextHelper.configureEditText(true,
				ActivityVAActivePurse.class.getSimpleName() + "password", payPwd,
				ConstantDefine.VA_CER, 9, true);
		
		SecureEditTextHelper.configureEditText(true,
				ActivityVAActivePurse.class.getSimpleName() + "passwordconfirm", payPwdConfirm,
				ConstantDefine.VA_CER, 9, true);
	}

	@Override
	protected void onDestroy() {
	// Both secure fields are reset before super.onDestroy runs.
	SecureEditTextHelper.resetEditText(payPwd);
	SecureEditTextHelper.resetEditText(payPwdConfirm);
		super.onDestroy();
	}
	

}
