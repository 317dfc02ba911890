/*
 * Broadcast receiver whose onReceive leaves the context and intent it gets unused.
 */
package com.chinaums.qmf2.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SAEditBroadCastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
