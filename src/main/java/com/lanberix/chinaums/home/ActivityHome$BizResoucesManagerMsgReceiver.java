/*
 * Relays bundles carried by broadcasts under the "intent_msg" extra to the ActivityHome that this
 * receiver was built with.
 */
package com.lanberix.chinaums.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityHome$BizResoucesManagerMsgReceiver extends BroadcastReceiver
{
	final ActivityHome activity;

	public ActivityHome$BizResoucesManagerMsgReceiver(ActivityHome activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle extras = intent.getBundleExtra("intent_msg");
		// Null bundles (extra absent) and empty bundles are dropped, so handleBundleMessage only
		// receives bundles with content.
		if ((extras != null) && (!extras.isEmpty()))
		{
			activity.handleBundleMessage(extras);
		}
	}
}
