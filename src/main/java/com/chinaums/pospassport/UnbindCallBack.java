/*
 * Forwards the raw bytes of the unbind response to the activity's handleResponse, paired with the
 * activity's unbind updater.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

final class UnbindCallBack implements ICallBack
{
	final POSPassportUnBindActivity activity;

	UnbindCallBack(POSPassportUnBindActivity unbindActivity)
	{
		activity = unbindActivity;
	}

	@Override
	public final void handleData(byte[] data)
	{
		activity.handleResponse(data, activity.unbindUpdateData);
	}
}
