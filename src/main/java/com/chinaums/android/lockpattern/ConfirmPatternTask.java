package com.chinaums.android.lockpattern;

import android.content.Context;
import android.text.Html;

import com.chinaums.android.lockpattern.util.BaseAsyncTask;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.chinaums.android.lockpattern.widget.PatternUtils;

import java.util.Arrays;
import java.util.List;
import com.lanberix.chinaums.R;

/**
 * The second drawing while creating: it must give the same hash as the first (kept in the intent).
 * A match keeps the pattern as cell indices ("0,4,8") for the result and enables "confirm".
 */
final class ConfirmPatternTask extends BaseAsyncTask<Void, Void, Boolean> {
	final LockPatternActivity activity;
	final List<LockPatternView.Cell> patternCells;

	ConfirmPatternTask(LockPatternActivity activity, Context context, List<LockPatternView.Cell> cells) {
		super(context);
		this.activity = activity;
		this.patternCells = cells;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		char[] first = activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern");
		char[] second = activity.encrypter != null ? activity.encrypter.encrypt()
				: PatternUtils.hash(patternCells).toCharArray();
		return Arrays.equals(first, second);
	}

	@Override
	protected final void onPostExecute(Boolean matched) {
		super.onPostExecute(matched);
		activity.cellPattern = activity.patternView.getPattern();
		if (matched) {
			activity.gesturePwdBuffer = new StringBuffer(ComparePatternTask.indices(patternCells));
			activity.errorText.setText(Html.fromHtml("<font color='#ffffff'>"
					+ activity.getResources().getString(R.string.lockpattern_recording_pattern) + "</FONT>"));
			activity.btnRight.setEnabled(true);
		} else {
			activity.gesturePwdBuffer = null;
			activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.errorText.setText(Html.fromHtml("<font color='#FF0000'>"
					+ activity.getResources().getString(R.string.lockpattern_following_pattern) + "</FONT>"));
			activity.btnRight.setEnabled(false);
			activity.patternView.postDelayed(activity.clearPatternRunnable, 1000L);
		}
	}
}
