/*
 * Fetches share content for a business code and starts the matching share channel. The
 * constructors gather share parameters into mShareBundle. doInBackground queries
 * BizAppUtil.queryShareMessage and lays non-empty bundle values over the returned JSON.
 * onPostExecute reads shareType from that JSON and starts ShareManager, SMS, WeChat, Tencent Weibo
 * or Sina Weibo. An empty result shows an error dialog instead.
 */
package com.welbera.chinaums.common.task;

import android.text.TextUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import cn.welbera.util.BizAppUtil;

import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.lanberix.chinaums.weibo.ShareClient;
import com.lanberix.chinaums.weibo.ShareManager;
import com.lanberix.chinaums.weibo.TecentOAuthV2WebView;
import com.lanberix.chinaums.weibo.TecentProxy;
import com.lanberix.chinaums.weibo.TecentTokenManager;
import com.lanberix.chinaums.weibo.WechatInit;
import com.lanberix.chinaums.weibo.WechatShareEventHandler;
import com.lanberix.chinaums.weibo.WeiboEdtMsg;
import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享任务，业务处理
 */
public class GetShareInfoTask extends AsyncTask<Void , Long, String> {
	private Activity mActivity;

	private DynamicAPICallback mApiCallback;

	private String mBizCode;
	private Bundle mShareBundle;

	/**
	 * Request code passed to startActivityForResult when opening ShareManager.
	 */
	public static final int REQUESTCODE_SHARELIST = 10;

	public static final int RESULTCODE_SHARE_CANCEL = 20;
	/*请求码*/
	private int mRequestCode;

	public GetShareInfoTask(Activity activities, String biccode) {
		this.mActivity = activities;
		this.mBizCode = biccode;

		// Defaults to shareType "0", the ShareManager branch, with procStatus "99".
		Bundle bundle = new Bundle();
		bundle.putString("shareType", "0");
		bundle.putString("procStatus", "99");
		mShareBundle = bundle;
	}

