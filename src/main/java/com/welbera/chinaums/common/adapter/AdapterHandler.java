/*
 * Runs UI work posted as messages for CardListAdapter2: what 0 makes the adapter request common
 * info and dismisses the Dialog in obj, 1 shows the View in obj, 2 hides it.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdapterHandler extends Handler {
	final CardListAdapter2 owner;

	AdapterHandler(CardListAdapter2 adapter) {
		this.owner = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0) {
			owner.requestCommonInfo();
			((Dialog)msg.obj).dismiss();
		} else if(msg.what == 1) {
			((View)msg.obj).setVisibility(View.VISIBLE);
			
		}else if(msg.what == 2) {
			((View)msg.obj).setVisibility(View.INVISIBLE);
		}
	}
}
