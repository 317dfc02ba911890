package com.renritec.pospassport;

/** Ticks once a second while the screen runs, telling msgHandler, except while the screen is paused. */
class CountdownThread extends Thread {

	final POSPassport owner;

	CountdownThread(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (owner.running && !owner.paused) {
				owner.msgHandler.sendEmptyMessage(0);
			}
		}
	}
}
