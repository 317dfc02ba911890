/*
 * Dispatches home-screen message codes to ActivityHome. The codes cover ending preprocessing and
 * pull-to-refresh, noting an area change from a location result, download start, finish and error,
 * load results and installing a biz. Others show ads, restart the ad timer, refresh resources and
 * show the operation-lock toast. Unknown codes, such as the Integer.MAX_VALUE that HomePollTask
 * sends, only cancel the loading indicator.
 */
package com.lanberix.chinaums.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import android.text.TextUtils;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import de.akquinet.android.androlog.Log;

import java.util.HashMap;
import com.lanberix.chinaums.R;

class HomeMessageHandler extends Handler {

	final ActivityHome home;

	HomeMessageHandler(ActivityHome home) {
		super();
		this.home = home;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// 主页预处理
		case 9001:
			Log.d("Const.PREPROCESS============>");

			home.checkShareBizUnzip();

			if (home.refreshListView.isRefreshing()) {
				home.refreshListView.onRefreshComplete();
			}

			// Entry code "0001" is used once: it is cleared before the default biz opens, so later
			// preprocessing messages do not open it again.
			if (ActivityHome.pendingEntryCode.equals("0001")) {
				ActivityHome.pendingEntryCode = "";
				home.openDefaultBiz();
			}
			break;
		case 9010:
			Bundle bundle = message.getData();
			Log.d("GET_GOOGLE_LOCATION_SUCCESS==========>");
			// The map is only checked for presence; the current area code is read from the bundle
			// separately.
			HashMap<String, String> locationMap = (HashMap<String, String>) bundle.getSerializable("AreaLocation");
			if (locationMap != null) {
				String currentAreaCode = bundle.getString("areaCode");
				String lastAreaCode = home.userPrefs.getAreaCode();
				// Only a stored, non-empty area code that differs from the current one marks the
				// swipe as handled.
				if (!TextUtils.isEmpty(lastAreaCode) && !lastAreaCode.equals(currentAreaCode)) {
					ActivityHome.isSwipeHandled = true;
				}
			}
			break;
		case 9020:
			home.onDownloadStart(message);
			break;
		case 9003:
			home.onDownloadFinished(message);
			break;
		case 9004:
			home.handleLoadResult();
			break;
		case 9007:
			home.onDownloadError(message);
			break;
		case 9011:
			// 9011 is accepted and ignored, so it never reaches the default branch that cancels
			// loading.
			break;
		case 9025:
			BizApp appsettings = (BizApp) message.obj;
			home.installBiz(appsettings);
			break;
		case 9015:
			home.showAds(message);
			break;
		case 9021:
			// HomePollTask sends this code on each tick while polling goes on.
			home.stopAdTimer();
			home.startAdTimer();
			break;
		case 9022:
			home.refreshResources(false);
			break;
		case 9023:
			home.showToast(home.getResources().getString(R.string.pattern_lock_desc));
			break;
		default:
			Log.d("default============>");
			Common.cancelLoading();
		}
	}
}
