/*
 * Receives work requests as intents, reads the action string from the extras, and either starts a
 * thread to refresh the business list, starts a thread to download one business app, or asks
 * AppListControl to check the full list. The worker threads report back through the shared
 * callback field. It turns each event into a broadcast on RECEVIER_INTENT, with a bundle nested
 * under BC_CONTENT whose BC_WHAT code identifies the event. Some events are also stored in the
 * AppListControl singleton.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

public class BizResManagerService extends IntentService {

	/**
	 * Every method builds a fresh broadcast. The integer put under BC_WHAT (9003, 9007, 9001 or
	 * 9015) is the only field that tells the receiver which method sent it.
	 */
	ICallback callback = new ICallback() {
		@Override
		public void updateDownloadBizAppProgress(PublicBizApp obj, int res) {
			Intent i = new Intent(RECEVIER_INTENT);
			Bundle bundle = new Bundle();
			bundle.putInt(BC_WHAT, 9003);
			bundle.putSerializable(BC_PARAM_DOWNLOAD_OBJ, obj);
			bundle.putInt(BC_PARAM_DOWNLOAD_PROGRESS, res);
			i.putExtra(BC_CONTENT, bundle);
			sendBroadcast(i);
		}

		@Override
		public void sendBizResError(int res, PublicBizApp obj) {
			Intent i = new Intent(RECEVIER_INTENT);
			Bundle bundle = new Bundle();
			bundle.putInt(BC_WHAT, 9007);
			// Type 1 records a zero call count and saves the bundle in AppListControl. Type 2
			// attaches the failing app instead. Any other type still broadcasts, but the intent
			// then carries no BC_CONTENT extra.
			switch (res) {
			case 1: {
				bundle.putInt(BC_PARAM_RES_ERR_TYPE, 1);
				bundle.putInt(BC_PARAM_TIMES, 0);
				i.putExtra(BC_CONTENT, bundle);
				mAppListControl.setmShowStauts(bundle);
			}
				break;
			case 2: {
				bundle.putInt(BC_PARAM_RES_ERR_TYPE, 2);
				bundle.putSerializable(BC_PARAM_DOWNLOAD_OBJ, obj);
				i.putExtra(BC_CONTENT, bundle);
			}
				break;
			default:
				break;
			}

			sendBroadcast(i);
		}

		@Override
		public void showNewestBizList() {
			Intent i = new Intent(RECEVIER_INTENT);
			Bundle bundle = new Bundle();
			bundle.putInt(BC_WHAT, 9001);
			i.putExtra(BC_CONTENT, bundle);
			mAppListControl.setmShowStauts(bundle);
			sendBroadcast(i);
		}

		@Override
		public void loadAds(Bundle bundle) {
			Intent i = new Intent(RECEVIER_INTENT);
			Bundle content = new Bundle();
			content.putInt(BC_WHAT, 9015);
			// The caller's bundle is nested whole under BC_PARAM_AD rather than merged, and
			// AppListControl keeps the wrapper.
			content.putBundle(BC_PARAM_AD, bundle);
			i.putExtra(BC_CONTENT, content);
			mAppListControl.setmLoadAds(content);
			sendBroadcast(i);
		}
	};

	public static final String BC_CONTENT = "intent_msg";
	public static final String BC_WHAT = "what";
	public static final String BC_PARAM_DOWNLOAD_OBJ = "download_obj";
	public static final String BC_PARAM_DOWNLOAD_PROGRESS = "download_progress";
	public static final String BC_PARAM_AD = "ad";
	public static final String BC_PARAM_TIMES = "callingtime";
	public static final String BC_PARAM_RES_ERR_TYPE = "showresouceeror";

	public static final String ACTION = "action";
	public static final String ACTION_PARAM = "action_param";
	public static final String FLAG_SWITCH_CITY = "isSwitchCity";
	public static final String LOCAL_CITYCODE = "localCityCode";

	public static final String TYPE_UPDATE_BIZ_LIST = "doUpdateBizList";
	public static final String TYPE_DOWNLOAD_BIZ_APP = "doDownloadBizApp";
	public static final String TYPE_GET_ALLBIZ_LIST_JSON = "getAllBizListJson";
	public static final String PARAM_BIZ_APPLIST = "packBizAppList";

	public static final String RECEVIER_INTENT = "com.lanberix.chinaums.home.ActivityHome.handlemsg";

	AppListControl mAppListControl;

	/**
	 * IntentService needs a name for its worker thread. The singleton is fetched once so every
	 * callback writes to the same AppListControl.
	 */
	public BizResManagerService() {
		super("BizResoucesManagerService");
		mAppListControl = AppListControl.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs on the IntentService worker thread. The list update and the download are handed to
	 * their own threads, so this returns at once and the service may stop itself while they keep
	 * running.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// 获取参数值对象，可以通过bundle对象，也可以直接根据名称取值 action
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String type = bundle.getString(ACTION);

			if (TYPE_UPDATE_BIZ_LIST.equals(type)) {
				// Absent keys keep the defaults false and an empty city code, so a missing key
				// never passes a null code to the thread.
				boolean isSwitchCity = false;
				if (bundle.containsKey(FLAG_SWITCH_CITY)) {
					isSwitchCity = bundle.getBoolean(FLAG_SWITCH_CITY);
				}
				String packBizAppList = bundle.getString(PARAM_BIZ_APPLIST);
				String localCityCode = "";
				if (bundle.containsKey(LOCAL_CITYCODE)) {
					localCityCode = bundle.getString(LOCAL_CITYCODE);
				}

				UpdateMonitorBizListThread updateMonitorBizListThread = new UpdateMonitorBizListThread(
						this, packBizAppList, localCityCode, 0, callback,
						isSwitchCity);
				updateMonitorBizListThread.start();

			} else if (TYPE_DOWNLOAD_BIZ_APP.equals(type)) {
				// 从参数中读取业务对象，然后启动线程下载业务
				PublicBizApp app = (PublicBizApp) bundle
						.getSerializable(ACTION_PARAM);
				// A null app starts no thread and sends no error broadcast.
				if (app != null) {
					DownloadPublicBizAppThread downloadThread = new DownloadPublicBizAppThread(
							BizResManagerService.this, app, callback);
					downloadThread.start();
				}
			} else if (TYPE_GET_ALLBIZ_LIST_JSON.equals(type)) {
				// 后台获取所有业务列表Json
				mAppListControl.checkNeedUpdateAllAppListXml();
			}
		}
	}

	public interface ICallback {

		/**
		 * 读取广告
		 *
		 * @param bundle
		 */
		void loadAds(Bundle bundle);

		/**
		 * 显示为最新的业务列表
		 */
		void showNewestBizList();

		/**
		 * 通知下载进度
		 *
		 * @param downloadObj
		 * @param downloadProgress
		 */
		void updateDownloadBizAppProgress(PublicBizApp downloadObj,
				int downloadProgress);

		/**
		 * 显示资源错误信息
		 *
		 * @param sendBizResError
		 * @param mPublicBizApp
		 */
		void sendBizResError(int sendBizResError, PublicBizApp mPublicBizApp);
	}
}
