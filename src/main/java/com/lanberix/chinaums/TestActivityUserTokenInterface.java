/*
 * A test screen that sends three user-account requests: refreshing the user token, verifying a
 * card number with a holder name, and requesting an SMS code. Each click builds a request object,
 * fills it with fixed test values and hands it to InfoTask or CommonInfoTask together with one of
 * the callback fields. Every callback and updater field is built during field initialization,
 * before onCreate, and gets this activity in its constructor. The SMS request also carries a JSON
 * string of device details built by buildRequestJson.
 */
package com.lanberix.chinaums;

import android.os.Bundle;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.RefreshTokenRequest;
import com.welbera.chinaums.user.request.SmsCodeRequest;
import com.welbera.chinaums.user.request.VerifyCardAndNameRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户权限接口测试
 */
public class TestActivityUserTokenInterface extends BasicActivity implements View.OnClickListener{

	Button refreshTokenButton;
	Button verifyCardButton;
	TextView resultView;
	String token;

	/**
	 * The fields pair an ICallBack with an IUpdateData, but only the ICallBack of a pair is handed
	 * to a task in this class.
	 */
	ICallBack refreshTokenCallBack = new TestTokenResponseCallback(this);
	IUpdateData refreshTokenUpdater = new RefreshUserTokenUpdater(this);
	
	ICallBack statusCallBack = new UserTokenResponseCallback(this);
	IUpdateData statusUpdater = new QueryUserTokenUpdater(this);
	
	ICallBack verifyCardCallBack = new QueryUserTokenResponseCallback(this);
	IUpdateData verifyCardUpdater = new VerifyCardNumberUpdater(this);
	ICallBack loginCallBack = new CardBinResponseCallback(this);
	IUpdateData loginUpdater = new CardBinUpdater(this);
	/**
	 * 获取短信验证码
	 */
	ICallBack smsCallBack = new DataResponseCallback(this);
	IUpdateData smsUpdater = new TestTokenUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws
		// AndroidRuntimeException once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_token_test);
		initViews();
	}
	
	/**
	 * This runs only after setContentView in onCreate, since findViewById returns null until the
	 * layout is inflated.
	 */
	private void initViews(){
		refreshTokenButton = (Button)findViewById(R.id.refreshTokenButton);
		refreshTokenButton.setText("刷新用户令牌");
		refreshTokenButton.setOnClickListener(this);
		verifyCardButton = (Button) findViewById(R.id.verifyCardButton);
		verifyCardButton.setText("校验卡号姓名");
		verifyCardButton.setOnClickListener(this);
		resultView = (TextView)findViewById(R.id.resultView);
		//获取验证码
		nameView = (TextView) findViewById(R.id.nameEdit);
		// The SMS button is not stored in a field, so onClick matches it by view id rather than by
		// reference.
		findViewById(R.id.btnSmsCode).setOnClickListener(this);


	}
	/**
	 * 刷新权限
	 */
	private void refreshUserToken() {
		// Uses UserInfo.USER_NAME as usrsysid; the result goes to refreshTokenCallBack.
		RefreshTokenRequest request = new RefreshTokenRequest();
		request.usrsysid = UserInfo.USER_NAME;
		LogUtil.log("刷新用户令牌");
		new InfoTask(this, true, refreshTokenCallBack, true).execute(request);
	}

	private void verifyCardName(){
		VerifyCardAndNameRequest request = new VerifyCardAndNameRequest();
		request.cardName = "李四";
		request.cardNo = "6200000000000000";
		// CommonInfoTask takes the callback as its last argument, while InfoTask takes it third,
		// so the argument order differs between the two task types.
		new CommonInfoTask(this, true, true, verifyCardCallBack).execute(request);
	}
	
	
	TextView nameView;

	/**
	 * Returns a JSON object string holding device model, operating system, client id, plugin
	 * version and two fixed card fields, with Carrier always empty.
	 */
	private String buildRequestJson() {
		String result = "";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("Model", Common.getDeviceModel());
			jsonObj.put("Carrier", "");
			jsonObj.put("OS", "android");
			jsonObj.put("UUID", Common.createClientidIfNotExist(getApplicationContext()));
			jsonObj.put("UmsPlugin",
					ConfigInfo.getClientInfo().getClientVersion());
			jsonObj.put("cardNo4", "3118");
			jsonObj.put("cardName", "建设银行");
			// result is assigned only after every put succeeds, so a JSONException at any key
			// returns an empty string rather than partial JSON.
			result = jsonObj.toString();
		} catch (JSONException jsone) {

		}
		return result;
	}

	/**
	 * Sends the SMS code request with fixed test values, and the device JSON from buildRequestJson
	 * goes into hostSecurityInfo.
	 */
	public void requestSmsCode() {
		com.welbera.chinaums.user.request.SmsCodeRequest request = new SmsCodeRequest();
		request.businessCode = "201052";
		request.accountMobile = "13800000000";

		// The amount is sent as the string "0", not as a number.
		request.transAmt = "0";
		request.hostSecurityInfo = this.buildRequestJson();
		new CommonInfoTask(this, true, true, smsCallBack).execute(request);
	}

	@Override
	public void onClick(View v) {
		// The two stored buttons are matched by reference. The switch below runs after this chain
		// whatever the outcome, so a view that matches nothing here can still be handled by its
		// id.
		if(v == refreshTokenButton){
			refreshUserToken();
		}
		else if(v == verifyCardButton){
			verifyCardName();
		}
		switch (v.getId()){
			case R.id.btnSmsCode:
				de.akquinet.android.androlog.Log.e("btnSmsCode");
				requestSmsCode();
				break;
		}
	}
}
