/*
 * Holds a receiver for keyboard broadcasts that calls stop on CloseInfo. stop checks for null
 * first, so a second call does nothing.
 */
package com.melvitix.powerenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class PEKeyBoard
{
	private MyReceiver receiver;
	private Context context;
	private PEJNILib jni;

	public final void stop()
	{
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		}

	}

	public class MyReceiver extends BroadcastReceiver
	{
		PEKeyBoard keyBoard;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Bundle values = intent.getExtras();
			String kbdInfo = values.getString("PEKbdInfo");
			if (kbdInfo.equals("kbdchanged"))
			{
				keyBoard.jni.getPlaintextLength();
			}

			if (kbdInfo.equals("CloseInfo"))
			{
				keyBoard.stop();
			}
		}
	}
}
