/*
 * Screen that either registers a new account or, when started with the action "resetPwd", resets
 * the login password, using the mobile number passed in the intent. onCreate reads the intent
 * before building the views, because the title, hints and security question rows depend on that
 * mode. For the OK button, onClick checks the password, its repeat and the six-character SMS code,
 * then builds a request and runs it on an RsaInfoTask. Each request gets an ICallBack field that
 * forwards the reply bytes to handleResponse with its paired IUpdateData. Those handlers read and
 * write this activity's package-visible fields, such as mStrMobile, strPassword and question1.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ViewUtil;
import com.welbera.chinaums.user.request.RequestGetMesgCodeInfo;
import com.welbera.chinaums.user.request.RequestPassQuery;
import com.welbera.chinaums.user.request.RequestPassReset;
import com.welbera.chinaums.user.request.RequestRegisterInfo;

/**
 * 注册页面
 */
public class ActivityRegister extends BasicActivity implements View.OnClickListener{
	public static final String TAG = "ActivityRegister";
	private CheckBox checkBox;
	private EditText editMobile;//手机号
	EditText editPasswordDynamic;//手机动态密码
	private EditText editPassword;
	private EditText editPasswordRepeat;
	private Button buttonOK;
	private ImageView btnGoback;
	private Button descriptionBtn;
	private ImageView btnClearName;
	TimerButton buttonGetPasswordDynamic;
	private ViewUtil viewUtil=new ViewUtil();
	private LinearLayout llQuestion,llAnswer;
	private ImageView lineQuestion,lineAnswer;
	private TextView tvQuestions;
	private EditText mEditAnswer;
	private String answer;
	private String action;
	private RequestPassQuery mRequestPassQuery;
	String mStrMobile;         // 手机号
	String strPassword; 			// 密码
	private String strPasswordDynamic;    // 动态码
	/**
	 * Starts as the question cached in ActivityLogin when this object is built, and QuestionUpdate
	 * may overwrite it; findPwd sends an answer and showQuestion shows the rows only when it is
	 * non-empty.
	 */
	String question1=ActivityLogin.question1;
	/**
	 * Set in onCreate; RegisterUpdate passes it to its dialogs, so it is null until onCreate has
	 * run.
	 */
	ActivityRegister context;
	private TextView tvSetPwd;
	
	/**
	 * Each ICallBack/IUpdateData pair serves one kind of request; this pair handles the SMS code
	 * request sent by getVertifyCode.
	 */
	ICallBack passwordDynamic = new PasswordDynamicCallBack(this);
	IUpdateData ipasswordDynamic = new PasswordDynamicUpdate(this);

	/**
	 * Pair for the registration request sent from onClick.
	 */
	ICallBack iRegisterCallBack = new RegisterCallBack(this);
	IUpdateData iRegisterUpdateData = new RegisterUpdate(this);
	
	/**
	 * Pair for the password reset request sent by findPwd.
	 */
	ICallBack passcallBack = new PassCallBack(this);
	IUpdateData passUpdate = new PassUpdate(this);
	
	/**
	 * Pair for the security question query sent by getSecretQuestionRequest; QuestionUpdate fills
	 * question1 from its reply.
	 */
	ICallBack callBack = new QuestionCallBack(this);
	IUpdateData update = new QuestionUpdate(this);
	// 重置密码
	private void findPwd(){
		RequestPassReset mRequestPassReset = new RequestPassReset();
		// mEditAnswer is looked up only in reset mode, and onClick calls findPwd only in that
		// mode, so the answer field exists whenever a question is known here.
		if (!Common.isNullOrEmpty(question1)) {
			answer = mEditAnswer.getText().toString();
			mRequestPassReset.answer = answer;
		}
		// strPasswordDynamic and strPassword were refreshed from the fields at the start of
		// onClick, just before this call.
		mRequestPassReset.vCode = strPasswordDynamic;
		mRequestPassReset.password = strPassword;
		mRequestPassReset.mobile = mStrMobile;
		// The reply comes back through passcallBack to PassUpdate.
		new RsaInfoTask(this, passcallBack,true).execute(mRequestPassReset);
		EventReporter.onEvent(this, "pwd_lost");
	}
	
