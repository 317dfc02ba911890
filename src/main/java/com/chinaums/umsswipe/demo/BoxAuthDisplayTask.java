package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

/**
 * 盒子认证: posts the reader's authentication data to the test server and shows its answer on the API screen.
 */
final class BoxAuthDisplayTask extends AsyncTask {
	final ApiFunctionActivity activity;
	final String requestBody;
	final String deviceId;
	final String cryptMessage;

	BoxAuthDisplayTask(ApiFunctionActivity a, String data, String deviceid, String message) {
		activity = a;
		requestBody = data;
		deviceId = deviceid;
		cryptMessage = message;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			JsonHttpClient client = new JsonHttpClient(UiHelper.getAuthDeviceUrl());
			return client.postJson(requestBody);
		} catch (Exception e) {
			e.printStackTrace();
			return "盒子认证失败:" + e.getLocalizedMessage();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.output.setText("盒子认证结果：" + result + "\ndeviceId: " + deviceId);
	}
}
