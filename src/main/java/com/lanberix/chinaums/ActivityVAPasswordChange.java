/*
 * Runs a payment-password change screen with three secure PIN fields. A tap on the confirm button
 * checks each field locally, then starts two network requests in a row. getTimeStamp asks for a
 * server timestamp, and iCallBackGetTimeStamp passes the reply to iUpdateDataGetTimeStamp. That
 * handler encrypts each field with the account number and that timestamp, then calls
 * changePassword, whose reply flows through callBack into update. The encrypted strings and
 * timeStamp live in shared fields, so changePassword depends on updateUi having filled them first.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitix.powerenter.PEEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestVAChangePayPassword;
import com.welbera.chinaums.user.response.ResponseVAChangePayPassword;

import java.io.UnsupportedEncodingException;

import android.text.TextUtils;

public class ActivityVAPasswordChange extends BasicActivity implements View.OnClickListener
{
	/**
	 * Their plain text is read only for the length checks in onClick; the values sent to the
	 * server come from encrypt().
	 */
	PEEditText oldPayPwdView, newPayPwdView, newPayPwdConfirmView;
	private ImageView returnView, clearOldView, clearNewView, clearConfirmView;
	private Button modifyBtn;
	
	/**
	 * Null until the first timestamp reply; updateUi sets all four before changePassword reads the
	 * three PIN fields.
	 */
	String oldPassword, newPassword, newPasswordConfirm, timeStamp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chinaums_va_password_change);
		((TextView) this.findViewById(R.id.uptl_title)).setText("修改支付密码");
		
		returnView = (ImageView) this.findViewById(R.id.uptl_return);
		returnView.setVisibility(View.VISIBLE);
		returnView.setOnClickListener(this);
		oldPayPwdView = (PEEditText) this.findViewById(R.id.pay_password);
		clearOldView = (ImageView) this.findViewById(R.id.pwd_clear);
		clearOldView.setOnClickListener(this);
		newPayPwdView = (PEEditText) this.findViewById(R.id.new_pay_password);
		clearNewView = (ImageView) this.findViewById(R.id.new_pwd_clear);
		clearNewView.setOnClickListener(this);
		newPayPwdConfirmView = (PEEditText) this.findViewById(R.id.new_pay_confirm_password);
		clearConfirmView = (ImageView) this.findViewById(R.id.new_pwd_confirm_clear);
		clearConfirmView.setOnClickListener(this);
		modifyBtn = (Button) this.findViewById(R.id.ci_but_confirm);
		modifyBtn.setOnClickListener(this);
		
		// Must run after the findViewById calls above, because it hands those views to the helper.
		initSAEditText();
	}
	
	@Override
	protected void onDestroy() {
		SecureEditTextHelper.resetEditText(newPayPwdConfirmView);
		SecureEditTextHelper.resetEditText(newPayPwdView);
		SecureEditTextHelper.resetEditText(oldPayPwdView);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected  void initSAEditText() {
		// Each field gets a key made of the class simple name plus its own suffix, e.g.
		// "ActivityVAPasswordChangeoldpassword"; the VA_CER constant, 9 and both true flags are
		// the same for all three.
		SecureEditTextHelper.configureEditText(true,
				ActivityVAPasswordChange.class.getSimpleName()
						+ "oldpassword", oldPayPwdView,
				ConstantDefine.VA_CER,
				9, true);
		SecureEditTextHelper.configureEditText(true,
				ActivityVAPasswordChange.class.getSimpleName()
						+ "newpassword", newPayPwdView,
				ConstantDefine.VA_CER,
				9, true);
		SecureEditTextHelper.configureEditText(true,
				ActivityVAPasswordChange.class.getSimpleName()
						+ "newcomfirmpassword", newPayPwdConfirmView,
				ConstantDefine.VA_CER,
				9, true);
	}
	
	@Override
	public void onClick(View view)
	{
		// Checks run in field order and return at the first failure, so one tap shows at most one
		// toast; a five-character old PIN stops before the new fields are checked.
		if (view == modifyBtn)
		{
			if (Common.isNullOrEmpty(oldPayPwdView.getText().toString()))
			{
				showToast("请输入原始密码");
				return;
			}
			if (oldPayPwdView.getText().toString().length() != 6)
			{
				showToast("原始密码长度不是6位，请重新输入");
				return;
			}
			if (Common.isNullOrEmpty(newPayPwdView.getText().toString()))
			{
				showToast("请输入新密码");
				return;
			}
			if (newPayPwdView.getText().toString().length() != 6)
			{
				showToast("新密码长度不是6位，请重新输入");
				return;
			}
			if (Common.isNullOrEmpty(newPayPwdConfirmView.getText().toString()))
			{
				showToast("请再次输入新密码");
				return;
			}
			if (newPayPwdConfirmView.getText().toString().length() != 6)
			{
				showToast("确认密码长度不是6位，请重新输入");
				return;
			}
			// Reached only when all three fields hold exactly six characters; it starts the
			// request chain but sends no PIN itself.
			getTimeStamp();
		}
		else if (view == returnView)
		{
			this.onBackPressed();
		}
		else if (view == clearOldView) 
		{
			oldPayPwdView.clear();
		}
		else if (view == clearNewView) 
		{
			newPayPwdView.clear();
		}
		else if (view == clearConfirmView) 
		{
			newPayPwdConfirmView.clear();
		}
	}
	
	ICallBack iCallBackGetTimeStamp = new ICallBack()
	{
		@Override
		public void handleData(byte[] response)
		{
			handleResponse(response, iUpdateDataGetTimeStamp);
		}
	};
	
	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData()
	{
			@Override
			public void updateUi(Object response)
			{
					String responseString = null;
					// The response object is cast to a ByteBuffer and one length-prefixed block is
					// read from it. If decoding throws, responseString stays null and is passed to
					// the parser as null.
					byte[] responseBytes = ByteUtils.readLengthPrefixed((java.nio.ByteBuffer) response);
				try {
					responseString = new String(responseBytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ResponseGetTimeStamp updateTimeStamResponse = UserResponseParser.parseTimeStamp(responseString);
				timeStamp = updateTimeStamResponse.timestamp;
				
				// encrypt all three PINs with the account number and the server timestamp
				oldPayPwdView.setEncryptFactor(UserInfo.ACCOUNTNO);
				oldPassword = oldPayPwdView.encrypt(timeStamp);
				newPayPwdView.setEncryptFactor(UserInfo.ACCOUNTNO);
				newPassword = newPayPwdView.encrypt(timeStamp);
				newPayPwdConfirmView.setEncryptFactor(UserInfo.ACCOUNTNO);
				newPasswordConfirm = newPayPwdConfirmView.encrypt(timeStamp);
				
				// Called only after all three encrypted values are stored, because changePassword
				// reads them from the fields.
				changePassword();
			}
			
			@Override
			public void handleErrorData(String message)
			{
				showToast(message);
				// A failed timestamp request closes the screen, unlike the change-request error
				// handler below, which keeps it open.
				onBackPressed();
			}
	};
	
	public void getTimeStamp()
	{
		TimestampRequest request =  new TimestampRequest();
		// The reply is delivered to iCallBackGetTimeStamp, which forwards it through
		// handleResponse.
		new CommonInfoTask(this, false, true, iCallBackGetTimeStamp).execute(request);
	}
	
	final void changePassword()
	{
		// Fills the request from the static UserInfo values and the encrypted strings; the
		// confirmation is sent as its own field next to the new PIN.
		RequestVAChangePayPassword request = new RequestVAChangePayPassword();
		request.userCode = UserInfo.USER_NAME;
		request.acctCode = UserInfo.ACCOUNTNO;
		request.accountPIN = oldPassword;
		request.newPIN = newPassword;
		request.confirmPIN = newPasswordConfirm;
		// The reply arrives in callBack and is passed on to update.
		new InfoTask(this, true, callBack, true).execute(request);
	}
	
	ICallBack callBack = new ICallBack()
	{
		@Override
		public void handleData(byte[] response)
		{
			handleResponse(response, update);
		}
	};
	
	IUpdateData update = new IUpdateData()
	{
		@Override
		public void updateUi(Object response)
		{
			// Unlike the timestamp reply, this one is passed through parseEncryptedJson before its
			// JSON is read.
			String responseString = parseEncryptedJson(response);
			ResponseVAChangePayPassword responseVAChangePayPassword = new ResponseVAChangePayPassword();
			responseVAChangePayPassword.paramJson(responseString);
			// Only errCode "0000" counts as success; a reply without errCode is a failure.
			if ("0000".equals(responseVAChangePayPassword.errCode))
			{
				showToast("密码修改成功");
				
				Intent intent = new Intent();
				intent.setClass(ActivityVAPasswordChange.this, ActivityPasswordManage.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if ActivityPasswordManage is already in the task,
				// every activity above it, this one included, is finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			else
			{
				// The server's errInfo is shown when present; a null or empty errInfo falls back
				// to a generic failure message.
				if (!TextUtils.isEmpty(responseVAChangePayPassword.errInfo))
				{
					showToast(responseVAChangePayPassword.errInfo);
				}
				else
				{
					showToast("密码修改失败");
				}
			}
		}
		
		@Override
		public void handleErrorData(String message)
		{
			// Only a toast is shown here; the screen stays open with its fields as they are, so
			// the user can tap confirm again.
			showToast(message);
		}
	};
}
