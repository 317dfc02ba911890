/*
 * Ends the guide when the image is tapped, but only once the animation is over. It stores the
 * client version under "guideVersion" in the private "QMFGuide" preferences. It then opens
 * ContentTab with a fade and closes the guide.
 */
package com.chinaums.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.ConfigInfo;

/**
 * 
 * The listener SkipClickListener
 * 
 */
final class SkipClickListener implements View.OnClickListener {

	/** The activity. */
	final GuideActivity activity;

	/**
	 * Instantiates a new skip click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	SkipClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Taps made while animating is still true are dropped silently, with no message to the
		// user.
		if (!activity.animating) {
			final SharedPreferences preferences = activity
					.getSharedPreferences("QMFGuide",
							Activity.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putString("guideVersion", ConfigInfo
					.getClientInfo().getClientVersion());
			// commit writes synchronously, so the version is saved before the next screen starts.
			editor.commit();

			final Intent intent = new Intent();
			intent.setClass(activity, ContentTab.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			// Finishing the guide removes it from the back stack, so pressing back in ContentTab
			// does not return here.
			activity.finish();
		}
	}
}
