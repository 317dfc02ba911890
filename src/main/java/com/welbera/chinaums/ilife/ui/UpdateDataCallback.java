package com.welbera.chinaums.ilife.ui;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;

class UpdateDataCallback implements IUpdateData {
	final ActivityAuthInfoChange activity;
	
	UpdateDataCallback(ActivityAuthInfoChange ctx){
		activity = ctx;
	}

	@Override
	public void handleErrorData(String errorText) {
		activity.showDialog(errorText);
	}

	@Override
	public void updateUi(Object obj) {
		
		// The result is set before finish so the calling screen receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		// The edited values are copied into UserInfo.NICKNAME and subAccount as they stand on
		// screen.
		UserInfo.NICKNAME = activity.nickNameInput.getText().toString();
		UserInfo.GENDER = activity.gender;
		
		activity.finish();
	}

}
