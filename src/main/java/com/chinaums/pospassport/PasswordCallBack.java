/*
 * Forwards the raw bytes of the timestamp response to the activity's handleResponse, paired with
 * the activity's password updater.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

final class PasswordCallBack implements ICallBack
{
	final POSPassportUnBindActivity activity;

	PasswordCallBack(POSPassportUnBindActivity unbindActivity)
	{
		activity = unbindActivity;
	}

	@Override
	public final void handleData(byte[] data)
	{
		activity.handleResponse(data, activity.passwordUpdateData);
	}
}
