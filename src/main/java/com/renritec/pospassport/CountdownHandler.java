package com.renritec.pospassport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One tick of the code's countdown on the main thread: a second less on the bar; 10 seconds in, the user may ask
 * for a new code; at 0 a new code is asked for.
 */
class CountdownHandler extends Handler {

	final POSPassport owner;

	CountdownHandler(POSPassport owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (POSPassport.remainingSeconds <= 0) {
			return;
		}
		POSPassport.remainingSeconds--;
		owner.countdown.setProgress(POSPassport.remainingSeconds);
		if (POSPassport.remainingSeconds < owner.currentCountdown - 10) {
			owner.countdownUpdateButton.setEnabled(true);
		}
		if (POSPassport.remainingSeconds == 0) {
			owner.refreshAuthCode();
		}
	}
}
