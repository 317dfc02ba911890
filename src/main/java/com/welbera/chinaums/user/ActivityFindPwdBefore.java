/*
 * Offers the ways to recover the password for the mobile number passed in, showing or hiding each
 * option according to the "realName" and "isSafeQues" extras. The identity option, and the safety
 * option for users without real name, open ActivityFindPwdSmsCode directly. For real-name users
 * the safety option runs two requests in order: first a safety-question query, whose success
 * stores question1 on ActivityLogin, then an SMS code request, whose success opens
 * ActivityRegister. Each reply passes through an ICallBack to handleResponse and then to its
 * matching IUpdateData.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.RequestGetMesgCodeInfo;
import com.welbera.chinaums.user.request.RequestPassQuery;
import com.welbera.chinaums.user.response.ResponseSafeQuestionQuery;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFindPwdBefore extends BasicActivity implements OnClickListener{

	LinearLayout identifyLayout;
	RelativeLayout safetyLayout;
	String mobile;
	/**
	 * Both are read with a default of false, so they are never null and unbox in onCreate and
	 * onClick without checks.
	 */
	Boolean isRealName;
	Boolean isSafeQues;
	TextView safetyText;
	
	/**
	 * 生成动态密码
	 */
	ICallBack passwordDynamic = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, ipasswordDynamic);
		}
	};

	/**
	 * Second step of the real-name safety path: any reply that handleResponse passes on is treated
	 * as the code having been sent, and reqType "3" and the "resetPwd" action are passed on to
	 * ActivityRegister.
	 */
	IUpdateData ipasswordDynamic = new IUpdateData() {

		@Override
		public void handleErrorData(String errorData) {

			showDialog(errorData);

		}

		@Override
		public void updateUi(Object data) {

			showToast("请注意查收您的短信");
			Intent intent = new Intent(mContext,
					ActivityRegister.class);
			intent.putExtra("mobile", mobile);
			intent.putExtra("reqType", "3");
			intent.setAction("resetPwd");
			startActivityForResult(intent, 0);

		}

	};
	
	/**
	 * 获取用户安全问题
	 */
	IUpdateData updateSafeQuestion = new IUpdateData() {

		@Override
		public void handleErrorData(String errInfo) {
			EventReporter.onEvent(mContext,"get_supportcard_list_failed");
			showToast(errInfo);
		}

		@Override
		public void updateUi(Object obj) {
			byte[] byteData = ByteUtils
					.readLengthPrefixed((ByteBuffer) obj);
			try {
				String json = new String(byteData, "UTF-8");
				ResponseSafeQuestionQuery response = new ResponseSafeQuestionQuery();
				response.paramJson(json);
				// An empty or non-"0000" result code ends the flow with a toast, so no SMS code is
				// requested.
				if (TextUtils.isEmpty(response.resultCode)
						|| !response.resultCode.equals("0000")) {
					EventReporter.onEvent(mContext,"get_safe_question_failed");
					showToast("查询该用户信息失败");
				} else {
					// A JSON error while reading question1 is only printed, and the SMS code
					// request below is still sent.
					try {
					// Kept in a static field of ActivityLogin rather than passed in an intent.
					ActivityLogin.question1 = JsonHelper.getHtmlText(new JSONObject(json),"question1");
					} catch (JSONException e) {
								e.printStackTrace();
						}
					getVertifyCode(mobile);					
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	};

	ICallBack callBackSafeQuestion = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, updateSafeQuestion);
		}
	};
	
	
	/**
	 * 生成动态密码
	 * 
	 * @param mobileNo
	 *            手机号
	 * 
	 */
	final void getVertifyCode(String mobileNo) {
		RequestGetMesgCodeInfo request = new RequestGetMesgCodeInfo();
		request.mobileNo = mobileNo;
		// The message type comes from the AUTH_MESSAGE_SEND entry of the function tag table, and
		// content is the fixed text "ANDROID".
		request.msgType = UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getMsgType();
		request.content = "ANDROID";
		new CommonInfoTask(mContext, false, passwordDynamic)
				.execute(request);
	}
	
	/**
	 * 安全问题请求
	 */
	private void sendSafeQuestionRequest() {
		RequestPassQuery requestPassQuery = new RequestPassQuery();
		requestPassQuery.mobile = mobile;
		// The request carries only the mobile number; its reply goes to callBackSafeQuestion.
		new CommonInfoTask(this, false, true, callBackSafeQuestion)
				.execute(requestPassQuery);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_before_layout);
		mobile = getIntent().getStringExtra("mobile");
		isRealName = getIntent().getBooleanExtra("realName", false); 
		isSafeQues = getIntent().getBooleanExtra("isSafeQues", false);
		identifyLayout = (LinearLayout) findViewById(R.id.identifyLayout);
		safetyLayout = (RelativeLayout) findViewById(R.id.safetyLayout);
		
		// Without real name, the identity row is hidden and the safety row is relabelled as the
		// SMS verification code option. With real name but no safety question, the safety row is
		// hidden. With both flags set, both rows stay.
		if(!isRealName){
			identifyLayout.setVisibility(View.GONE);
			safetyText = (TextView) findViewById(R.id.safetyText);
			findViewById(R.id.line).setVisibility(View.GONE);
			safetyText.setText("手机验证码");
		}else if(!isSafeQues){
			findViewById(R.id.line).setVisibility(View.GONE);
			safetyLayout.setVisibility(View.GONE);
		}
		
		ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
		backImg.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.setText("找回密码");
		titleText.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		safetyLayout.setOnClickListener(this);
		identifyLayout.setOnClickListener(this);
		findViewById(R.id.custom_service).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.uptl_return:
			finish();
			break;
		case R.id.identifyLayout:
			// reqType "2" marks the identity path, and pageLayout names the row that was chosen.
			Intent intent = new Intent(this,ActivityFindPwdSmsCode.class);
			intent.putExtra("pageLayout", "identifyLayout");
			intent.putExtra("reqType", "2");
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			break;
		case R.id.safetyLayout:
			// Real-name users go through the safety-question query first; everyone else goes
			// straight to the SMS code screen with reqType "3".
			if(isRealName){
				sendSafeQuestionRequest();
			}else{
				intent = new Intent(this,ActivityFindPwdSmsCode.class);
				intent.putExtra("reqType", "3");
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			}
			
			break;
		case R.id.custom_service:
			Uri uri = Uri.parse("tel:"+"5550100"); 
			// ACTION_DIAL opens the dialer with the number filled in and needs no permission.
			intent = new Intent(Intent.ACTION_DIAL, uri); 
			startActivity(intent); 
			break;
		}
	}
}
