package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanberix.chinaums.R;

import stub.gateway.GatewayData;

/** J9: register from the login screen's "register": phone number, SMS code, password. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest {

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
	public void registersWithTheSmsCode() throws Exception {
		register("13900000002", "abc12345");
		final String done = RuntimeEnvironment.getApplication().getString(R.string.register_success_login_prompt);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.equals(UserGateway.dialogText());
			}
		});
		GatewayData.User u = gw.server.data().findUser("13900000002");
		assertNotNull(u);
		assertEquals("abc12345", u.password);
	}

	@Test
	public void aMistypedRepeatIsNotRegistered() throws Exception {
		register("13900000004", "abc12354");
		assertEquals("两次输入的密码不一致！", UserGateway.toastText());
		assertNull(gw.server.data().findUser("13900000004"));
	}

	@Test
	public void aShortCodeShowsTheScreensMessage() throws Exception {
		ActivityRegister reg = Robolectric.buildActivity(ActivityRegister.class,
				new android.content.Intent().putExtra("mobile", "13900000003")).setup().get();
		UserGateway.type(reg, R.id.EditPassword, "abc12345");
		UserGateway.type(reg, R.id.EditPasswordDynamic, "123");
		UserGateway.click(reg, R.id.ButtonOK);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mycard_input_verifycode_formError_prompt),
				UserGateway.toastText());
	}

	/** Asks for the SMS code for mobile on the first screen, then types password abc12345, repeat and the code, and taps OK. */
	private void register(final String mobile, String repeat) throws Exception {
		final ActivityRegisterBefore before = Robolectric.buildActivity(ActivityRegisterBefore.class).setup().get();
		UserGateway.type(before, R.id.layout_item_edit_middle, mobile);
		UserGateway.click(before, R.id.ButtonOK);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms(mobile) != null && UserGateway.toastText() != null;
			}
		});
		ActivityRegister reg = UserGateway.next(before, ActivityRegister.class);
		UserGateway.type(reg, R.id.EditPassword, "abc12345");
		UserGateway.type(reg, R.id.EditPasswordRepeat, repeat);
		UserGateway.type(reg, R.id.EditPasswordDynamic, gw.sms(mobile));
		UserGateway.click(reg, R.id.ButtonOK);
	}
}
