/*
 * Handles a tap on one home-screen banner. A banner with an http URL or page index 1 opens through
 * ActivityHome. While operations are locked and the banner is enabled, it is instead kept as
 * pending state and the lock hint is requested.
 */
package com.lanberix.chinaums.home;

import android.os.Message;
import android.view.View;

import cn.welbera.bizarea.AppConfig;
import cn.welbera.util.UrlUtil;
import de.akquinet.android.androlog.Log;

class BannerClickListener implements View.OnClickListener {

	final ActivityHome home;
	private final AppConfig banner;

	BannerClickListener(ActivityHome home, AppConfig banner) {
		this.home = home;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		// 判断点击事件url的有效性
		if ((UrlUtil.isHttpUrl(banner.getValue())) || banner.getPageIndex() == 1) {
			// 设备操作锁定判断
			if (ActivityHome.isOperationLocked && banner.isEnabled()) {
				Message message = Message.obtain();
				message.what = 9023;
				// Action 2 and the banner are stored as pending state; the 9023 message itself
				// only makes HomeMessageHandler show the lock-description toast.
				ActivityHome.pendingAction = 2;
				ActivityHome.pendingBizObject = banner;
				home.mainHandler.sendMessage(message);
			} else
				home.openBanner(banner);
		} else {
			// Any other banner is only logged and opens nothing.
			Log.e("Ad image onClick, url error=" + banner.getValue());
		}

	}
}