	public GetShareInfoTask(Activity activities, String biccode,
			JSONObject message) {
		this.mActivity = activities;
		this.mBizCode = biccode;
		try {
			// Copies every JSON key as a string; on a JSONException mShareBundle stays null, so
			// doInBackground returns "" and the error dialog shows.
			Iterator it = message.keys();
			Bundle bundle = new Bundle();
			while (it.hasNext()) {
				String key = it.next().toString();
				String value = message.getString(key);
				bundle.putString(key, value);
			}
			mShareBundle = bundle;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public GetShareInfoTask(Activity activities,String bizCode,JSONObject message,DynamicAPICallback callback,int requestCode){
		this.mActivity=activities;
		this.mBizCode=bizCode;
		this.mApiCallback=callback;
		this.mRequestCode=requestCode;
		try {
			Iterator<String> it=message.keys();
			Bundle bundle=new Bundle();
			while (it.hasNext()){
				String key=it.next().toString();
				String value=message.getString(key);
				bundle.putString(key,value);
			}
			mShareBundle=bundle;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public GetShareInfoTask(Activity activities, String biccode,
			Bundle messageBundle) {
		this.mActivity = activities;
		this.mBizCode = biccode;
		// The Bundle is kept as given, so keys such as picPath, shareUrl, title or context can
		// reach the overlay in doInBackground.
		this.mShareBundle = messageBundle;
	}

	public GetShareInfoTask(Activity activities, String biccode,
			String shareType, String procStatus) {
		this.mActivity = activities;
		this.mBizCode = biccode;
		Bundle bundle = new Bundle();
		bundle.putString("shareType", shareType);
		bundle.putString("procStatus", procStatus);
		mShareBundle = bundle;
	}

	public GetShareInfoTask(Activity activities, String biccode,
			String shareType, String procStatus, String partPerson) {
		this.mActivity = activities;
		this.mBizCode = biccode;
		Bundle bundle = new Bundle();
		bundle.putString("shareType", shareType);
		bundle.putString("procStatus", procStatus);
		bundle.putString("params", partPerson);
		mShareBundle = bundle;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result = "";

		// If either is null, result stays "" and onPostExecute shows the error dialog.
		if (mBizCode != null && mShareBundle != null) {
			String shareType = mShareBundle.getString("shareType");

			String procStatus = mShareBundle.getString("procStatus");
			String partPerson = mShareBundle.getString("params");

			result = BizAppUtil
					.queryShareMessage(mBizCode, procStatus, partPerson, shareType);

			try {
				JSONObject retJson;
				// An empty query result still yields a JSON object built only from the bundle
				// values.
				if (TextUtils.isEmpty(result)) {
					retJson = new JSONObject();
				} else {
					retJson = new JSONObject(result);
				}

				// Non-empty bundle values replace the same keys from the query result, so the
				// caller can override the server's picture, link, title, text or share type.
				if (!TextUtils.isEmpty(mShareBundle.getString("picPath"))) {
					retJson.put("picPath", mShareBundle.getString("picPath"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("shareUrl"))) {
					retJson.put("shareUrl", mShareBundle.getString("shareUrl"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("title"))) {
					retJson.put("title", mShareBundle.getString("title"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("context"))) {
					retJson.put("context", mShareBundle.getString("context"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("shareType"))) {
					retJson.put("shareType", mShareBundle.getString("shareType"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("procStatus"))) {
					retJson.put("procStatus",
							mShareBundle.getString("procStatus"));
				}
				if (!TextUtils.isEmpty(mShareBundle.getString("params"))) {
					retJson.put("params", mShareBundle.getString("params"));
				}

				result = retJson.toString();
			} catch (JSONException e) {
				// A non-empty result that is not valid JSON is turned into "", which leads to the
				// error dialog.
				e.printStackTrace();
				result = "";
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String AppReturnInfo) {
		// An empty result casts mActivity to BasicActivity for the dialog, so callers must pass a
		// BasicActivity.
		if (!TextUtils.isEmpty(AppReturnInfo)) {
			try {
				JSONObject AppReturnInfoJson = new JSONObject(AppReturnInfo);
				// getString throws when shareType is missing; the catch below then logs it and
				// nothing is started.
				String shareType = AppReturnInfoJson.getString("shareType");

				if ("0".equals(shareType)) {
					Intent shareIntent;
					shareIntent = new Intent(mActivity, ShareManager.class);
					shareIntent.putExtra("bizCode", mBizCode);
					shareIntent.putExtra("message", AppReturnInfo);
					// The full JSON goes to ShareManager, whose result returns under
					// REQUESTCODE_SHARELIST.
					mActivity.startActivityForResult(shareIntent, REQUESTCODE_SHARELIST);
				} else if ("1".equals(shareType)) {
					// Only the context text is sent, as the SMS body, to an SMS recipient picker.
					String message = AppReturnInfoJson.getString("context");

					Uri smsToUri = Uri.parse("smsto:");
					Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", message);
					mActivity.startActivity(mIntent);
				} else if ("2".equals(shareType)) {
					// Branches "2" and "3" are the same except for the last sendShare argument,
					// false here and true in "3".
					WechatInit.initWechat(mActivity);
					WechatInit.registerWechat(mActivity);

					ShareClient handler = WechatShareEventHandler.getInstance(mActivity);
					handler.attachActivity(mActivity);
					if (!handler.isClientInstalled()) {

						Toast.makeText(mActivity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
					} else {
						// getShareType chooses the content kind from which of picPath and shareUrl
						// are present.
						handler.sendShare(AppReturnInfo, getShareType(AppReturnInfo), false);
					}

				}else if("3".equals(shareType)) {
					WechatInit.initWechat(mActivity);
					WechatInit.registerWechat(mActivity);

					ShareClient handler = WechatShareEventHandler.getInstance(mActivity);
					handler.attachActivity(mActivity);
					if (!handler.isClientInstalled()) {

						Toast.makeText(mActivity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
					} else {
						handler.sendShare(AppReturnInfo, getShareType(AppReturnInfo),true);
					}
				} else if ("4".equals(shareType)) {
					// 判断保存的微博token是否存在
					if (TecentTokenManager.allIsNotEmpty(mActivity)) {
						TecentProxy proxy = TecentProxy.getInstance();
						proxy.setAccesToakenString(TecentTokenManager
								.getToken(mActivity));
						proxy.setExpireIn(TecentTokenManager.getExpires(mActivity));
						proxy.setOpenid(TecentTokenManager.getOpenID(mActivity));
						proxy.setOpenKey(TecentTokenManager.getOpenKey(mActivity));
						Intent intent = new Intent(mActivity,
								WeiboEdtMsg.class);
						intent.putExtra("message", AppReturnInfoJson.optString("context"));
						mActivity.startActivity(intent);
					} else {
						final Intent intent = new Intent();
						intent.setClass(mActivity, TecentOAuthV2WebView.class);
						intent.putExtra("message", AppReturnInfo);
						mActivity.startActivityForResult(intent, 1);
					}
				} else if ("5".equals(shareType)) {
					Intent intent = new Intent();
					// SinaWeiboShareActivity is referenced without an import, so it must be in
					// this package.
					intent.setClass(mActivity, SinaWeiboShareActivity.class);

					intent.putExtra("message", AppReturnInfo);
					mActivity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			((BasicActivity) mActivity).showDialog("服务器返回异常 请重新发送");
		}

	}

	/**
	 * 
	 * 方法说明：获取微信分享类型
	 */
	private String getShareType(String AppReturnInfo) {
		// picPath empty gives "0"; picPath present without shareUrl gives "1"; both present gives
		// "2". A parse failure leaves "0".
		String shareType = "0";

		try {
			JSONObject AppReturnInfoJson = new JSONObject(AppReturnInfo);
			if (TextUtils.isEmpty(AppReturnInfoJson.optString("picPath"))) {
				shareType = "0";
			} else if (TextUtils.isEmpty(AppReturnInfoJson.optString("shareUrl"))) {
				shareType = "1";
			} else {
				shareType = "2";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shareType;
	}
}
