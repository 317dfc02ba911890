/*
 * Shows a payment-password dialog as soon as the activity is created and closes the activity when
 * that dialog is cancelled. The pay button checks the secure password input and then requests a
 * server timestamp whose reply goes to payQueryCallBack. requestPay sends a token request carrying
 * orderId, with the reply going to payCallBack. finishPayment dismisses the dialog and finishes
 * with RESULT_OK, while cancel, back and dialog cancellation finish without setting a result here.
 */
package com.chinaums.pospassport;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.user.request.PosTokenRequest;

import java.io.UnsupportedEncodingException;
import com.lanberix.chinaums.R;

public class POSPassportPayActivity extends BasicActivity implements DialogInterface.OnCancelListener ,View.OnClickListener{
	
	/** 密码框与相关组件 */
	private Dialog passwordDialog;
	SAEditText passwordInput;
	TextView errorText;
	Button cancelButton, payButton;
	
	private String storedCardNo = null;
	private String storedPhone = null;
	
	String payAmount;
	/**
	 * Read once when the activity instance is built; later changes to UserInfo.ACCOUNTNO do not
	 * reach this field.
	 */
	String merchantKey = UserInfo.ACCOUNTNO;
	/** 服务器时间戳，密码加密时使用 */
	String timeStamp;
	
	// 请求参数
	String orderId = null;
	
	/** 时间戳请求回调 */
	ICallBack payQueryCallBack = new PayActivityCallback(this);
	public IUpdateData payUpdate = new PayTimestampListener(this);
	/**  支付请求回调 */
	ICallBack payCallBack = new PayUpdateCallback(this);
	IUpdateData updateListener = new PayTokenListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPasswordDialog(this);
	}
	
	
	private void showPasswordDialog(Context context) {
		passwordDialog = new Dialog(context, R.style.mydialog);
		passwordDialog.setContentView(R.layout.dialog_pay_observer_t);
		// Outside touches cannot close the dialog, but a cancel still reaches onCancel, which
		// finishes the activity.
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.setOnCancelListener(this);
		// 密码框
		cancelButton = (Button) passwordDialog.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		payButton = (Button) passwordDialog.findViewById(R.id.button_pay);
		payButton.setOnClickListener(this);
		passwordInput = (SAEditText) passwordDialog.findViewById(R.id.input_pay_password);
		/** 初始化安全键盘 */
		initPasswordInput();
		errorText = (TextView) passwordDialog.findViewById(R.id.text_password_error);
		errorText.setVisibility(View.GONE);
		// Reads and decodes the stored card number and card type for UserInfo.SSID; storedCardNo
		// and storedPhone (which receives the card-type value) are set together only when both are
		// non-empty, otherwise both stay null.
		try {
			String temp = new String(CryptoFacade.decodeString(
					PreferenceStore.getInstance().getCardNo(this, UserInfo.SSID)), "UTF-8");
			String temp2 = new String(CryptoFacade.decodeString(
					PreferenceStore.getInstance().getCardType(this, UserInfo.SSID)), "UTF-8");
			if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(temp2)) {
				storedCardNo = temp;
				storedPhone = temp2;
			}
		} catch (UnsupportedEncodingException e) {
			de.akquinet.android.androlog.Log.d("POSPassportTypeSwitchActivity", e.getMessage());
		}

		passwordDialog.show();
	}
	
	/**
	 * Ends a completed payment: the dialog is closed, RESULT_OK is set for the caller and the
	 * activity finishes.
	 */
	final void finishPayment(String orderId, String isLu, String token) {
		passwordDialog.dismiss();
		String tempUserAcct = UserDbHelper.getCertificateBySsidAndImsi(this, UserInfo.SSID,
				GlobalState.resolveDeviceIdFromContext(this));
		if (tempUserAcct != null && !tempUserAcct.equals("")) {
			CryptoFacade.decodeString(tempUserAcct);
		}
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * 支付请求
	 */
	final void requestPay() {
		// tokenType "1" with an empty bankCardNo; the orderId field is sent as accountPIN and the
		// reply goes to payCallBack.
		PosTokenRequest req = new PosTokenRequest();
		req.userCode = UserInfo.USER_NAME;
		req.tokenType = "1";
		req.bankCardNo = "";
		req.accountPIN = orderId;
		new InfoTask(this, true, payCallBack, true).execute(req);
	}
	

	protected void initPasswordInput() {
		com.sa.isecurity.plugin.KeyboardConfig conf = new com.sa.isecurity.plugin.KeyboardConfig();
		conf.textColor = Color.BLACK;
		conf.keyboardType = 2;
		// Equal min and max of 6 make the keyboard take exactly six characters, matching the
		// length check in onClick.
		conf.maxLength = 6;
		conf.minLength = 6;
		conf.keyboardName = POSPassportPayActivity.class.getSimpleName() + "password";
		conf.popup = true;
		conf.fullScreen = false;
		passwordInput.initKeyboard(conf);
		passwordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
		// Focus is turned off, and touches on the field go to PayTouchListener.
		passwordInput.setFocusable(false);
		passwordInput.setOnTouchListener(new PayTouchListener(this));
	}
	
	public void clearPassword() {
		if (passwordInput != null) {
			passwordInput.clearInput();
		}
	}
	
	public void requestPayInfo() {
		com.welbera.chinaums.ilife.request.RequestTimestamp req 
			= new com.welbera.chinaums.ilife.request.RequestTimestamp();
		new CommonInfoTask(this, false, true, payQueryCallBack).execute(req);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// clearPassword checks for null, so this is harmless if the dialog's input was never
		// found.
		clearPassword();
	}
	


	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}


	@Override
	public void onClick(View v) {
		if (v == payButton) {
			if (Common.isNullOrEmpty(passwordInput.getText().toString())) {
				this.showToast("支付密码不能为空!");
				return;
			}
			
			// The keyboard caps input at 6, so this rejects anything shorter; five characters
			// shows the length toast and stops.
			if (passwordInput.getText().toString().length() < 6) {
				this.showToast("支付密码长度错误!");
				return;
			}
			// Only the timestamp is requested here; payQueryCallBack receives the reply.
			requestPayInfo();
			
		} else if (v == cancelButton) {
			passwordDialog.dismiss();
			finish();
		}
	}
}
