/*
 * Shows a password dialog before a card is unbound. On OK the password is first checked locally,
 * and then a timestamp request runs. PasswordCallBack and PasswordUpdateData encrypt the password
 * with that timestamp and either return it to the caller or call requestUnbindCard. The answer to
 * requestUnbindCard goes through UnbindCallBack and UnbindUpdateData. These helpers read and write
 * the package-visible fields directly. Cancelling the dialog, pressing back or tapping the cancel
 * button finishes the activity.
 */
package com.chinaums.pospassport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestUnBindCard;

public class POSPassportUnBindActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener
{
	private Button cancelButton;
	private Button okButton;
	Dialog unbindDialog;
	PEEditText passwordEdit;
	/**
	 * Copied when the activity is built and used as the encryption factor, while requestUnbindCard
	 * reads UserInfo.ACCOUNTNO again.
	 */
	String accountNo = UserInfo.ACCOUNTNO;;
	/**
	 * Stays null until PasswordUpdateData stores the encrypted password, and requestUnbindCard
	 * sends it as acctPIN.
	 */
	String payPassword = null;
	private String bankCode;
	private String cardNo;
	String cardType;
	/**
	 * Each callback hands the response bytes to handleResponse together with its matching updater:
	 * one pair for the timestamp step and one for the unbind step.
	 */
	ICallBack passwordCallBack = new PasswordCallBack(this);
	IUpdateData passwordUpdateData = new PasswordUpdateData(this);

	ICallBack unbindCallBack = new UnbindCallBack(this);

	IUpdateData unbindUpdateData = new UnbindUpdateData(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Any of these extras may be absent and read as null.
		bankCode = getIntent().getStringExtra("bankCode");
		cardNo = getIntent().getStringExtra("bankCardNo");
		cardType = getIntent().getStringExtra("cardtype");
		unbindDialog = new Dialog(this, R.style.POSPassportDialog);  
		unbindDialog.setContentView(R.layout.chinaums_pospassport_unbind_dialog);  
		unbindDialog.setCanceledOnTouchOutside(false);//触摸dialog外区域，dialog不消失
		unbindDialog.setOnCancelListener(this);
		cancelButton  = (Button)unbindDialog.findViewById(R.id.btn_unbind_cancel);
		cancelButton.setOnClickListener(this);
		okButton = (Button)unbindDialog.findViewById(R.id.btn_unbind_ok);
		okButton.setOnClickListener(this);
		// A null cardType leaves the text view as the layout defines it. Any non-null type shows
		// it, and only "yuanquka" replaces its text.
		if(cardType != null) {
			TextView content = (TextView) unbindDialog.findViewById(R.id.unbind_content);
			if(cardType.equals("yuanquka")) {
				content.setText("解除已绑定的园区卡");
			}
			content.setVisibility(View.VISIBLE);
		}
		passwordEdit = (PEEditText)unbindDialog.findViewById(R.id.ed_password);
		SecureEditTextHelper.configureEditText(true,
				POSPassportUnBindActivity.class.getSimpleName() + "password",
				passwordEdit,
				ConstantDefine.VA_CER,
				9,
				false);
		unbindDialog.show();
	}

	@Override
	public void onBackPressed(){
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == okButton) {
			// Empty input and input shorter than 6 characters are rejected before any request is
			// made.
			if(Common.isNullOrEmpty(passwordEdit.getText().toString()))
				showToast("支付密码不能为空!");
			else if(passwordEdit.getText().toString().length() < 6)
				showToast("支付密码长度错误!");
			else { 
				// The password is not sent here. A server timestamp is fetched first, and the
				// password is encrypted with it in PasswordUpdateData.
				TimestampRequest request = new TimestampRequest();
				new CommonInfoTask(this,false,true,passwordCallBack).execute(new IGetCommonInfo[]{request});
			}
		} else if(v == cancelButton){
			unbindDialog.dismiss();
			finish();
		}
	}
	
	/**
	 * Must run only after payPassword has been set, because the request carries it as the PIN.
	 */
	final void requestUnbindCard() {
		RequestUnBindCard request = new RequestUnBindCard();
		request.customerId = UserInfo.USER_NAME;
		request.bankCode = bankCode;
		request.acctPIN = payPassword;
		request.accountNo = UserInfo.ACCOUNTNO;
		request.cardNo = cardNo;
		request.bizType = "A1";
		new InfoTask(this, true, unbindCallBack, false).execute(new IGetInfo[]{request});
	}
	
	@Override
	public void onDestroy() {
		SecureEditTextHelper.resetEditText(passwordEdit);
		super.onDestroy();
	}
}
