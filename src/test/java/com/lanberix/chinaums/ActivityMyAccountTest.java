package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.welbera.chinaums.user.UserGateway;

/**
 * J14: after logging in, the "me" tab shows the account: masked name and mobile, real-name state (with a real name
 * and without).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyAccountTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		stub.gateway.GatewayData.User u = gw.server.data().addUser("13800000011", "pw123456");
		u.realName = "张三丰";
		u.certNo = "110101199001011234";
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void showsTheLoggedInAccount() throws Exception {
		gw.login("13800000011", "pw123456");
		final ActivityMyAccount me = Robolectric.buildActivity(ActivityMyAccount.class).setup().get();
		UserGateway.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return "**丰".equals(((TextView) me.findViewById(R.id.tv_name)).getText().toString());
			}
		});
		assertEquals("138****0011", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("已实名认证", ((TextView) me.findViewById(R.id.tv_account_state)).getText().toString());
		// the page's rows carry their words
		assertEquals("我的账户", ((TextView) me.findViewById(R.id.my_account_container)).getText().toString());
	}

	@Test
	public void tellsAUserWithoutARealName() throws Exception {
		gw.server.data().addUser("13800000012", "pw123456");
		gw.login("13800000012", "pw123456");
		final ActivityMyAccount me = Robolectric.buildActivity(ActivityMyAccount.class).setup().get();
		assertEquals("未实名认证", ((TextView) me.findViewById(R.id.tv_account_state)).getText().toString());
		// the page's user-info query has come back
		UserGateway.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return com.welbera.chinaums.common.cons.UserInfo.IDENTIFYSTATE != null
						&& !com.welbera.chinaums.common.cons.UserInfo.IDENTIFYSTATE.isEmpty();
			}
		});
		assertEquals("未实名认证", ((TextView) me.findViewById(R.id.tv_account_state)).getText().toString());
	}

	@Test
	public void masksNameAndMobile() {
		com.welbera.chinaums.common.util.Common.appState = 2;
		ActivityMyAccount me = Robolectric.buildActivity(ActivityMyAccount.class).get();
		assertEquals("**丰", me.formatName("张三丰"));
		assertEquals("136****1234", me.formatPhoneNumber("13612341234"));
		assertEquals("123**", me.formatPhoneNumber("12345"));
	}
}
