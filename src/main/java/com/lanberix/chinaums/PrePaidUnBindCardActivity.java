/*
 * Asks for the prepaid card's password in a full-screen dialog and submits an unbind request.
 * onCreate shows the dialog and reads the PrePaidCardBin from the intent extra "data". Confirm
 * checks the secure input and sends a timestamp request through CommonInfoTask to
 * commonInfoCallback. The cancel button or cancelling the dialog finishes the activity.
 * submitUnbind sends a PrepaidUnbindCardRequest built from cardInfo and accountPin through
 * InfoTask to submitCallback; neither submitUnbind nor the assignment of accountPin happens in
 * this class.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sa.isecurity.plugin.KeyboardConfig;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.model.PrePaidCardBin;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.PrepaidUnbindCardRequest;

import java.io.UnsupportedEncodingException;

public class PrePaidUnBindCardActivity extends BasicActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener {

	Dialog passwordDialog;
	Button cancelButton;
	Button confirmButton;
	SAEditText passwordInput;
	PrePaidCardBin cardInfo;
	String unbindType = UserInfo.BORNDATE;
	String timestamp;

	private void showPasswordDialog(Context context) {
		// Outside touches do not close the dialog, so it can only be cancelled through the back
		// key, which reaches onCancel.
		passwordDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		passwordDialog.setContentView(R.layout.non_secure_accounts_password);
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.setOnCancelListener(this);

		cancelButton = (Button) passwordDialog
				.findViewById(R.id.btn_cancel_unbind);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) passwordDialog
				.findViewById(R.id.btn_confirm_unbind);
		confirmButton.setOnClickListener(this);
		passwordInput = (SAEditText) passwordDialog
				.findViewById(R.id.unbindcard_pwdinput);
		// Must run after passwordInput is looked up in the dialog's layout.
		setupPasswordInput();

		try{
			String cardNo = new String(CryptoFacade.decodeString(PreferenceStore.getInstance().getCardNo(this, UserInfo.SSID)), "UTF-8");
			String cardType = new String(CryptoFacade.decodeString(PreferenceStore.getInstance().getCardType(PrePaidUnBindCardActivity.this, UserInfo.SSID)), "UTF-8");
			if (!TextUtils.isEmpty(cardNo)) {
				TextUtils.isEmpty(cardType);
			}
		}catch(UnsupportedEncodingException e){
			de.akquinet.android.androlog.Log.d("POSPassportTypeSwitchActivity", e.getMessage());
		}
		
		passwordDialog.show();
	}

	private void initCardInfo() {
		cardInfo = (PrePaidCardBin) getIntent().getSerializableExtra("data");
	}

	ICallBack submitCallback = new PrePaidUnBindResponseCallback(this);
	IUpdateData submitUpdateData = new PrePaidUnBindResultHandler(this);

	/**
	 * Stays null unless set from outside this class; submitUnbind sends it as accountPIN.
	 */
	String accountPin = null;

	/**
	 * Needs cardInfo, which onCreate sets through initCardInfo.
	 */
	final void submitUnbind() {
		PrepaidUnbindCardRequest request = new PrepaidUnbindCardRequest();
		{
			request.userCode = UserInfo.USER_NAME;
			request.cardNo = cardInfo.cardNo;
			request.cardInstCode = cardInfo.cardInstCode;
			request.accountPIN = accountPin ;
		}
		new InfoTask(PrePaidUnBindCardActivity.this, true, submitCallback, true).execute(request);
	}

	ICallBack commonInfoCallback = new PrePaidUnBindCardDataCallback(this);
	public IUpdateData commonInfoUpdateData = new PrePaidUnBindCardUpdateHandler(this);

	/**
	 * <pre>setupPasswordInput:卡密码
	 * </pre>
	 */
	protected void setupPasswordInput() {
		KeyboardConfig config = new KeyboardConfig(); 
		config.functionKeyColor = android.graphics.Color.BLACK;// 功能键背景
		config.keyboardMode = 2;
		config.maxLength = 6;// 输入密码最大长度
		config.minLength = 6;// 输入密码最小长度
		config.keyboardName = new StringBuilder().append(
				PrePaidUnBindCardActivity.class.getSimpleName()).append(
				"password").toString();
		config.hideText = true;
		config.randomKeys = false;// 随机键盘

		//注册展示软键盘页面
		passwordInput.setKeyboardConfig(config);
		// Same check code as the password fields on the add-card screen: the hex of VA_CER.
		passwordInput.setCheckCode(HexCodec.bytesToHex(ConstantDefine.VA_CER));// 设置校验码
		
		// Without focus the field gets no standard input; touches go to
		// PrePaidUnBindCardTouchListener instead.
		passwordInput.setFocusable(false);
		passwordInput.setOnTouchListener(new PrePaidUnBindCardTouchListener(this));
	}

	public void clearPassword() {
		if (passwordInput != null) {
			passwordInput.clearInput();
		}
	}

	public void requestCommonInfo() {
		RequestTimestamp request = new RequestTimestamp();
		new CommonInfoTask(PrePaidUnBindCardActivity.this, false, true, commonInfoCallback).execute(request);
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

		if (v == confirmButton) {
			if (Common.isNullOrEmpty(passwordInput.getText().toString())) {
				showToast("支付密码不能为空!");
				return;
			} else if (passwordInput.getText().toString().length() < 6) {
				showToast("支付密码长度错误!");
				return;
			} else {
				requestCommonInfo();
			}
		} else if (v == cancelButton) {
			// Dismissing before finishing closes the dialog's window together with the activity.
			passwordDialog.dismiss();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the dialog before cardInfo is read; cardInfo is only needed once submitUnbind
		// runs.
		showPasswordDialog(this);
		initCardInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Wipes the secure password input when the screen is destroyed.
		clearPassword();
	}
}
