/*
 * Screen for editing the user's nickname and gender. onCreate binds the views, then fills them
 * from the Intent extras. GenderCheckListener writes "1" or "0" into gender. Submitting sends a
 * RequestAuthInfoChange through InfoTask. The reply goes to ResponseCallback, and
 * UpdateDataCallback then stores the new values in UserInfo and closes the screen with RESULT_OK.
 */
package com.welbera.chinaums.ilife.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestAuthInfoChange;

import java.io.File;

public class ActivityAuthInfoChange extends BasicActivity implements View.OnClickListener {
	/** 提交 */
	private Button submitButton;
	private ImageView closeButton;// 关闭

	private String nickName;// 昵称
	/**
	 * Package-visible so UpdateDataCallback can read the final text after a successful save.
	 */
	EditText nickNameInput;
	private ImageView clearButton;

	/**
	 * Written by GenderCheckListener and read by UpdateDataCallback; it stays null until an extra
	 * or a radio click sets it.
	 */
	String gender;//性别
	private RadioGroup genderGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;

	RadioGroup.OnCheckedChangeListener genderListener = new GenderCheckListener(this);

	// 提交修改的回调
	ICallBack callBack = new ResponseCallback(this);
	/**
	 * ResponseCallback passes this on together with the reply bytes.
	 */
	IUpdateData updateListener = new UpdateDataCallback(this);

	/***
	 * 读取上个页面传递过来的数据
	 */
	private void loadIntentData() {
		Intent centerData = getIntent();
		gender = centerData.getStringExtra("gender");
		nickName = centerData.getStringExtra("nickName");

		// 显示昵称和性别
		nickNameInput.setText(nickName);
		// Only "1" and "0" check a button, and checking one fires genderListener, which writes the
		// same value back. Any other extra leaves both buttons unchecked and gender as received.
		if("1".equals(gender)){
			maleButton.setChecked(true);
		}else if("0".equals(gender)){
			femaleButton.setChecked(true);
		}
	}

	/***
	 * 初始化界面控件
	 */
	private void initViews() {
		submitButton = (Button) findViewById(R.id.infolist_bottom_btn);
		submitButton.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.top_right_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);

		clearButton = (ImageView) findViewById(R.id.personal_info_nickname_clear_button);
		clearButton.setOnClickListener(this);

		nickNameInput = (EditText) findViewById(R.id.input2_view);
		nickNameInput.setOnClickListener(this);
		
		genderGroup = (RadioGroup) findViewById(R.id.personal_info_sex_group);
		genderGroup.setOnCheckedChangeListener(genderListener);

		((TextView) findViewById(R.id.mainview_title))
		.setText("修改个人资料");
		
		// These are bound after the group listener is set but before loadIntentData, which needs
		// them.
		maleButton = (RadioButton) findViewById(R.id.male_radio_button);
		femaleButton = (RadioButton) findViewById(R.id.female_radio_button);
	}

	// 点击提交按钮
	private void onSubmit() {
		submitInfo();
	}

	public void submitInfo() {
		// userName comes from UserInfo rather than from the screen, and gender can still be null
		// if nothing was checked.
		RequestAuthInfoChange params = new RequestAuthInfoChange("0070", "user");
		params.userName = UserInfo.USER_NAME;
		params.nickName = nickNameInput.getText().toString();
		params.gender = gender;
		InfoTask task = new InfoTask(this, true, callBack, true);
		task.execute(params);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 384);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void finish() {
		
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:// 拍照
				try {
					startCrop(Uri.fromFile(new File(UmsConstant.EMPTY_TEXT)));
					// Case 1000 reads the photo path stored in UmsConstant.EMPTY_TEXT and clears
					// it once the crop has started. If startCrop throws, the clear is skipped.
					UmsConstant.EMPTY_TEXT = "";
				} catch (Exception e) {
					LogUtil.log("上传失败：" + e.getMessage());
				}
				break;
			case 1001:// 相册
				try {
					// Gallery results carry the image URI directly in the returned Intent.
					startCrop(data.getData());
					
				} catch (Exception e) {
					LogUtil.log("上传失败：" + e.getMessage());
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == submitButton) {
			onSubmit();
		} else if (view == closeButton) {
			finish();
		} else if (view == clearButton) {
			nickNameInput.setText("");
		} else if (view == nickNameInput) {
			try {
				nickNameInput.requestFocus();
				// Setting the same text again and placing the selection at its length moves the
				// cursor to the end on each tap.
				nickNameInput.setText(nickNameInput.getText());
				nickNameInput.setSelection(nickNameInput.getText().length());
			} catch (Exception e) {
				LogUtil.log("<-----e---->" + e.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_update);

		// initViews must run first, because loadIntentData writes into the views it binds.
		initViews();
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the shared loading indicator before teardown.
		Common.cancelLoading();
		super.onDestroy();
	}
}
