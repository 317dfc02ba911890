/*
 * Handles the reply to a card payment sent from ActivityCardPayConfirm and first hides the
 * progress dialog. In native mode it parses the reply as JSON. On success it returns to
 * ContentTab; otherwise it shows an error. In the other mode it hands the raw bytes back to the
 * calling page as the activity result.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonChecker;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

class ActivityCardPayCallback implements ICallBack {

	final ActivityCardPayConfirm activity;

	ActivityCardPayCallback(ActivityCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		// 隐藏进度条
		activity.progressDialog.dismiss();

		BasicActivity.isKeepOriginal = false;

		// 如果是原生输卡号支付,采用本地界面
		if (activity.isNativePay) {

			String response = new String(data);

			// 判断跟统一支付约定的报文
			if (new JsonChecker().isJsonString(response)) {

				try {

					JSONObject obj = new JSONObject(new String(data));

					// optString returns an empty string for a missing key, so none of these three
					// is ever null and the comparisons below cannot throw.
					String resCode = obj.optString("respCode");
					String errCode = obj.optString("errCode");
					String errInfo = obj.optString("errInfo");

					// Either field signals success, so {"respCode":"01","errCode":"0000"} still
					// counts as paid.
					if ("00".equals(resCode) || "0000".equals(errCode)) {
						activity.showToast("支付成功");
						Intent intent = new Intent(activity, ContentTab.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
						activity.finish();
						activity.releaseResources();
					} else {

						// Brackets are stripped, so "[abc]" becomes "abc"; a message that is empty
						// after this falls back to error_unified.
						errInfo = errInfo.replace("[", "").replace("]", "");

						if (!TextUtils.isEmpty(errInfo)) {
							activity.showErrorMessage(errInfo);
						} else {
							activity.showErrorMessage(activity.getResources().getString(R.string.error_unified));
						}
					}

				} catch (JSONException e) {
					de.akquinet.android.androlog.a.e("JSONException:" + e.getMessage());

					// show exception
					activity.showErrorMessage(activity.getResources().getString(R.string.error_unified));
				}
			} else {
				// 如果对方没按上述要求返回数据,则显示对方返回的数据
				if (!TextUtils.isEmpty(new String(data))) {
					activity.showErrorMessage(new String(data));
				}
				// 否则显示框架错误
				else {
					activity.showErrorMessage(activity.getResources().getString(R.string.error_unified));
				}
			}

		}

		// 如果不是原生输卡号支付,将结果传回页面
		else {

			// The same bytes go back twice: as the raw array under "response" and as text decoded
			// with the platform default charset under "resdata".
			Intent intent = new Intent();
			intent.putExtra("response", data);
			intent.putExtra("resdata", new String(data));
			intent.putExtra("webpath", activity.webPath);
			// 将结果传回主页面
			activity.setResult(Activity.RESULT_OK, intent);

			// 关掉当前页面
			activity.finish();

			activity.releaseResources();
		}

	}

}
