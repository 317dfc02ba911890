package com.chinaums.guide;

/**
 * 
 * The runnable AnimationRunnable
 * 
 */
final class AnimationRunnable implements Runnable {

	/** The activity. */
	final GuideActivity activity;

	/**
	 * Instantiates a new animation runnable.
	 * 
	 * @param activity
	 *            the activity
	 */
	AnimationRunnable(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Sends messages 1, 2, 3 after 1000, 1200 and 800 ms, i.e. at 1.0 s, 2.2 s and 3.0 s.
		int i = 1;
		while (i < 4) {
			int time = 0;
			if (i == 1) {
				time = 1000;
			} else if (i == 2) {
				time = 1200;
			} else if (i == 3) {
				time = 800;
			}

			try {
				Thread.sleep(time);
				activity.handler.sendEmptyMessage(i);
				// Only advances after an uninterrupted sleep, so an interrupt repeats the same
				// step.
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
