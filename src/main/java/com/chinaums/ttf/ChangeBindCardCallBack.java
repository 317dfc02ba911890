/*
 * Passes each raw response to ActivityTtfChangeBindCard.handleResponse with that activity's
 * cardCheckUpdater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class ChangeBindCardCallBack implements ICallBack {

	final ActivityTtfChangeBindCard activity;

	ChangeBindCardCallBack(ActivityTtfChangeBindCard activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {

		activity.handleResponse(data, activity.cardCheckUpdater);
	}
}
