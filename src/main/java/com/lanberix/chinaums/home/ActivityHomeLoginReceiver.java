/*
 * Handles the auto-login broadcast by resuming what the user tried to open before logging in,
 * using the pending entry code, object and action kept statically on ActivityHome.
 */
package com.lanberix.chinaums.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.welbera.bizarea.AppConfig;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

class ActivityHomeLoginReceiver extends BroadcastReceiver {
	final ActivityHome home ;
	ActivityHomeLoginReceiver(ActivityHome home){
		this.home = home;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.lanberix.chinaums.home.dealAfterAutoLogin".equals(intent
				.getAction())) {// 自动登录成功后处理
			// pendingEntryCode must not be null, since equals is called on it. Code "0002" is
			// handled first and clears only the code, not the pending object.
			if (ActivityHome.pendingBizObject != null || ActivityHome.pendingEntryCode.equals("0002")) {
				Log.d("home===========>自动登录成功");
				if (ActivityHome.pendingEntryCode.equals("0002")) {// 处理完成后需置空
					ActivityHome.pendingEntryCode = "";
					home.openDefaultBiz();
				} else {
					// pendingAction decides the cast: 1 and 3 expect a BizApp and 2 an AppConfig.
					// Any other value does nothing but still clears the object.
					if (ActivityHome.pendingAction == 1) {
						BizApp app = (BizApp) ActivityHome.pendingBizObject;
						home.enterDefaultBiz(app);
					} else if (ActivityHome.pendingAction == 2) {
						AppConfig config = (AppConfig) ActivityHome.pendingBizObject;
						home.enterRegionalApp(config);
					} else if (ActivityHome.pendingAction == 3) {
						BizApp app = (BizApp) ActivityHome.pendingBizObject;
						if (!home.enterUserBiz(app, true, true)) {
							ActivityHome.isDownloading = true;
							ActivityHome.downloadMode = 1;
							Message msg = Message.obtain();
							msg.what = 9020;
							msg.obj = app;
							home.mainHandler.sendMessage(msg);
						}
					}
	
					// 处理完成后置空
					ActivityHome.pendingBizObject = null;
				}
			}
		} 
	}
}
