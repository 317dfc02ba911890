/*
 * Shows the frame at the task's index, then advances the index modulo the array length, so with
 * three frames it runs 0, 1, 2, 0.
 */
package com.welbera.chinaums.querybalance.ui;

class FrameUpdater implements Runnable {

	final AnimationTask task;

	FrameUpdater(AnimationTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Toggle the image bindings

		synchronized (task.view) {
			task.view.setImageResource(task.view.imageResources[task.frameIndex]);
			task.frameIndex = (task.frameIndex + 1)
					% task.view.imageResources.length;
		}
	}
}
