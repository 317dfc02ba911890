/*
 * Background runnable that steps the popup animation by sending messages 0 to 4 to the activity's
 * handler, 3000 ms apart.
 */
package com.welbera.chinaums.user;

class SelectAnimationTask implements Runnable {
	final ActivitySecondPaySelect activity;

	SelectAnimationTask(ActivitySecondPaySelect activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int frame = 0;
		while (frame < 5) {
			try {
				if (frame == 0) {
					activity.handler.sendEmptyMessage(0);
				} else if (frame == 1) {
					activity.handler.sendEmptyMessage(1);
				} else if (frame == 2) {
					activity.handler.sendEmptyMessage(2);
				} else if (frame == 3) {
					activity.handler.sendEmptyMessage(3);
				} else if (frame == 4) {
					activity.handler.sendEmptyMessage(4);
					// Breaking at frame 4 skips the final sleep, so the thread ends right after
					// the last frame.
					break;
				}

				frame++;

				// An interrupt during this sleep is swallowed, so the next frame is simply sent
				// early.
				Thread.sleep(3000L);

			} catch (InterruptedException e) {
			}
		}
	}
}
