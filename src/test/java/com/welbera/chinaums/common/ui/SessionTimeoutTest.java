package com.welbera.chinaums.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import com.lanberix.chinaums.ActivityPasswordChange;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.UserGateway;

/**
 * A request in an expired session ("999_1014") shows the timeout prompt, whose button goes back to the
 * login screen; the next timeout prompts again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.server.data().addUser("13800000015", "old12345");
		UserInfo.SessionID = "0123456789ABCDEF0123456789ABCDEF"; // a session the gateway no longer knows
		UserInfo.HASLOGIN = true;
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private void changeAndTimeOut() throws Exception {
		final ActivityPasswordChange a = Robolectric.buildActivity(ActivityPasswordChange.class).setup().get();
		UserGateway.type(a, R.id.ci_old_password, "old12345");
		UserGateway.type(a, R.id.ci_new_password, "new12345");
		UserGateway.type(a, R.id.ci_confirm_password, "new12345");
		UserGateway.click(a, R.id.ci_but_confirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "会话超时，请重新登录！".equals(UserGateway.dialogText());
			}
		});
		assertFalse(UserInfo.HASLOGIN);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
		assertEquals(BasicActivity.TIMEOUT_LOGIN, next.getIntExtra("from", 0));
		ShadowDialog.reset();
	}

	@Test
	public void timeoutGoesBackToLoginEachTime() throws Exception {
		changeAndTimeOut();
		changeAndTimeOut();
	}
}
