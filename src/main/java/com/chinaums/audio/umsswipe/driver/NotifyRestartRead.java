/*
 * Runnable posted after a timeout while waiting for a card. If the device is still ready, it
 * resends the swipe command and reports waiting again; otherwise it does nothing.
 */
package com.chinaums.audio.umsswipe.driver;

import com.chinaums.umsswipe.log.HexUtils;

final class NotifyRestartRead implements Runnable {
	final SwipeReader.DriverCallback owner;
	NotifyRestartRead(SwipeReader.DriverCallback owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		if(owner.reader.deviceReady){
        	// Set before sending, so a further timeout or read error is again treated as
        	// retryable.
        	owner.reader.waitingForCard = true;
        	String ins = "e1 02 00 13 02 " + owner.reader.trackRandom + HexUtils.bytesToHex(owner.reader.serialNo.getBytes());
        	owner.reader.driver.send(HexUtils.hexToBytes(ins));
        	owner.reader.runOnMain(new NotifyWaitingForCard(owner.reader));
        }
	}
}
