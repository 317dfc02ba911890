/*
 * Relays a push notification through login: it keeps the extras it was started with and runs the
 * login check, and on returning broadcasts ACTION_LOGIN_SUCCESS with those extras only if the user
 * is logged in with a certificate stored for SSID and IMSI, finishing either way.
 */
package com.welbera.chinaums.push;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.opensdk.util.StringUtils;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

public class PushBizTransferActivity extends BasicActivity {
	private Bundle bundle = new Bundle();

	private void sendLoginSuccessBroadcast() {
		Intent intent = new Intent(PushMsgReceiver.ACTION_LOGIN_SUCCESS);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 作为登录中转
		bundle = getIntent().getExtras();
		Common.checkLogin(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (UserInfo.getLoginStatus()
				&& StringUtils.isNotEmpty(DatabaseUtil.queryCerBySsid(this,
						UserInfo.SSID, UserInfo.getImsiStr(this)))) {
			sendLoginSuccessBroadcast();
		}
		finish();
	}
}
