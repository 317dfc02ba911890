/*
 * Turns headset-jack broadcasts into plug and unplug events for a UmsBoxDrvWrapper. A plug intent
 * with state 0, or an audio-becoming-noisy intent, counts as an unplug; any other state counts as
 * a plug. Each handler acts only when isBoxPlugged actually changes, so repeated broadcasts notify
 * the delegate once. An unplug closes an open device before the delegate callback is posted with
 * runOnUIThread.
 */
package com.chinaums.umsswipe.drivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.chinaums.umsswipe.util.LogUtil;

class HeadsetPlugReceiver extends BroadcastReceiver {

	final UmsBoxDrvWrapper wrapper;
	
	HeadsetPlugReceiver(UmsBoxDrvWrapper wrapper)
	{
		this.wrapper = wrapper;
	}
	
	private void handleUnplug()
	{
		if (wrapper.isBoxPlugged)
		{
			LogUtil.debug("Device unplugged");
			wrapper.isBoxPlugged = false;
			if (wrapper.isDeviceOpen)
			{
				wrapper.driver.closeDevice();
				wrapper.isDeviceOpen = false;
			}
			wrapper.runOnUIThread(new DeviceUnpluggedRunnable(this));
		}
	}
	
	private void handlePlug()
	{
		if (!wrapper.isBoxPlugged)
		{
			LogUtil.debug("Device plugged");
			wrapper.isBoxPlugged = true;
			wrapper.runOnUIThread(new DevicePluggedRunnable(this));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
			// A plug intent without a state extra is ignored; reading it with the default 0 would
			// count as an unplug.
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					this.handleUnplug();
				} else {
					this.handlePlug();
				}
			}
		} else if (intent.getAction().equalsIgnoreCase(
				AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
			this.handleUnplug();
		}
	}
}
