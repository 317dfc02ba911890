/*
 * Forwards the raw bytes of the registration reply to handleResponse, paired with
 * iRegisterUpdateData.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

	class RegisterCallBack implements ICallBack {
		final ActivityRegister activity;

		RegisterCallBack(ActivityRegister o) {
			activity = o;
		}

		public void handleData(byte[] data) {
			activity.handleResponse(data, activity.iRegisterUpdateData);
		}
	}