	private void getSecretQuestionRequest(){
		mRequestPassQuery = new RequestPassQuery();
		mRequestPassQuery.mobile = mStrMobile;
		de.akquinet.android.androlog.Log.d(TAG, "safetyQuestion--mobile:"+mStrMobile);
		// The reply reaches QuestionUpdate through callBack.
		new CommonInfoTask(this, false, callBack).execute(mRequestPassQuery);
	}
	
	//获取动态密码
	private void getVertifyCode(String mobileNo) {
		
		RequestGetMesgCodeInfo mRequestGetMesgCodeInfo = new RequestGetMesgCodeInfo();
		mRequestGetMesgCodeInfo.mobileNo = mobileNo;
		// The message type comes from the AUTH_MESSAGE_SEND function tag; the reply goes through
		// passwordDynamic to PasswordDynamicUpdate, which restarts the countdown.
		mRequestGetMesgCodeInfo.msgType = UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND
				.getMsgType();
		mRequestGetMesgCodeInfo.content = "ANDROID";

		new CommonInfoTask(this,false, passwordDynamic).execute(mRequestGetMesgCodeInfo);

	}
	
	private void initData(){
		// 获取手机号
		mStrMobile = this.getIntent().getStringExtra("mobile");
		// An action of "resetPwd" switches the screen to password reset; any other action, or
		// none, means registration.
		action = this.getIntent().getAction();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// initData must run before initView, which reads action and mStrMobile to choose the mode.
		initData();
		initView();
	}
	
	private void initView() {
		setContentView(R.layout.unionpay_plug_user_register);
		TextView tvTitles = (TextView)findViewById(R.id.uptl_title);
		tvTitles.setText("注册");
		btnGoback = (ImageView) findViewById(R.id.uptl_return);
		btnGoback.setVisibility(View.VISIBLE);
		btnGoback.setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new ListenerOnCheckedChange());
        // 说明按钮
        descriptionBtn = (Button) findViewById(R.id.tv_Btn);
        descriptionBtn.setOnClickListener(this);
		editPassword = (EditText) findViewById(R.id.EditPassword);
		editPassword.addTextChangedListener(Common.forbiddenChinese);
		editPasswordRepeat = (EditText) findViewById(R.id.EditPasswordRepeat);
		editPasswordRepeat.addTextChangedListener(Common.forbiddenChinese);
		editMobile = (EditText) findViewById(R.id.EditMobile);
		buttonGetPasswordDynamic = (TimerButton) findViewById(R.id.ButtonGetPasswordDynamic);
		buttonGetPasswordDynamic.setOnClickListener(this);
		editPasswordDynamic = (EditText) findViewById(R.id.EditPasswordDynamic);
		// The countdown starts as soon as the screen opens, with the same Common.second value that
		// PasswordDynamicUpdate uses after a code is sent.
		buttonGetPasswordDynamic.startCountdown(this, Common.second, editPasswordDynamic);
       
		buttonOK = (Button) findViewById(R.id.ButtonOK);
		buttonOK.setOnClickListener(this);
	
		btnClearName = (ImageView) findViewById(R.id.EditMobile_clear);
		btnClearName.setOnClickListener(this);
		
		tvSetPwd = (TextView) findViewById(R.id.tvSetPwd);
		
