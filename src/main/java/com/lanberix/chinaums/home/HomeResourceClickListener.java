/*
 * Click handler for one home grid cell. It reads the item at its stored position and ignores "-1"
 * placeholders. While operations are locked it keeps the item as pending state and asks for the
 * lock toast. Otherwise, unless ActivityHome intercepts the launch, it starts a download.
 */
package com.lanberix.chinaums.home;

import android.os.Message;
import android.view.View;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

class HomeResourceClickListener implements View.OnClickListener {

	final HomeResourceAdapter adapter;

	private final int position;

	HomeResourceClickListener(HomeResourceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BizApp item = (BizApp) adapter.items.get(position);
		if (!item.getBizCode().equals("-1")) {
			HomeResourceAdapter parent = adapter;
			// 设备操作锁定判断
			if (ActivityHome.isOperationLocked) {
				Message message = Message.obtain();
				message.what = 9023;
				ActivityHome.pendingAction = 3;
				ActivityHome.pendingBizObject = item;
				parent.handler.sendMessage(message);
			} else if (!parent.home.interceptBizLaunch(item, true, true)) {
				ActivityHome.isDownloading = true;
				ActivityHome.downloadMode = 1;
				Message message = Message.obtain();
				message.what = 9020;
				message.obj = item;
				parent.handler.sendMessage(message);
			}
		}
	}
}
