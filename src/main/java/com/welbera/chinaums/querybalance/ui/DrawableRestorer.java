/*
 * Posted after the animation stops; it puts the view's stored drawable back as its image.
 */
package com.welbera.chinaums.querybalance.ui;

// reset the drawable

class DrawableRestorer implements Runnable {
	final AnimationTask task;

	DrawableRestorer(AnimationTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.view.setImageDrawable(task.view.drawable);
	}
}
