package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.bizapp.CacheItem;
import cn.welbera.ui.TimerButton;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestERPBind;
import com.welbera.chinaums.user.request.SmsCodeRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of adding a park card: an SMS code goes to the phone from MyInputCardInfoERPActivity as the
 * screen opens; the code, the card and its park are then bound (RequestERPBind). A bound card is
 * announced with the local broadcast "com.chinaums.yqk_bind", which closes the earlier steps and
 * reloads the card list.
 */
public class MyCardVerifyCodeERPActivity extends BasicActivity implements View.OnClickListener {

	private EditText codeInput;
	private TimerButton sendCodeButton;
	private Button submitButton;
	private ImageView backButton;
	private ImageView clearButton;
	private String cardNo;
	private String phoneNum;
	private CacheItem selectedYuanquInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_verify);
		((TextView) findViewById(R.id.title_view)).setText(R.string.verify);
		backButton = (ImageView) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		codeInput = (EditText) findViewById(R.id.input_code);
		sendCodeButton = (TimerButton) findViewById(R.id.send_verify_code);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);

		Intent intent = getIntent();
		cardNo = intent.getStringExtra("cardNo");
		phoneNum = intent.getStringExtra("phoneNum");
		selectedYuanquInfo = (CacheItem) intent.getSerializableExtra("selectedYuanquInfo");
		((TextView) findViewById(R.id.show_info)).setText("请填写手机" + Common.changePhoneNumber(phoneNum) + "下发的验证码");
		sendVerifyCode();
	}

	private void sendVerifyCode() {
		SmsCodeRequest request = new SmsCodeRequest();
		request.accountMobile = phoneNum;
		request.transAmt = "";
		request.businessCode = "201070";
		request.hostSecurityInfo = Common.getSecurityInfo(getApplicationContext(), cardNo, "", selectedYuanquInfo.value);
		new CommonInfoTask(this, true, true, sendCodeCallback).execute(new IGetCommonInfo[] { request });
	}

	ICallBack sendCodeCallback = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, sendCodeUpdater);
		}
	};

	IUpdateData sendCodeUpdater = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			sendCodeButton.startCountdown(MyCardVerifyCodeERPActivity.this, Common.second, codeInput, null);
			showToast("请注意查收您的短信");
		}

		@Override
		public void handleErrorData(String msg) {
			showDialog(msg);
		}
	};

	private void submitBind(String authCode) {
		RequestERPBind request = new RequestERPBind();
		request.MCCode = selectedYuanquInfo.type;
		request.MCName = selectedYuanquInfo.value;
		request.cardPhone = phoneNum;
		request.bankCardNo = cardNo;
		request.authCode = authCode;
		new InfoTask(this, true, bindCallback, true).execute(request);
	}

	ICallBack bindCallback = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, bindUpdater);
		}
	};

	IUpdateData bindUpdater = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			try {
				JSONObject json = new JSONObject(parseEncryptedJson(result));
				if ("0000".equals(json.optString("respCode"))) {
					showToast("园区卡绑定成功");
					LocalBroadcastManager.getInstance(MyCardVerifyCodeERPActivity.this)
							.sendBroadcast(new Intent("com.chinaums.yqk_bind"));
					finish();
				} else {
					showToast(json.optString("respMsg"));
				}
			} catch (JSONException e) {
				showToast("园区卡绑定失败");
			}
		}

		@Override
		public void handleErrorData(String msg) {
			showToast(msg);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == clearButton) {
			codeInput.setText("");
		} else if (v == sendCodeButton) {
			sendVerifyCode();
		} else if (v == submitButton) {
			String authCode = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				showToast(R.string.input_verify_code);
				return;
			}
			hiddenInput();
			submitBind(authCode);
		}
	}
}
