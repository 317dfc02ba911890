/*
 * Handles the order-check reply for a third-party payment. The decrypted JSON is parsed into the
 * activity's payResult. A failed check ends with an error message, while a passing one starts the
 * payment flow. A request error instead returns a result JSON built from payResult and jsonObject
 * with RESULT_OK, then finishes.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseParser;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class Qmf3rdCheckOrderUpdate implements IUpdateData {
	public Qmf3rdCheckOrderUpdate(ActivityQmf3rdPayOrder activityQmf3rdPayOrder) {
		this.activity = activityQmf3rdPayOrder;
	}

	final ActivityQmf3rdPayOrder activity;

	public JSONObject jsonObject;

	@Override
	public void handleErrorData(String errorMsg) {
		Log.d("ActivityQmf3rdPayOrder", "UpdateDataQmfCheckOrder.handleErrorData():"
				+ errorMsg);
		// Only the code and message of the payResult the activity holds at this time are
		// overwritten before the result JSON is built.
		activity.payResult.code = "5555";
		activity.payResult.message = errorMsg;
		Intent intent = new Intent();
		intent.putExtra("result", activity.buildPayResultJson(activity.payResult, jsonObject));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}

	@Override
	public void updateUi(Object result) {
		String resultJson = BasicActivity.parseEncryptedJson(result);
		Log.d("ActivityQmf3rdPayOrder", "UpdateDataQmfCheckOrder.result_json="+resultJson);
		// payResult is replaced with the freshly parsed result, and its success flag alone decides
		// the branch below.
		activity.payResult = ResponseParser.parseCheckOrder(resultJson);

		if (!activity.payResult.success) {
			activity.finishWithError("订单信息有误");
		} else {
			activity.startPayFlow();
		}
	}
}
