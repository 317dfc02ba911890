/*
 * Lets the user set a new password at the end of password recovery, using the mobile, user name,
 * request type, SMS code and certNo passed in the intent. The OK button checks that the new
 * password is not empty, has at least 6 characters and matches the confirmation, then sends a
 * RequestPassReset through RsaInfoTask. The reply goes through passcallBack to handleResponse and
 * then to passUpdate, which goes back to the login screen when the result code is "0000".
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

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.RequestPassReset;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class ActivityFindForgetPwd extends BasicActivity{
	
	String mobile;
	String uName;
	String reqType;
	String smsCode;
	String certNo;
	EditText newPwd;
	EditText confirmPwd;
	Button btnOk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_forget_pwd_layout);
		ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
		backImg.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.setText("找回密码");
		titleText.setVisibility(View.VISIBLE);
		// These extras fill in the reset request; reqType decides whether certNo is sent.
		reqType = getIntent().getStringExtra("reqType");
		uName = getIntent().getStringExtra("uName");
		mobile = getIntent().getStringExtra("mobile");
		smsCode = getIntent().getStringExtra("smsCode");
		certNo = getIntent().getStringExtra("certNo");
		newPwd = (EditText)findViewById(R.id.newPwd);
		confirmPwd = (EditText)findViewById(R.id.confirmPwd);
		btnOk = (Button)findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String newPwdTxt = newPwd.getText().toString();
				if(Common.isNullOrEmpty(newPwdTxt)){
					
					showToast("密码为空");
					
				}else if(newPwdTxt.length()<6){

					Common.showHintDialog(ActivityFindForgetPwd.this,"密码长度有误","请输入6-20位的密码！");
					
				}else{
					
					String confirmPwdTxt = confirmPwd.getText().toString();
					// The comparison is exact and case-sensitive, so a trailing space in one field
					// counts as a mismatch.
					if(newPwdTxt.equals(confirmPwdTxt)){
						RequestPassReset requestPassReset = new RequestPassReset();
						requestPassReset.reqType = reqType;
						// certNo is set only for reqType "2", and vCode only when an SMS code was
						// passed in, so other paths leave those fields unset.
						if(reqType.equals("2")){
							requestPassReset.certNo = certNo;
						}
						if(!android.text.TextUtils.isEmpty(smsCode)){
							requestPassReset.vCode = smsCode;
						}
						requestPassReset.password = newPwdTxt;
						requestPassReset.mobile = mobile;
						requestPassReset.uName = uName;
						
						new RsaInfoTask(ActivityFindForgetPwd.this, passcallBack, true)
						.execute(requestPassReset);
						// The "pwd_lost" event is reported when the request is sent, before any
						// reply comes back.
						EventReporter.onEvent(ActivityFindForgetPwd.this, "pwd_lost");
						
					}else{
						
						showToast("两次密码输入不一致，请重新输入！");
						
					}
					
				}
				
			}
		});
		
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 修改密码回调
	 */
	ICallBack passcallBack = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, passUpdate);
		}
	};

	IUpdateData passUpdate = new IUpdateData() {

		@Override
		public void handleErrorData(String errorData) {
			// One exact server message about a wrong first answer is replaced with a prompt to
			// enter the correct security-question answer; any other message is shown unchanged.
			String msg = errorData.contentEquals("答案1错误") ? "请输入正确的安全问题答案!"
					: errorData;
			showDialog(msg);
			EventReporter.onEvent(ActivityFindForgetPwd.this, "pwd_edit_failed");
		}

		@Override
		public void updateUi(Object data) {
			if (data != null) {
				// The payload is read as a ByteBuffer, and the length-prefixed body is taken from
				// it and decoded as UTF-8 JSON.
				byte[] byteData = ByteUtils
						.readLengthPrefixed((ByteBuffer) data);
				try {
					String resultData = new String(byteData, "UTF-8");
					JSONObject obj = new JSONObject(resultData);
					// Any other result code does nothing here, and a decoding or JSON error is
					// only printed, so in those cases the user stays on this screen.
					if ("0000".equals(JsonHelper.getHtmlText(obj, "resultCode"))) {
						showToast("密码修改成功！");
						EventReporter.onEvent(ActivityFindForgetPwd.this, "pwd_edit_success");
						Intent intent = new Intent(ActivityFindForgetPwd.this, ActivityLogin.class);
						// CLEAR_TOP goes back to a login screen already in the task and closes the
						// screens above it, this one included.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
}
