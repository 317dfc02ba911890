package com.chinaums.android.lockpattern;

import android.view.View;

import com.chinaums.android.lockpattern.util.PatternStorage;
import com.lanberix.chinaums.R;

/**
 * The right-hand footer button. Creating: "continue" goes on to the confirm drawing, "confirm"
 * saves (when auto-save is on) and returns the pattern. Comparing with the forgot-pattern extra:
 * "log in again".
 */
final class RightButtonClickListener implements View.OnClickListener {
	final LockPatternActivity activity;

	RightButtonClickListener(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction())) {
			switch (StepSwitchMap.stepMap[activity.step - 1]) {
			case 1:
				activity.step = LockPatternActivity.Step.THIRD;
				activity.patternView.clearPattern();
				activity.btnRight.setText(R.string.lockpattern_confirm_button_text);
				activity.btnRight.setEnabled(false);
				break;
			case 2:
				char[] pattern = activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern");
				if (activity.autoSavePattern) {
					PatternStorage.save(activity, pattern);
				}
				LockPatternActivity.finishWithPatternResult(activity, pattern, "LockPatternActivity.back_home");
				break;
			default:
				break;
			}
		} else if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
			activity.finishWithResult(3003);
		}
	}
}
