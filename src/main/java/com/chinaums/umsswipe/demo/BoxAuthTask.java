/*
 * Background task that posts a prepared JSON body to the device-auth URL, logs the reply, and then
 * asks the driver for PIN entry. TrackDecryptTask starts it once track decryption has finished.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

/**
 * 盒子认证
 * 
 */
final class BoxAuthTask extends AsyncTask {

	final String requestBody;
	final TrackDecryptTask parentTask;
	BoxAuthTask(TrackDecryptTask p, String data)
	{
		parentTask=p;
		requestBody=data;
	}


	/**
	 * Never throws, because any failure becomes readable error text, so onPostExecute always has a
	 * String to log.
	 */
	private String requestBoxAuth() {
		String authResp;

		try{
			JsonHttpClient client = new JsonHttpClient(UiHelper.getAuthDeviceUrl());
			authResp = client.postJson(requestBody);
		}catch(Exception e){
			e.printStackTrace();
			authResp = "盒子认证失败:" + e.getLocalizedMessage();
		}
		return authResp;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestBoxAuth();
	}

	@Override
	protected void onPostExecute(Object result) {
		String authResp = (String) result;
		UiHelper.appendLog("盒子认证结果：" + authResp);	

		// The PIN request is made even when authentication failed, so only the logged text shows
		// the outcome.
		SwipeApplication.getDriver().requestPIN();
	}

	
}
