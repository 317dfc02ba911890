package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

/** The input checks the login and password screens apply before anything is sent, and their messages. */
@RunWith(RobolectricTestRunner.class)
public class UserInputRulesTest {

	@Before
	public void appRunning() {
		Common.appState = 2;
	}

	@Test
	public void numericMeansDigitsOnly() {
		assertTrue(ActivityLogin.isNumeric("13800000001"));
		assertTrue(ActivityLogin.isNumeric(""));
		assertFalse(ActivityLogin.isNumeric("1380000000a"));
	}

	@Test
	public void loginFormChecksAccountThenPassword() {
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.type(a, R.id.upbp_card, "12345");
		UserGateway.type(a, R.id.upbp_password, "pw123456");
		a.checkConfig();
		assertEquals("请输入有效的手机号！", UserGateway.dialogText());
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		UserGateway.type(a, R.id.upbp_card, "13800000001");
		UserGateway.type(a, R.id.upbp_password, "pw123");
		a.checkConfig();
		assertEquals("请输入6-20位的密码！", UserGateway.dialogText());
	}

	@Test
	public void accountFormNeedsSixCharacters() {
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.submitLogin(a, "13800000001", "12345");
		assertEquals("请输入6位以上密码", UserGateway.toastText());
	}

	@Test
	public void smsLoginNeedsASixDigitCodeAndTheAgreement() {
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		UserGateway.type(a, R.id.phoneNumber, "13800000001");
		UserGateway.type(a, R.id.smsCode, "12345");
		UserGateway.click(a, R.id.btn_confirm);
		assertEquals(a.getString(R.string.mycard_input_verifycode_formError_prompt), UserGateway.toastText());
		UserGateway.type(a, R.id.smsCode, "123456");
		UserGateway.click(a, R.id.btn_confirm);
		assertEquals("请同意使用协议", UserGateway.toastText());
	}

	@Test
	public void newPasswordMustBeRepeated() {
		ActivityFindForgetPwd a = Robolectric.buildActivity(ActivityFindForgetPwd.class,
				new Intent().putExtra("reqType", "3").putExtra("mobile", "13800000001")).setup().get();
		UserGateway.type(a, R.id.newPwd, "new12345");
		UserGateway.type(a, R.id.confirmPwd, "new12346");
		UserGateway.click(a, R.id.btnOk);
		assertEquals("两次密码输入不一致，请重新输入！", UserGateway.toastText());
	}
}
