/*
 * Password recovery screen that looks up the account for an entered mobile number and, if the
 * account has a login password, opens ActivityFindPwdBefore. The OK handler accepts only text that
 * passes Common.isPhoneNum and starts with "1", then sends the trimmed number as loginKey through
 * InfoTask. The reply goes from callBackUserInfoQuestion to updateSafeQuestion, which turns the
 * account's JSON flags into intent extras. Error replies only show a dialog.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestGetUserInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySendSms extends BasicActivity 
{
	EditText phoneEdt;
	Button btnOk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms_layout);
		//退出	
		ImageView btnback = (ImageView) findViewById(R.id.uptl_return);
		btnback.setVisibility(View.VISIBLE);
		btnback.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		findViewById(R.id.uptl_title).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.uptl_title)).setText("找回密码");
		
		phoneEdt = (EditText) findViewById(R.id.phoneEdt);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Both checks read the untrimmed field text; failing either shows the 11-digit
				// prompt.
				if (Common.isPhoneNum(phoneEdt.getText().toString()) && phoneEdt.getText().toString().startsWith("1")) 
				{
					getUserInfoRequest(phoneEdt.getText().toString().trim());
				}
				else 
				{
					showToast("请输入11位手机号");
				}
			}
		});
	}
	
	/**
	 * The reply arrives later, in callBackUserInfoQuestion.
	 */
	final void getUserInfoRequest(String mobileNo) 
	{
		RequestGetUserInfo info = new RequestGetUserInfo();
		info.loginKey = mobileNo;
		InfoTask task = new InfoTask(this, false, callBackUserInfoQuestion,true);
		task.execute(info);
	}
	/*************************************************************
	 * 
	 *@Description:查询用户信息的回调函数
	 *
	 *************************************************************/
	ICallBack callBackUserInfoQuestion = new ICallBack() 
	{
		@Override
		public void handleData(byte[] data) 
		{
			handleResponse(data, updateSafeQuestion);
		}
	};
	/*************************************************************
	 * 
	 *@Description: 查询用户信息的类
	 *
	 *************************************************************/
	IUpdateData updateSafeQuestion = new IUpdateData2() 
	{
		@Override
		public void handleErrorData(String msg) 
		{
			showDialog(msg);
		}

		// errorCode is ignored, so both overloads show the same dialog.
		@Override
		public void handleErrorData(String msg, String errorCode) 
		{
			showDialog(msg);
		}

		@Override
		public void updateUi(Object result) 
		{
			try 
			{
				// A null result does nothing: no screen and no message.
				if (result != null) {
					byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) result);
					String str = new String(data,"UTF-8");
					JSONObject json = new JSONObject(str);
					Intent intent = new Intent(mContext,ActivityFindPwdBefore.class);
					// The number is read from the field again, untrimmed, when the reply arrives.
					intent.putExtra("mobile", phoneEdt.getText().toString());
					// realName is set only for "01" (false) or "03" (true); any other value leaves
					// the extra absent.
					if(json.optString("identityValidStat").equals("01")){
						//未通过实名认证
						intent.putExtra("realName", false);
	                }else if(json.optString("identityValidStat").equals("03")){
	                	//实名认证已通过
	                	intent.putExtra("realName", true);
	                }
					// Only "0" means there is no safe question; any other value sets true,
					// including a missing key, for which optString gives "".
					if(json.optString("isQuesExist").equals("0")){
						//没有安全问题
						intent.putExtra("isSafeQues", false);
	                }else{
	                	//已有安全问题
	                	intent.putExtra("isSafeQues", true);
	                }
					// opt returns the raw JSON value, so only the string "1" passes; a numeric 1
					// is an Integer, fails the check and shows the no-password toast.
					if("1".equals(json.opt("pinFlag"))){
						startActivity(intent);
					}else{
						showToast("该账号未设置登录密码");
					}			
				}
			} catch (JSONException e) {
				// Parse and decoding errors are only printed, so the user sees nothing.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	};
}
