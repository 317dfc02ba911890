/*
 * Returns the final query reply to the caller. It dismisses the progress dialog, puts the reply
 * text and the request id into the result intent as resdata and webpath, then sets RESULT_OK,
 * finishes and refreshes the password input.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

class PayedCardQueryResultCallBack implements ICallBack {
	PayedCardQueryResultCallBack(ActivityPayedCardQuery activityPayedCardQuery) {
		this.activity = activityPayedCardQuery;
	}

	final ActivityPayedCardQuery activity;

	@Override
	public void handleData(byte[] result) {
		activity.progressDialog.dismiss();
		Intent intent = new Intent();
		// The bytes are decoded with the platform default charset.
		intent.putExtra("resdata", new String(result));
		intent.putExtra("webpath", activity.requestId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.refreshPasswordInput();
	}
}
