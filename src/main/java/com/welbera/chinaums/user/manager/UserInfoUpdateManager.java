/*
 * Starts a user-info query for a user code and can register a callback that UserInfoCallback
 * notifies once, when the query ends.
 */
package com.welbera.chinaums.user.manager;

import android.content.Context;

import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.NetTask;
import com.welbera.chinaums.user.request.RequestVAUserInfo;

public class UserInfoUpdateManager {
	/**
	 * Shared with UserInfoCallback, which clears it after use. Only one pending callback is kept,
	 * so a second registration before the first reply replaces the first.
	 */
	static INetCallback mCallback = null;

	private static void requesUserInfo(Context context, RequestVAUserInfo info) {
		IGetInfo[] infos = { info };
		UserInfoCallback callback = new UserInfoCallback();
		new NetTask(context, false, callback).execute(infos);
	}

	public static void updateUserInfo(Context context, String usercode) {
		RequestVAUserInfo info = new RequestVAUserInfo();
		info.queryUserCode = usercode;
		requesUserInfo(context, info);
	}

	public static void updateUserInfo(Context context, String usercode,
			INetCallback callback) {
		mCallback = callback;
		// The callback is stored before the request starts, so it is in place when the response is
		// handled.
		updateUserInfo(context, usercode);
	}
}
