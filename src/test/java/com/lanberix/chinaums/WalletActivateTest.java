package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.ListView;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J16: a logged-in user without a wallet sets a security question, opens and activates the wallet with a pay
 * password, then passes the real-name check with a debit card.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivateTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.data.addUser("13800000051", "pw123456");
		gw.login("13800000051");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static void pick(int listId, int position) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(listId);
		list.performItemClick(null, position, 0);
	}

	@Test
	public void activatesAndPassesRealName() throws Exception {
		ActivityVAActivePurse purse = Robolectric.buildActivity(ActivityVAActivePurse.class).setup().get();
		assertEquals("《账户服务协议》", UserGateway.text(purse, R.id.service_protocol));
		assertEquals("安全问题", UserGateway.text(purse, R.id.tv_question));
		assertTrue(purse.findViewById(R.id.tv_question).isShown());
		UserGateway.click(purse, R.id.rl_question);
		pick(R.id.csl_list, 1);
		assertEquals("您母亲的生日", UserGateway.text(purse, R.id.tv_question));
		UserGateway.type(purse, R.id.protection_answer, "0101");
		UserGateway.click(purse, R.id.ci_but_confirm);
		UserGateway.waitForToast("开户成功");
		UserGateway.type(purse, R.id.pay_password, "123456");
		UserGateway.type(purse, R.id.pay_confirm_password, "123456");
		UserGateway.click(purse, R.id.ci_but_confirm);
		UserGateway.waitForToast("账户激活成功");
		GatewayData.Account account = gw.data.accounts.get(user.ssid);
		assertTrue(account.active);
		assertEquals("123456", account.payPassword);

		final ActivityVARealnameAuth auth = Robolectric.buildActivity(ActivityVARealnameAuth.class).setup().get();
		assertEquals("信用卡", UserGateway.text(auth, R.id.real_auth_credit_tab));
		assertEquals("提交", UserGateway.text(auth, R.id.real_auth_submit));
		UserGateway.click(auth, R.id.real_auth_credit_tab);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return auth.branchAdapter.getCount() > 0;
			}
		});
		UserGateway.click(auth, R.id.real_auth_card_bank);
		pick(R.id.dialog_list, 0);
		UserGateway.type(auth, R.id.real_auth_name, "张三");
		UserGateway.type(auth, R.id.real_auth_id_card, "11010519491231002X");
		UserGateway.type(auth, R.id.real_auth_card_no, "6222021234567890123");
		UserGateway.type(auth, R.id.real_auth_card_passwd, "666666");
		UserGateway.type(auth, R.id.real_auth_card_phone, "13800000051");
		UserGateway.click(auth, R.id.common_get_sms_code);
		UserGateway.waitForToast("请注意查收您的短信");
		UserGateway.type(auth, R.id.common_sms_code, gw.data.smsCodes.get("13800000051"));
		UserGateway.click(auth, R.id.real_auth_submit);
		UserGateway.waitForToast("账户实名认证成功");
		assertEquals("张三", user.realName);
		assertEquals("11010519491231002X", user.certNo);
	}

	@Test
	public void aConfirmationThatDiffersIsRefused() throws Exception {
		ActivityVAActivePurse purse = Robolectric.buildActivity(ActivityVAActivePurse.class).setup().get();
		UserGateway.click(purse, R.id.rl_question);
		pick(R.id.csl_list, 1);
		UserGateway.type(purse, R.id.protection_answer, "0101");
		UserGateway.click(purse, R.id.ci_but_confirm);
		UserGateway.waitForToast("开户成功");
		UserGateway.type(purse, R.id.pay_password, "123456");
		UserGateway.type(purse, R.id.pay_confirm_password, "654321");
		UserGateway.click(purse, R.id.ci_but_confirm);
		UserGateway.waitForToast("两次输入的支付密码不一致");
		assertFalse(gw.data.accounts.get(user.ssid).active);
	}
}
