/*
 * Runs on the thread that created it, which is the activity's main thread, so it may touch views.
 * Messages 1 to 3 each show the next guide drawable. Message 3 also clears animating, which
 * unlocks back and skip; any other code is ignored.
 */
package com.chinaums.guide;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lanberix.chinaums.R;

final class GuideHandler extends Handler {

	final GuideActivity activity;

	GuideHandler(GuideActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.animationImage.setBackgroundResource(R.drawable.pos_guide2);
			break;
		case 2:
			activity.animationImage.setBackgroundResource(R.drawable.pos_guide3);
			break;
		case 3:
			activity.animationImage.setBackgroundResource(R.drawable.pos_guide4);
			activity.animating = false;
			break;
		default:
			break;
		}
	}

}
