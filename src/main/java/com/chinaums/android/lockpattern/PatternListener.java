/*
 * Receives drawing events from the pattern view and acts according to the intent action. It
 * updates the message text and the right button, and hands finished patterns to the activity's
 * static handlers. At start and on clear it cancels any pending clearPatternRunnable, so a clear
 * scheduled for an earlier drawing cannot wipe the new one.
 */
package com.chinaums.android.lockpattern;

import android.text.Html;

import com.chinaums.android.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;
import com.lanberix.chinaums.R;

final class PatternListener implements
		LockPatternView.OnPatternListener {
	final LockPatternActivity activity;

	PatternListener(LockPatternActivity lockPatternActivity) {
		activity = lockPatternActivity;
	}

	@Override
	public final void onPatternStart() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
		activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		// The message goes back to the intro only when no earlier drawing is on record.
		if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction())) {
			if ((activity.cellPattern == null)
					|| (activity.cellPattern.size() == 0))
				activity.errorText.setText(Html
						.fromHtml("<font color='#ffffff'>"
								+ activity.getResources().getString(
										R.string.lockpattern_recording_intro_header) + "</FONT>"));
			activity.btnRight.setEnabled(false);
			// At Step.FIRST, a new drawing throws away any stored first pattern, so
			// onCreatePatternDetected treats it as a fresh first drawing.
			if (activity.step == LockPatternActivity.Step.FIRST)
				activity.getIntent().removeExtra("LockPatternActivity.pattern");
		}else if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
			if ((activity.cellPattern == null)
					|| (activity.cellPattern.size() == 0))
				activity.errorText.setText(activity.userAccount);
		}else if ("LockPatternActivity.verify_captcha".equals(activity.getIntent().getAction()))
			activity.errorText
					.setText(Html.fromHtml("<font color='#ffffff'>"
							+ activity.getResources().getString(
									R.string.lockpattern_recording_pattern)
							+ "</FONT>"));
	}

	@Override
	public final void onPatternDetected(List<LockPatternView.Cell> pattern) {
		if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction())) {
			LockPatternActivity.onCreatePatternDetected(activity, pattern);
		}else if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
			LockPatternActivity.onComparePatternDetected(activity, pattern);
		}else if ("LockPatternActivity.verify_captcha".equals(activity.getIntent().getAction())
				&& !LockPatternView.DisplayMode.Animate.equals(activity.patternView
						.getDisplayMode())) {
			// In captcha mode, drawings are ignored while the replay animation is showing.
			LockPatternActivity.onComparePatternDetected(activity, pattern);
		}
	}

	@Override
	public final void onPatternCleared() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
		if ("LockPatternActivity.create_pattern".equals(activity.getIntent()
				.getAction())) {
			activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			activity.btnRight.setEnabled(false);
			if (activity.step == LockPatternActivity.Step.FIRST) {
				activity.getIntent().removeExtra("LockPatternActivity.pattern");
				// The message changes only when the previous drawing had at least 4 cells; this
				// fixed 4 is separate from minWiredDots.
				if ((activity.cellPattern != null)
						&& (activity.cellPattern.size() >= 4)) {
					activity.errorText
							.setText(Html
									.fromHtml("<font color='#ffffff'>"
											+ activity
													.getResources()
													.getString(
															R.string.lockpattern_recording_pattern) + "</FONT>"));
				}
			} else if ((activity.cellPattern != null)
					&& (activity.cellPattern.size() > 0)) {
				// After Step.FIRST, clearing a non-empty drawing shows the follow-pattern message
				// in red.
				activity.errorText
						.setText(Html
								.fromHtml("<font color='#FF0000'>"
										+ activity
												.getResources()
												.getString(
														R.string.lockpattern_following_pattern)
										+ "</FONT>"));
			}
		} else if ("LockPatternActivity.compare_pattern".equals(activity
				.getIntent().getAction())) {
			activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		} else if ("LockPatternActivity.verify_captcha".equals(activity
				.getIntent().getAction())) {
			activity.errorText
					.setText(Html.fromHtml("<font color='#ffffff'>"
							+ activity.getResources().getString(
									R.string.lockpattern_recording_pattern)
							+ "</FONT>"));
			// Clearing in captcha mode replays the stored captcha pattern from the intent again.
			ArrayList pattern = activity
					.getIntent().getParcelableArrayListExtra(
							"LockPatternActivity.pattern");
			activity.patternView.setPattern(
					LockPatternView.DisplayMode.Animate, pattern);
		}
	}
}