		// Reset mode: the security question views are looked up only here, so in registration mode
		// those fields stay null and showQuestion must not be called.
		if (action != null && action.equals("resetPwd")) {
			editPassword.setHint("请输入新密码");
			tvTitles.setText("找回登录密码");
			editMobile.setText(mStrMobile);
			tvSetPwd.setText("重置密码    ");
			buttonOK.setText("确定");
			llQuestion=(LinearLayout)findViewById(R.id.llQuestion);
			tvQuestions=(TextView)findViewById(R.id.protection_questions);
			llAnswer=(LinearLayout)findViewById(R.id.llAnswer);
			mEditAnswer=(EditText)findViewById(R.id.protection_answer);
			lineQuestion=(ImageView)findViewById(R.id.lineQuestion);
			lineAnswer=(ImageView)findViewById(R.id.lineAnswer);
			// Shows the question at once if question1 was already known from ActivityLogin.
			showQuestion();
		}

	}
	//展示问题列表
		final void showQuestion() {
			// With no question, the rows keep the visibility set in the layout.
			if (!Common.isNullOrEmpty(question1)) {
				llQuestion.setVisibility(View.VISIBLE);
				llAnswer.setVisibility(View.VISIBLE);
				lineQuestion.setVisibility(View.VISIBLE);
				lineAnswer.setVisibility(View.VISIBLE);
				tvQuestions.setText(question1);
			}
			
		}
	@Override
	public void onClick(View v) {
		
		// The fields are read on every click, whichever view was tapped, so findPwd and the
		// register request see the latest text.
		strPassword = editPassword.getText().toString();
		String strPasswordRepeat = editPasswordRepeat.getText().toString();
		
		strPasswordDynamic = editPasswordDynamic.getText().toString();
		if(v == descriptionBtn){
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("code", 104);
			startActivity(intent);
		}else if (v == buttonGetPasswordDynamic) {
			
			// Checks mStrMobile from the intent, not the text typed in editMobile.
			if (!Common.isPhoneNum(mStrMobile))
				showToast("请输入有效的手机号!");
			else
				getVertifyCode(mStrMobile);

		}else if (v == btnGoback) {
				this.onBackPressed();
		}else if(v == btnClearName){
			// Clears only the visible text; mStrMobile keeps its value.
			editMobile.setText("");
		}else if(v == buttonOK){
			
			// Checks run in order and stop at the first failure: empty password, fewer than 6
			// characters, an SMS code that is not exactly 6 characters, then a mismatch with the
			// repeat. For example, a 5-character password is rejected before the code is looked
			// at, and the code "12345" fails even when both passwords match.
			if (Common.isNullOrEmpty(strPassword)) {
				showToast("请输入登录密码！");
				return;
			}
			if (strPassword.length() < 6) {
				showToast("登录密码必须为6-20位字符或数字");
				return;
			}

			if (Common.isNullOrEmpty(strPasswordDynamic)
					|| strPasswordDynamic.length() != 6) {
				showToast(R.string.mycard_input_verifycode_formError_prompt);
				return;
			}
			if (!strPassword.equals(strPasswordRepeat)) {
				showToast("两次输入的密码不一致！");
				return;
			}
			// Both modes share the validation above; only the request sent differs.
			if (action != null && action.equals("resetPwd")) {
				findPwd();
			} else {
				// 发送注册请求
				RequestRegisterInfo mRequestRegisterInfo = new RequestRegisterInfo();
				mRequestRegisterInfo.extraCode = "";
				mRequestRegisterInfo.IMEI = UserInfo.getImeiStr(this);
				mRequestRegisterInfo.IMSI = UserInfo.getImsiStr(this);
				mRequestRegisterInfo.mobile = mStrMobile;
				mRequestRegisterInfo.password = strPassword;
				mRequestRegisterInfo.passwordDynamic = strPasswordDynamic;
				mRequestRegisterInfo.deviceType = "ANDROID";
				
				// The reply goes through iRegisterCallBack to RegisterUpdate; on success,
				// RegisterSuccessHandler returns the mobile and password to the caller.
				new RsaInfoTask(this, iRegisterCallBack,true)
						.execute(mRequestRegisterInfo);
				EventReporter.onEvent(this, "register");
			}
		}
	}

	
	/**
	 * Switches only editPassword between visible and masked text; editPasswordRepeat keeps its
	 * input type.
	 */
	class ListenerOnCheckedChange implements CompoundButton.OnCheckedChangeListener{

		public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
			if (checked) {
				editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
		}
    	
    }
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event closes the screen and is consumed with true; repeats while the
		// key is held, and other keys, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
}
