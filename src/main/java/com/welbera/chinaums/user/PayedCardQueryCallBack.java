/*
 * Forwards the card query's reply bytes to the activity's handleResponse together with its
 * passwordUpdateListener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class PayedCardQueryCallBack implements ICallBack {
	PayedCardQueryCallBack(ActivityPayedCardQuery activityPayedCardQuery) {
		this.activity = activityPayedCardQuery;
	}

	final ActivityPayedCardQuery activity;

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result,
				activity.passwordUpdateListener);
	}
}
