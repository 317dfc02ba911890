package com.renritec.pospassport;

/** Plays the code as sound off the main thread (the player blocks until the tones are written). */
class VoiceSendThread extends Thread {

	final POSPassport owner;

	VoiceSendThread(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sendCodeByVoice();
	}
}
