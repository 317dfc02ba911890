/*
 * Posts messages 1, 2 and 3 to the guide activity's animation handler after waits of 1000, 1200
 * and 800 milliseconds. The messages therefore arrive about 1.0, 2.2 and 3.0 seconds after the run
 * starts.
 */
package com.chinaums.guide;

class SplashRunnable implements Runnable {
	final GuideActivity activity;

	SplashRunnable(GuideActivity guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void run() {
		int message = 1;
		int delay;
		// an interrupted sleep retries the same frame
		while (message < 4) {
			delay = 0;
			if (message == 1) {
				delay = 1000;
			} else if (message == 2) {

				delay = 1200;
			} else if (message == 3) {

				delay = 800;
			}

			try {
				Thread.sleep(delay);
				activity.animationHandler.sendEmptyMessage(message);
				message++;

			} catch (InterruptedException e) {
			}

		}

	}
}
