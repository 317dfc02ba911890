/*
 * Moves the home screen's banner index forward by one, wrapping at the end, and asks the update
 * handler to show that page; with zero or one banner it does nothing.
 */
package com.lanberix.chinaums.home;

class BannerRotateTask implements Runnable {
	final ActivityHome home;

	BannerRotateTask(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void run() {
		synchronized (home.adPager) {
			if (home.adPages != null && home.adPages.size() > 1) {
				home.currentAdIndex++;
				// With 3 banners, index 2 becomes 3 and wraps to 0.
				home.currentAdIndex = home.currentAdIndex % home.adPages.size();
				home.updateHandler.obtainMessage().sendToTarget();
			}
		}
	}
}
