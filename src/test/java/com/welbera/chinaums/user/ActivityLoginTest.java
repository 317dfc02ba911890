package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;

import stub.gateway.GatewayData;

/** J8: log in with account and password; the key bootstrap follows; a wrong password shows the gateway's message. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.server.data().addUser("13800000001", "pw123456");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void logsInAndFetchesTheKeys() throws Exception {
		final ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.type(a, R.id.accountEdt, "13800000001");
		UserGateway.type(a, R.id.pwdEdt, "pw123456");
		UserGateway.click(a, R.id.btn_pwd_confirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.KEY_DESEDE_REPORT != null && UserInfo.HASLOGIN;
			}
		});
		assertEquals(user.ssid, UserInfo.SSID);
		assertEquals("13800000001", UserInfo.MOBILE);
		assertNotNull(UserInfo.PRIVATE_KEY);
	}

	@Test
	public void wrongPasswordShowsTheMessage() throws Exception {
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.type(a, R.id.accountEdt, "13800000001");
		UserGateway.type(a, R.id.pwdEdt, "wrong123");
		UserGateway.click(a, R.id.btn_pwd_confirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.dialogText() != null;
			}
		});
		assertEquals("用户名或密码错误", UserGateway.dialogText());
		assertEquals("", ((TextView) a.findViewById(R.id.pwdEdt)).getText().toString());
	}
}
