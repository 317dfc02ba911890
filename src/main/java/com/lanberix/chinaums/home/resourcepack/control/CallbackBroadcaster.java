/*
 * Turns resource-manager callbacks into broadcasts with the action
 * "com.lanberix.chinaums.home.ActivityHome.handlemsg", each normally carrying a Bundle under
 * "intent_msg" whose "what" int identifies the event. Init-done, type-1 error and ad Bundles are
 * also handed to the service's mAppListControl before sending, so it holds the same Bundle that
 * was broadcast.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.content.Intent;
import android.os.Bundle;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

class CallbackBroadcaster implements BizResManagerService$ICallback {

	/**
	 * Supplies both sendBroadcast and the mAppListControl that the events record into.
	 */
	final BizResManagerService service;

	CallbackBroadcaster(BizResManagerService service) {
		this.service = service;
	}

	@Override
	public void notifyInitDone() {
		Intent intent = new Intent("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		Bundle bundle = new Bundle();
		bundle.putInt("what", 9001);
		intent.putExtra("intent_msg", bundle);
		service.mAppListControl.setmShowStauts(bundle);
		service.sendBroadcast(intent);
	}

	@Override
	public void notifyResourceError(int errorType, BizApp app) {
		Intent intent = new Intent("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		Bundle bundle = new Bundle();
		bundle.putInt("what", 9007);

		// Only types 1 and 2 attach the Bundle; any other type still broadcasts, but with no
		// "intent_msg" extra.
		switch (errorType) {
		case 1:
			bundle.putInt("showresouceeror", 1);
			bundle.putInt("callingtime", 0);
			intent.putExtra("intent_msg", bundle);
			service.mAppListControl.setmShowStauts(bundle);
			break;
		case 2:
			bundle.putInt("showresouceeror", 2);
			bundle.putSerializable("download_obj", app);
			intent.putExtra("intent_msg", bundle);
			break;
		default:
			break;
		}
		service.sendBroadcast(intent);
	}

	@Override
	public void notifyAdBundle(Bundle extras) {
		Intent intent = new Intent("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		Bundle msg = new Bundle();
		msg.putInt("what", 9015);
		msg.putBundle("ad", extras);
		intent.putExtra("intent_msg", msg);
		// Recorded through setmLoadAds rather than setmShowStauts, so ad messages are stored apart
		// from status messages.
		service.mAppListControl.setmLoadAds(msg);
		service.sendBroadcast(intent);
	}

	@Override
	public void notifyDownloadProgress(BizApp app, int progress) {
		Intent intent = new Intent("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		Bundle bundle = new Bundle();
		bundle.putInt("what", 9003);
		// Progress events are broadcast only, never recorded in mAppListControl.
		bundle.putSerializable("download_obj", app);
		bundle.putInt("download_progress", progress);
		intent.putExtra("intent_msg", bundle);
		service.sendBroadcast(intent);
	}

}
