/*
 * Screen for paying an order from the user's account balance with a password. onCreate reads a
 * string array from the intent's "data" bundle, takes the amount from the JSON in its second
 * entry, wires the views and queries the balance when an account number is set. Pressing OK
 * compares balance with amount as whole numbers, then fetches a server timestamp, encrypts the
 * typed password with it and sends the payment. The payment response bytes, their text and the
 * first array entry go back as the activity result. Balance, amount, timestamp and password sit in
 * fields shared by these asynchronous callbacks.
 */
package com.lanberix.chinaums.user.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.dynamicengine.ServiceRequest;
import cn.welbera.util.DialogUtil;

import com.chinaums.qmf2.model.PayModel;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.model.OrderInfoResponse;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.response.IResponseGroupBuyItem;
import com.welbera.chinaums.user.response.ResponseVABalance;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 全民付账户支付
 */
public class ActivityAccountPay extends BasicActivity {

	static final String TAG = ActivityAccountPay.class.getSimpleName();
	private PayModel model = PayModel.getInstance();
	/**
	 * Carries the "data" string array: entry 0 is used as the web path and entry 1 as JSON holding
	 * "amount"; both are passed to ServiceRequest.
	 */
	private Bundle dataBundle;
	private OrderInfoResponse bean;
	private Button buttonok;
	private TextView tv_account_code;
	TextView edit_account_balance;
	private TextView edit_amount;
	PEEditText passwordEt;
	/**
	 * 账户余额
	 */
	String acctBalance;
	/**
	 * Set from the server response just before the password is encrypted with it.
	 */
	String timeStamp;
	/**
	 * 应支付金额
	 */
	String amount;
	/**
	 * Normally the timestamp-encrypted password; onActivityResult can also set it from a returned
	 * extra.
	 */
	String password;
	private IResponseGroupBuyItem item;
	String webpathString;
	ProgressDialog progressdialog;

