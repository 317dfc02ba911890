/*
 * Click handler for one convenience service tile. Unless the activity intercepts the launch, it
 * marks a download as running and posts message 9020 carrying the BizApp to the adapter's handler.
 */
package com.lanberix.chinaums.home;

import android.os.Message;
import android.view.View;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

class ConvenienceServiceClickListener implements View.OnClickListener {

	final ConvenienceServicesAdapter adapter;

	private final BizApp item;

	ConvenienceServiceClickListener(ConvenienceServicesAdapter adapter, BizApp item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A true result means the activity has dealt with the tap, so no flag is set and nothing
		// is posted.
		if (!adapter.services.interceptBizLaunch(item)) {
			ActivityHome.isDownloading = true;
			Message message = Message.obtain();
			message.what = 9020;
			message.obj = item;
			adapter.handler.sendMessage(message);
		}
	}
}
