/*
 * Logs, then forwards the raw bytes of the security question reply to handleResponse, paired with
 * update, which is a QuestionUpdate.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

	class QuestionCallBack implements ICallBack {
		final ActivityRegister activity;

		QuestionCallBack(ActivityRegister o) {
			activity = o;
		}

		public void handleData(byte[] data) {
			de.akquinet.android.androlog.Log.d(ActivityRegister.TAG, "FindPass.handleData()");
			activity.handleResponse(data, activity.update);
		}
	}
