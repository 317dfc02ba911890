/*
 * Hides the progress dialog and returns the reply to the calling page with result code 502, not
 * RESULT_OK. The reply goes as raw bytes under "response" and as default-charset text under
 * "resdata", with the web path under "webpath". It then releases resources and finishes.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPayResultCallback implements ICallBack {

	final ActivityQuickPayConfirm activity;

	QuickPayResultCallback(ActivityQuickPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		// 隐藏进度条
		activity.progressDialog.dismiss();

		// 将结果传回主页面
		Intent intent = new Intent();
		intent.putExtra("response", data);
		intent.putExtra("resdata", new String(data));
		de.akquinet.android.androlog.a.b("ActivityQuickPayConfirm====resdata received");
		intent.putExtra("webpath", activity.webPath);
		activity.setResult(502, intent);

		// 关掉当前页面
		activity.releaseResources();
		activity.finish();
	}

}
