/*
 * On each timer tick, this checks the view's animating flag. While it is set, it posts a frame
 * step to the view's handler; once it is cleared, it cancels the timer and posts a drawable
 * restore.
 */
package com.welbera.chinaums.querybalance.ui;

import java.util.TimerTask;

class AnimationTask extends TimerTask {

	final AnimatedImageView view;

	int frameIndex = 0;

	AnimationTask(AnimatedImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.animating) {
			view.handler.post(new FrameUpdater(this));
		} else {
			// Reset to the normal drawable.
			view.timer.cancel();
			view.timer = null;
			view.handler.post(new DrawableRestorer(this));
		}
	}
}
