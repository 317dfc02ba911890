package com.welbera.chinaums.ilife.ui;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.GlobalState;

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
		// The edited values are copied into GlobalState.deviceId and subAccount as they stand on
		// screen.
		GlobalState.deviceId = activity.nickNameInput.getText().toString();
		GlobalState.subAccount = activity.gender;
		
		activity.finish();
	}

}
