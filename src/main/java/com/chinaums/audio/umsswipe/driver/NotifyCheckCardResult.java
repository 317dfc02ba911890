/*
 * Runnable posted to the main thread that hands the swipe result table to the reader's delegate,
 * always tagged as a magnetic-card result.
 */
package com.chinaums.audio.umsswipe.driver;

import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;

import java.util.Hashtable;

final class NotifyCheckCardResult implements Runnable {
	final SwipeReader.DriverCallback owner;
	final Hashtable result;
	NotifyCheckCardResult(SwipeReader.DriverCallback owner, Hashtable result){
		this.owner = owner;
		this.result = result;
	}
	@Override
	public final void run() {
		owner.reader.delegate.onReturnCheckCardResult(
				UMSSwipeBasic.CheckCardResult.MAG_CARD, result);
	}
}
