package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.findpaypwd.ActivityBankCardInfo;
import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.chinaums.findpaypwd.ActivityResetPayPwd;
import com.chinaums.findpaypwd.ActivitySecurityQuestion;
import com.chinaums.findpaypwd.ActivitySecurityVerify;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/** J21: change the pay password; find it again by SMS code and security question and set a new one. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser("13800000041", "123456", 0, null, null);
		user.questions.add(new String[] { "您母亲的姓名", "王芳" });
		gw.login("13800000041");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static Intent next(final Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The reset screen that a opens: the new pay password 222222 typed twice and submitted. */
	private static void resetTo222222(Activity a) throws Exception {
		ActivityResetPayPwd reset = Robolectric.buildActivity(ActivityResetPayPwd.class, next(a)).setup().get();
		UserGateway.type(reset.findViewById(R.id.layout_item_inputpwd_layout), R.id.layout_item_pwd_middle,
				"222222");
		UserGateway.type(reset.findViewById(R.id.layout_item_confirmpwd_layout), R.id.layout_item_pwd_middle,
				"222222");
		UserGateway.click(reset, R.id.public_layout_btn_next);
	}

	@Test
	public void changesThePayPassword() throws Exception {
		ActivityVAPasswordChange a = Robolectric.buildActivity(ActivityVAPasswordChange.class).setup().get();
		assertEquals("确定", UserGateway.text(a, R.id.ci_but_confirm));
		UserGateway.type(a, R.id.pay_password, "123456");
		UserGateway.type(a, R.id.new_pay_password, "11111");
		UserGateway.type(a, R.id.new_pay_confirm_password, "111111");
		UserGateway.click(a, R.id.ci_but_confirm);
		assertEquals("新密码长度不是6位，请重新输入", ShadowToast.getTextOfLatestToast());

		UserGateway.type(a, R.id.new_pay_password, "111111");
		UserGateway.click(a, R.id.ci_but_confirm);
		UserGateway.waitForToast("密码修改成功");
		assertEquals("111111", gw.data.accounts.get(user.ssid).payPassword);
	}

	@Test
	public void resetsThePayPasswordBySecurityQuestion() throws Exception {
		ActivityHomeFindPayPwd home = Robolectric.buildActivity(ActivityHomeFindPayPwd.class).setup().get();
		UserGateway.click(home, R.id.layout_item_sms_and_security);
		ActivitySecurityVerify verify = Robolectric.buildActivity(ActivitySecurityVerify.class, next(home)).setup()
				.get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.data.smsCodes.containsKey("13800000041");
			}
		});
		UserGateway.type(verify, R.id.input_verifycode_edit, gw.data.smsCodes.get("13800000041"));
		UserGateway.click(verify, R.id.public_layout_btn_next);

		final ActivitySecurityQuestion question = Robolectric
				.buildActivity(ActivitySecurityQuestion.class, next(verify)).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "您母亲的姓名？".equals(UserGateway.text(question, R.id.layout_security_question_tv));
			}
		});
		UserGateway.type(question, R.id.layout_item_edit_middle, "王芳");
		UserGateway.click(question, R.id.public_layout_btn_next);

		resetTo222222(question);
		UserGateway.waitForToast("支付密码重置成功！");
		assertEquals("222222", gw.data.accounts.get(user.ssid).payPassword);
	}

	/** By bank card the SMS code goes to the card's phone; a code that is not the one sent there resets nothing. */
	@Test
	public void bankCardRouteChecksTheCodeSentToTheCardPhone() throws Exception {
		user.realName = "张三";
		user.certNo = "11010519491231002X";
		GatewayData.Card card = new GatewayData.Card();
		card.cardNo = "6222021234567890123";
		card.mobile = "13900000041";
		gw.data.cards.put(user.ssid, new java.util.ArrayList<GatewayData.Card>(java.util.Arrays.asList(card)));
		// the real name was verified with this debit card; the login screen's reply tells the app
		user.cardNo = card.cardNo;
		user.dcType = "0";
		gw.login("13800000041", "pw123456");

		ActivityHomeFindPayPwd home = Robolectric.buildActivity(ActivityHomeFindPayPwd.class).setup().get();
		UserGateway.click(home, R.id.layout_item_realnamecard);
		ActivityBankCardInfo info = UserGateway.next(home, ActivityBankCardInfo.class);
		UserGateway.type(info.findViewById(R.id.bandcard_info_id), R.id.layout_item_edit_middle, user.certNo);
		UserGateway.type(info.findViewById(R.id.bandcard_info_cardno), R.id.layout_item_edit_middle, card.cardNo);
		UserGateway.type(info.findViewById(R.id.bandcard_info_pwd), R.id.layout_item_pwd_middle, "666666");
		UserGateway.type(info.findViewById(R.id.bandcard_info_phonenum), R.id.layout_item_edit_middle, card.mobile);
		UserGateway.click(info, R.id.public_layout_btn_next);
		ActivitySecurityVerify verify = Robolectric.buildActivity(ActivitySecurityVerify.class, next(info)).setup()
				.get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.data.smsCodes.containsKey("13900000041");
			}
		});
		UserGateway.type(verify, R.id.input_verifycode_edit,
				"000000".equals(gw.data.smsCodes.get("13900000041")) ? "111111" : "000000");
		UserGateway.click(verify, R.id.public_layout_btn_next);

		resetTo222222(verify);
		UserGateway.waitForToast("短信验证码错误");
		assertEquals("123456", gw.data.accounts.get(user.ssid).payPassword);
	}
}
