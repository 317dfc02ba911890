package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Shadows;

import com.chinaums.android.lockpattern.LockPatternActivity;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;

import stub.gateway.GatewayData;

/**
 * J13: security authentication by SMS for a logged-in user: the code sent to the account's mobile brings
 * the signing key and the session key; then the gesture lock is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGetSecretKeyTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		GatewayData.User u = gw.server.data().addUser("13800000009", "pw123456");
		UserInfo.SessionID = gw.server.data().newSession(u).id;
		UserInfo.SSID = u.ssid;
		UserInfo.MOBILE = u.mobile;
		UserInfo.EMAIL = u.mobile;
		UserInfo.PRIVATE_KEY = null;
		UserInfo.KEY_DESEDE_REPORT = null;
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void fetchesTheKeysWithTheSmsCode() throws Exception {
		final ActivityGetSecretKey a = Robolectric.buildActivity(ActivityGetSecretKey.class).setup().get();
		UserGateway.click(a, R.id.send_code_button);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms("13800000009") != null && UserGateway.toastText() != null;
			}
		});
		UserGateway.type(a, R.id.code_input, gw.sms("13800000009"));
		UserGateway.click(a, R.id.btn_next);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.KEY_DESEDE_REPORT != null;
			}
		});
		assertNotNull(UserInfo.PRIVATE_KEY);
		assertEquals(16, UserInfo.KEY_DESEDE_REPORT.length);
		// the certificate was unwrapped with a key derived from a 128-bit random
		assertTrue(new BigInteger(UserInfo.RANDOM_NUM).bitLength() > 64);
		// the certificate is saved under this install's own random key, kept in its preferences
		assertEquals(CryptoFacade.encodeString(ConstantDefine.KEY_DESEDE_CERT),
				a.getSharedPreferences("CHINAUMS_PREFERENCE", 0).getString("DESEDE_CERT", null));
		assertEquals("LockPatternActivity.create_pattern",
				Shadows.shadowOf(a).getNextStartedActivity().getAction());
	}
}
