package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/** J11: change the login password of the logged-in user: old, new, repeat. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPasswordChangeTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.server.data().addUser("13800000007", "old12345");
		// logged in: the session the login reply gave
		UserInfo.SessionID = gw.server.data().newSession(user).id;
		UserInfo.SSID = user.ssid;
		UserInfo.USER_NAME = user.loginName;
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void changesThePassword() throws Exception {
		ActivityPasswordChange a = Robolectric.buildActivity(ActivityPasswordChange.class).setup().get();
		UserGateway.type(a, R.id.ci_old_password, "old12345");
		UserGateway.type(a, R.id.ci_new_password, "new12345");
		UserGateway.type(a, R.id.ci_confirm_password, "new12345");
		UserGateway.click(a, R.id.ci_but_confirm);
		UserGateway.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return "密码修改成功！".equals(UserGateway.toastText());
			}
		});
		assertEquals("new12345", user.password);
	}

	@Test
	public void theSamePasswordTwiceIsRefused() {
		ActivityPasswordChange a = Robolectric.buildActivity(ActivityPasswordChange.class).setup().get();
		UserGateway.type(a, R.id.ci_old_password, "old12345");
		UserGateway.type(a, R.id.ci_new_password, "old12345");
		UserGateway.type(a, R.id.ci_confirm_password, "old12345");
		UserGateway.click(a, R.id.ci_but_confirm);
		assertEquals("新密码不可与旧密码一致", UserGateway.toastText());
	}
}
