/*
 * Runs when the user confirms the re-login alert raised by LoginKeyUpdate. It first requests a new
 * verification code. If the login screen has an extra-code field, it only empties that field.
 * Otherwise it wipes the saved login, deletes the local user record and restarts the login
 * activity.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class LoginRetryClickListener implements
		DialogInterface.OnClickListener {
	LoginRetryClickListener(LoginKeyUpdate loginKeyUpdate) {
		this.parent = loginKeyUpdate;
	}

	final LoginKeyUpdate parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.getVerificationCode();
		if (parent.activity.editExtraCode != null)
			parent.activity.editExtraCode.setText("");
		else {
			UserInfo.HASLOGIN = false;
			UserInfo.SessionID = "                                ";
			PreferenceStore.getInstance().setEmail(parent.activity,
					null);
			PreferenceStore.getInstance().setSsid(parent.activity,
					null);
			// Read right after the SSID was set to null; if it comes back null or empty, the user
			// id is looked up by email and IMSI instead, with a missing IMSI passed as an empty
			// string.
			String userId = PreferenceStore.getInstance().getSsid(
					parent.activity);
			String deviceId = UserInfo.getImsiStr(parent.activity);
			if (Common.isNullOrEmpty(userId))
				userId = UserDbHelper.qeurySsidByEmailAndImsi(
						parent.activity, parent.activity.strEmail,
						deviceId == null ? "" : deviceId);
			if (!TextUtils.isEmpty(userId))
				UserDbHelper.deleteUser(parent.activity, userId);
			Intent intent = new Intent(parent.activity,
					ActivityLogin.class);
			// A new login activity is started and the current one finished, so the user returns to
			// a fresh login screen.
			parent.activity.startActivity(intent);
			parent.activity.finish();
		}
	}
}
