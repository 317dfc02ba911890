package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.widget.TextView;

import com.chinaums.android.lockpattern.LockPatternActivity;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;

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
		UserGateway.submitLogin(a, "13800000001", "pw123456");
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
		UserGateway.submitLogin(a, "13800000001", "wrong123");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.dialogText() != null;
			}
		});
		assertEquals("用户名或密码错误", UserGateway.dialogText());
		assertEquals("", ((TextView) a.findViewById(R.id.pwdEdt)).getText().toString());
	}

	/**
	 * A user who turned the gesture lock off, whose key saved on this phone no longer opens, logs in again: the
	 * screen takes them to the home tab once, not a second time over it.
	 */
	@Test
	public void gestureOffOpensTheHomeTabOnce() throws Exception {
		user.certN = BigInteger.ONE;
		DatabaseUtil.insertInfo(RuntimeEnvironment.getApplication(), user.ssid, "13800000001", "AAAAAAAAAAAA",
				UserInfo.getImsiStr(RuntimeEnvironment.getApplication()), null, null, "off", null);
		final ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.submitLogin(a, "13800000001", "pw123456");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.HASLOGIN && a.isFinishing();
			}
		});
		int homeTabs = 0;
		for (Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null;) {
			if (ContentTab.class.getName().equals(i.getComponent().getClassName())) {
				homeTabs++;
			}
		}
		assertEquals(1, homeTabs);
	}

	/**
	 * A user with no gesture yet logs in through a web page's account login: the screen opens gesture creation and
	 * stays to store the gesture.
	 */
	@Test
	public void accountLoginStaysForTheNewGesture() throws Exception {
		user.certN = BigInteger.ONE;
		DatabaseUtil.insertInfo(RuntimeEnvironment.getApplication(), user.ssid, "13800000001", "AAAAAAAAAAAA",
				UserInfo.getImsiStr(RuntimeEnvironment.getApplication()), null, null, null, null);
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class);
		final ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class, launch.putExtra("useAccountLogin", true))
				.setup().get();
		UserGateway.submitLogin(a, "13800000001", "pw123456");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.HASLOGIN && Shadows.shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		String started = "";
		for (Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null;) {
			started += i.getComponent().getClassName() + " ";
		}
		assertTrue(started, started.contains(LockPatternActivity.class.getName()));
		assertFalse(a.isFinishing());
	}

	/**
	 * A user whose key saved on this phone no longer matches the gateway's logs in and confirms the prompt to log in
	 * again: the login saved on this phone is deleted.
	 */
	@Test
	public void staleKeyPromptDeletesTheSavedLogin() throws Exception {
		gw.login("13800000001", "pw123456");
		java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		java.security.interfaces.RSAPublicKey other = (java.security.interfaces.RSAPublicKey) g.generateKeyPair()
				.getPublic();
		user.certN = other.getModulus();
		user.certE = other.getPublicExponent();
		final ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.submitLogin(a, "13800000001", "pw123456");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		UserGateway.click(
				ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertFalse(DatabaseUtil.hasSsid(RuntimeEnvironment.getApplication(), user.ssid));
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
