/*
 * Timer tick for the home screen that adds 500 to a counter on every run and then checks
 * pendingCode. "true" asks for a resource refresh. "false", or a counter above 30000, shows the
 * launcher tip and sends an unhandled code that cancels loading. Each of these cases stops the ad
 * timer; otherwise the handler is asked to restart it.
 */
package com.lanberix.chinaums.home;

import java.util.TimerTask;

/**
 * 轮询的定时器任务
 * 
 */
class HomePollTask extends TimerTask {

	final ActivityHome home;

	HomePollTask(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void run() {
		// At 500 per tick, the counter first passes 30000 on the 61st run, when it reaches 30500.
		home.pageIndex = home.pageIndex + 500;

		if (ActivityHome.pendingCode.equals("true")) {
			home.mainHandler.sendEmptyMessage(9022);
			// Cleared so the signal takes effect only once.
			ActivityHome.pendingCode = "";
			home.stopAdTimer();
		} else if (ActivityHome.pendingCode.equals("false")) {
			// Integer.MAX_VALUE matches no case in HomeMessageHandler, so its default branch
			// cancels the loading indicator.
			home.mainHandler.sendEmptyMessage(Integer.MAX_VALUE);
			ActivityHome.pendingCode = "";
			home.showLauncherTip();
			home.stopAdTimer();
		} else if (home.pageIndex > 30000) {
			home.showLauncherTip();
			home.stopAdTimer();
			home.mainHandler.sendEmptyMessage(Integer.MAX_VALUE);
		} else {
			home.mainHandler.sendEmptyMessage(9021);
		}
	}
}
