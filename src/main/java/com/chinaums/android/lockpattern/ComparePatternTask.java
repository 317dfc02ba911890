package com.chinaums.android.lockpattern;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import cn.welbera.digest.DigestUtil;

import com.chinaums.android.lockpattern.util.BaseAsyncTask;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;

import java.util.List;

/**
 * Unlocking: the drawn pattern, as cell indices ("0,4,8"), is Base64-encoded and digested the way
 * the login screen stored it, and compared with the stored digest (intent extra
 * "LockPatternActivity.pattern_gesture_pwd"). A match returns success (3005); a mismatch counts a
 * wrong try, starting from the count the caller passed, and at maxRetries shows the error dialog.
 */
final class ComparePatternTask extends BaseAsyncTask<Void, Void, Boolean> {
	final LockPatternActivity activity;
	final List<LockPatternView.Cell> patternCells;

	ComparePatternTask(LockPatternActivity activity, Context context, List<LockPatternView.Cell> cells) {
		super(context);
		this.activity = activity;
		this.patternCells = cells;
	}

	static String indices(List<LockPatternView.Cell> cells) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cells.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(cells.get(i).getIndex());
		}
		return sb.toString();
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		if (TextUtils.isEmpty(activity.gesturePwd)) {
			return false;
		}
		try {
			String digest = DigestUtil.digestString(CryptoFacade.encodeString(indices(patternCells).getBytes("UTF-8")));
			return activity.gesturePwd.equals(digest);
		} catch (java.io.UnsupportedEncodingException e) {
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Boolean matched) {
		super.onPostExecute(matched);
		if (matched) {
			LockPatternActivity.finishWithPatternResult(activity, null, "");
			return;
		}
		if (activity.firstAttempt) {
			LockPatternActivity.clearFirstAttempt(activity);
			if (!TextUtils.isEmpty(activity.pwdWrongTime) && TextUtils.isDigitsOnly(activity.pwdWrongTime)) {
				activity.retryCount = Integer.parseInt(activity.pwdWrongTime);
			}
		}
		activity.retryCount++;
		activity.resultIntent.putExtra("LockPatternActivity.retry_count", activity.retryCount);
		activity.getSharedPreferences("CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit()
				.putString("LockPatternActivity.pwd_wrongtime", String.valueOf(activity.retryCount)).commit();
		activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		if (activity.retryCount >= activity.maxRetries) {
			LockPatternActivity.showErrorDialog(activity);
			return;
		}
		activity.errorText.setText(Html.fromHtml("<font color='#FF0000'>"
				+ activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_prompt)
				+ (activity.maxRetries - activity.retryCount)
				+ activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_time_prompt) + "</FONT>"));
		activity.patternView.postDelayed(activity.clearPatternRunnable, 1000L);
	}
}
