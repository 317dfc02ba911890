/*
 * Forwards the raw bytes of the password reset reply to the activity's handleResponse, paired with
 * passUpdate.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

	class PassCallBack implements ICallBack {
		final ActivityRegister activity;

		PassCallBack(ActivityRegister activity) {
			this.activity = activity;
		}

		public void handleData(byte[] data) {
			activity.handleResponse(data, activity.passUpdate);
		}
	}
