/*
 * Forwards the raw bytes of the SMS code reply to handleResponse, paired with ipasswordDynamic.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

	class PasswordDynamicCallBack implements ICallBack {
		final ActivityRegister activity;

		PasswordDynamicCallBack(ActivityRegister o) {
			activity = o;
		}

		public void handleData(byte[] data) {
			activity.handleResponse(data, activity.ipasswordDynamic);
		}
	}
