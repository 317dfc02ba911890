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

/**
 * J8: log in with account and password; the key bootstrap follows; a wrong password shows the gateway's message. A
 * user who logs in by SMS code without a password sets the first one.
 */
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
		// the screen's buttons carry their words
		assertEquals("登录", UserGateway.text(a, R.id.btn_pwd_confirm));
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

	/** A user who signed up by SMS code (no login password) and has a real name sets the first password. */
	@Test
	public void smsUserSetsTheFirstPassword() throws Exception {
		GatewayData.User u = gw.server.data().addUser("13800000002", null);
		u.realName = "张三";
		u.certNo = "110101199001011234";
		final ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.type(a, R.id.phoneNumber, "13800000002");
		UserGateway.click(a, R.id.getSmsCode);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms("13800000002") != null;
			}
		});
		UserGateway.type(a, R.id.smsCode, gw.sms("13800000002"));
		((android.widget.CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
		UserGateway.click(a, R.id.btn_confirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		ActivitySettingPwd set = UserGateway.next(a, ActivitySettingPwd.class);
		UserGateway.type(set, R.id.pwdEdt, "abc12345");
		UserGateway.type(set, R.id.pwdConfirm, "abc12345");
		UserGateway.click(set, R.id.btn_pwd_confirm);
		UserGateway.waitForToast("密码设置成功!!");
		assertEquals("1", UserInfo.PINFLAG);
		assertEquals("abc12345", u.password);
	}
}
