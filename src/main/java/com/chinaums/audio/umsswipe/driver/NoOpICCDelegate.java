/*
 * UMSSwipeICCDelegate in which every callback, from device status and errors to card results and
 * display text, ignores its arguments and returns at once, so any event passed to it is discarded.
 */
package com.chinaums.audio.umsswipe.driver;

import com.chinaums.audio.umsswipe.api.UMSSwipeICCDelegate;

import java.util.Hashtable;

public final class NoOpICCDelegate implements UMSSwipeICCDelegate{

	@Override
	public final void onReturnCheckDeviceResult(boolean ready) {
		
	}

	@Override
	public final void onWaitingForCard() {
		
	}

	@Override
	public final void onNoDeviceDetected() {
		
	}

	@Override
	public final void onDevicePlugged() {
		
	}

	@Override
	public final void onDeviceUnplugged() {
		
	}

	@Override
	public final void onError(int code, String message) {
		
	}

	@Override
	public final void onReturnAuthenticateDeviceResult(String authData,
			String deviceId) {
		
	}

	/**
	 * The result map is neither read nor kept.
	 */
	@Override
	public final void onReturnCheckCardResult(int result,
			Hashtable<String, String> data) {
		
	}

	@Override
	public final void onDisplayText(String text) {
		
	}
}