	/**
	 * 初始化
	 * 
	 */
	private void init() {

		tv_account_code = (TextView) findViewById(R.id.tv_account_code);
		edit_account_balance = (TextView) findViewById(R.id.edit_account_balance);
		edit_amount = (TextView) findViewById(R.id.edit_amount);
		passwordEt = (PEEditText) findViewById(R.id.edit_passwrd);
		initSAEditText();
		buttonok = (Button) findViewById(R.id.buttonok);

		tv_account_code.setText(UserInfo.ACCOUNTNO);
		// Relies on amount having been set already, which is why onCreate calls setAmount before
		// init.
		edit_amount.append("应付金额：" + Common.moneyTran(amount, 1) + "元");
		buttonok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A failed parse leaves the value at 0. With balance "1000" and amount "1500",
				// 1000 < 1500 shows the hint; if acctBalance is still null, parseInt throws,
				// acctBal stays 0, and any positive amount is refused.
				int acctBal = 0;
				try {
					acctBal = Integer.parseInt(acctBalance);
				} catch (Exception e) {
					e.printStackTrace();
				}

				int amt = 0;

				try {
					amt = Integer.parseInt(amount);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.d(TAG, "acctBal = " + acctBal);
				Log.d(TAG, "amt = " + amt);

				if (acctBal < amt) {
					Common.showHintDialog(ActivityAccountPay.this, "提示",
							"账户余额不足，请去充值！");
				} else {

					if (!Common.isNullOrEmpty(passwordEt.getText().toString())) {

						// Starts the chain: the timestamp callback encrypts the password and then
						// calls pay.
						getTimeStamp();

					} else {
						showToast("支付密码不能为空!");
					}

				}

			}
		});
	}

	/**
	 * Returns the raw bytes, the same bytes decoded with the default charset, and the web path; it
	 * dismisses the dialog that pay creates right after sending.
	 */
	ICallBack callBackPayOver = new ICallBack() {

		@Override
		public void handleData(byte[] data) {

			progressdialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("response", data);
			intent.putExtra("resdata", new String(data));
			intent.putExtra("webpath", webpathString);
			setResult(Activity.RESULT_OK, intent);

			finish();
			clearPasswordEd();
		}
	};

	/**
	 * 清除密码输入框内容
	 */
	public void clearPasswordEd() {
		if (passwordEt != null) {
			passwordEt.clear();
		}
	}

	/**
	 * Expects password to hold the timestamp-encrypted value; pin is filled from it.
	 */
	final void pay() {

		String data[] = this.dataBundle.getStringArray("data");
		webpathString=data[0];
		ServiceRequest serviceRequest = new ServiceRequest(this, data[1], data[0]);
		serviceRequest.pin = this.password;
		serviceRequest.saleType = "3";
		serviceRequest.accountNo = UserInfo.ACCOUNTNO;
		serviceRequest.appUserNo = UserInfo.USER_NAME;
		// TextUtils.isEmpty is true for both null and "", so either turns on isVaMode.
		if(TextUtils.isEmpty(webpathString)){
			serviceRequest.isVaMode=true;
		}
		serviceRequest.send(callBackPayOver);
		progressdialog = DialogUtil.createProgressDialog(this, "支付中，请稍候", false);
		progressdialog.show();

	}

	/**
	 * 设置应付金额
	 * 
	 */
	private void setAmount() {
		String data[] = this.dataBundle.getStringArray("data");
		// If entry 1 is null or not valid JSON, amount stays null; optString gives "" when the key
		// is missing.
		if (data[1] != null) {

			try {
				JSONObject json = new JSONObject(data[1]);
				amount = json.optString("amount");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取账户余额
	 * 
	 */
	public void getAccountBalance() {
		// 判断绑定状态
		if (Common.isNullOrEmpty(UserInfo.ACCOUNTNO)) {
			// With no account number the balance is never fetched, so acctBalance stays null and
			// the OK check treats it as 0.
			edit_account_balance.setText("账户余额：0.00 元");
		} else {
			requestVABanlance();
		}
	}

	/**
	 * 获取时间戳
	 * 
	 */
	public void getTimeStamp() {

		// The task result reaches iCallBackGetTimeStamp, which passes the bytes to handleResponse
		// together with iUpdateDataGetTimeStamp.
		IGetCommonInfo request = new TimestampRequest();
		new CommonInfoTask(ActivityAccountPay.this, false, true,
				iCallBackGetTimeStamp).execute(request);

	}

	ICallBack iCallBackGetTimeStamp = new ICallBack() {

		@Override
		public void handleData(byte[] model) {
			handleResponse(model, iUpdateDataGetTimeStamp);
		}
	};

	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {

			ByteBuffer buffer = (ByteBuffer) obj;
			byte[] encryptedBody;

			// The body is read as a length-prefixed block, decoded as UTF-8, then parsed for the
			// timestamp.
			encryptedBody = ByteUtils.readLengthPrefixed(buffer);

			String response = null;
			try {
				response = new String(encryptedBody, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ResponseGetTimeStamp bean = UserResponseParser
					.parseTimeStamp(response);

			timeStamp = bean.timestamp;
			// The encrypted value, not the typed text, is what pay sends as pin.
			password = passwordEt.encrypt(timeStamp);
			pay();
		}

		@Override
		public void handleErrorData(String pData) {
			// A timestamp failure shows the message and leaves the screen without paying.
			showToast(pData);
			onBackPressed();
		}
	};

	protected void initSAEditText() {

		// The field is keyed by class name plus "password" and is reset again in onDestroy.
		SecureEditTextHelper
				.configureEditText(true, ActivityAccountPay.class.getSimpleName()
						+ "password", passwordEt, ConstantDefine.N_CER, 8, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {

		case Activity.RESULT_OK:
			// Only request code 1 with RESULT_OK is handled: its "password" extra replaces both
			// the field text and the password.
			switch (requestCode) {

			case 1:
				password = data.getExtras().getString("password");
				passwordEt.setText(password);
				break;

			default:
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_account_pay_info);
		((TextView) findViewById(R.id.uptl_title)).setText("全民付账户支付");
		homeBtn = (ImageView) findViewById(R.id.uptl_return);
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		// Read first because setAmount here and pay later both take the array from it.
		dataBundle = this.getIntent().getBundleExtra("data");
		setAmount();
		// views must exist before the balance text is set
		init();
		getAccountBalance();

	}

	@Override
	protected void onDestroy() {
		// Resets the secure password field before the activity goes away.
		SecureEditTextHelper.resetEditText(passwordEt);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Passes balance query bytes to handleResponse with update_Account.
	 */
	ICallBack callBack_Account = new ICallBack() {

		@Override
		public void handleData(byte[] model) {
			handleResponse(model, update_Account);
		}
	};

	/**
	 * 查询账户余额
	 */
	void requestVABanlance() {
		// 1.初始化请求数据
		RequestVABalance requestInfo = new RequestVABalance();
		requestInfo.userCode = UserInfo.USER_NAME;// 签约用户编号
		requestInfo.acctCode = UserInfo.ACCOUNTNO;// 账号
		requestInfo.acctType = "101";// 签约类型
		// 2.启动请求
		new InfoTask(this, true, callBack_Account, false)
				.execute(requestInfo);
	}

	/**
	 * 更新账户余额
	 */
	IUpdateData update_Account = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {

			// The decoded JSON fills ResponseVABalance; the balance is kept for the OK check as
			// well as shown.
			String deString = parseEncryptedJson(obj);
			ResponseVABalance response = new ResponseVABalance();
			response.paramJson(deString);
			acctBalance = response.acctBalance;
			edit_account_balance.setText("账户余额："
					+ Common.moneyTran(acctBalance, 1) + " 元");

		}

		// Errors are ignored, so acctBalance stays null and the OK check refuses any positive
		// amount.
		@Override
		public void handleErrorData(String pData) {

		}
	};

}
