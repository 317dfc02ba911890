/*
 * Forwards a click on the guide screen to a skip listener, but ignores clicks while the activity's
 * animating flag is set.
 */
package com.chinaums.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideClickListener(GuideActivity guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(View view) {

		if (!activity.animating) {
			new SkipClickListener(activity).onClick(view);

		}
	}
}
