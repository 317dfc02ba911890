package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lanberix.chinaums.R;

import stub.gateway.GatewayData;

/** J10: recover the login password from "forgot password": number, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFindPwdTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void setsANewPasswordWithTheSmsCode() throws Exception {
		GatewayData.User u = gw.server.data().addUser("13800000005", "old12345");
		final ActivitySendSms send = Robolectric.buildActivity(ActivitySendSms.class).setup().get();
		UserGateway.type(send, R.id.phoneEdt, "13800000005");
		UserGateway.click(send, R.id.btnOk);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return org.robolectric.Shadows.shadowOf(send).peekNextStartedActivity() != null;
			}
		});
		ActivityFindPwdBefore before = UserGateway.next(send, ActivityFindPwdBefore.class);
		UserGateway.click(before, R.id.safetyLayout);
		final ActivityFindPwdSmsCode sms = UserGateway.next(before, ActivityFindPwdSmsCode.class);
		UserGateway.click(sms, R.id.smsBtn);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms("13800000005") != null && "请注意查收您的短信".equals(UserGateway.toastText());
			}
		});
		UserGateway.type(sms, R.id.smsCodeEdt, gw.sms("13800000005"));
		UserGateway.click(sms, R.id.btnOk);
		final ActivityFindForgetPwd reset = UserGateway.next(sms, ActivityFindForgetPwd.class);
		UserGateway.type(reset, R.id.newPwd, "new12345");
		UserGateway.type(reset, R.id.confirmPwd, "new12345");
		UserGateway.click(reset, R.id.btnOk);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "密码修改成功！".equals(UserGateway.toastText());
			}
		});
		assertEquals("new12345", u.password);
		UserGateway.next(reset, ActivityLogin.class);
	}
}
