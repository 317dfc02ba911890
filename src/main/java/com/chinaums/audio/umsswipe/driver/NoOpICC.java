/*
 * UMSSwipeICC that does nothing: setting a delegate, checking cards, starting and stopping have no
 * effect, and no callback is ever made.
 */
package com.chinaums.audio.umsswipe.driver;

import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.audio.umsswipe.api.UMSSwipeICC;

/**
 * 没有IC卡处理功能的实现
 */
public final class NoOpICC implements UMSSwipeICC {
	@Override
	public final void setDelegate(UMSSwipeBasicDelegate delegate) {
	}

	@Override
	public final void checkCard(String serial, String trackRand,
			String authRand) {
	}

	@Override
	public final boolean isDevicePlugged() {
		return true;
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void start() {
	}
}
