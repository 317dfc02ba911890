package com.chinaums.android.lockpattern;

import android.text.Html;
import android.view.View;

import com.lanberix.chinaums.R;

/**
 * "Draw again" while creating: drops the first drawing and starts over at the first step.
 */
final class ResetClickListener implements View.OnClickListener {
	final LockPatternActivity activity;

	ResetClickListener(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.getIntent().removeExtra("LockPatternActivity.pattern");
		activity.gesturePwdBuffer = null;
		activity.cellPattern = null;
		activity.step = LockPatternActivity.Step.FIRST;
		activity.patternView.clearPattern();
		for (int i = 0; i < activity.dotResId.length; i++) {
			if (activity.dotResId[i] != null) {
				activity.dotResId[i].setImageResource(R.drawable.gesture_beforeset_show_point);
			}
		}
		activity.levelText.setVisibility(View.GONE);
		String from = activity.getIntent().getStringExtra("LockPatternActivity.activity_from_flag");
		if ("ActivityPasswordManage".equals(from)) {
			activity.forgetText.setVisibility(View.VISIBLE);
		} else {
			activity.leftBtn.setVisibility(View.VISIBLE);
		}
		activity.errorText.setText(Html.fromHtml("<font color='#ffffff'>"
				+ activity.getResources().getString(R.string.lockpattern_recording_intro_header) + "</FONT>"));
		activity.btnRight.setText(R.string.lockpattern_continue_button_text);
		activity.btnRight.setEnabled(false);
	}
}
