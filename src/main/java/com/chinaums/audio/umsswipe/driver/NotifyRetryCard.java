/*
 * Runnable posted when a swipe read fails with a retryable status. It always shows the retry
 * prompt, then, if the device is still ready, resends the swipe command and reports waiting for a
 * card.
 */
package com.chinaums.audio.umsswipe.driver;

import com.chinaums.umsswipe.log.HexUtils;

final class NotifyRetryCard implements Runnable {
	final SwipeReader.DriverCallback owner;
	NotifyRetryCard(SwipeReader.DriverCallback owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.reader.delegate.onDisplayText("请再刷一次！");
        if(owner.reader.deviceReady){
        	owner.reader.waitingForCard = true;
            String ins = "e1 02 00 13 02 " + owner.reader.trackRandom + HexUtils.bytesToHex(owner.reader.serialNo.getBytes());
            owner.reader.driver.send(HexUtils.hexToBytes(ins));
            owner.reader.runOnMain(new NotifyWaitingForCard(owner.reader));
        }
	}
}
