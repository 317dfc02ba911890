package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.chinaums.activity.ActivityCardPayConfirm;
import com.chinaums.activity.ActivityPay;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J20: recharge: the amount typed is checked, the confirm screen shows what the gateway will charge, and paying
 * places the recharge order that the cashier then pays by card, crediting the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVARechargeTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser("13800000061", "123456", 0, "张三", "110101199001011234");
		gw.login("13800000061");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void paysTheRechargeOrderIntoTheWallet() throws Exception {
		ActivityVARecharge recharge = Robolectric.buildActivity(ActivityVARecharge.class).setup().get();
		UserGateway.type(recharge, R.id.top_up_amount_input, "6000");
		UserGateway.click(recharge, R.id.nextButton);
		assertEquals("单笔充值金额不能超过5000元，请重新输入", ShadowToast.getTextOfLatestToast());

		UserGateway.type(recharge, R.id.top_up_amount_input, "50");
		UserGateway.click(recharge, R.id.nextButton);
		Intent next = Shadows.shadowOf(recharge).getNextStartedActivity();
		final ActivityVARechargeConfirm confirm = Robolectric.buildActivity(ActivityVARechargeConfirm.class, next)
				.setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "50.00 元".equals(UserGateway.text(confirm, R.id.recharge_amount_text));
			}
		});
		UserGateway.click(confirm, R.id.register_next);
		final GatewayData.Order[] order = new GatewayData.Order[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (GatewayData.Order o : gw.data.orders.values()) {
					if (user.ssid.equals(o.ssid) && "recharge-order".equals(o.type)) {
						order[0] = o;
					}
				}
				return order[0] != null;
			}
		});
		assertEquals(5000, order[0].amountFen);
		assertEquals("0", order[0].state);

		// the cashier finds the order and takes a debit card with its password and the SMS code
		final ActivityPay pay = next(confirm, ActivityPay.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pay.findViewById(R.id.et_cardNo) != null;
			}
		});
		UserGateway.type(pay, R.id.et_cardNo, "6222020200001234562");
		UserGateway.type(pay, R.id.ed_phoneNum, "13800000061");
		ActivityCardPayConfirm card = null;
		String sent = null;
		// issue 32: a wrong code pays nothing; the code sent for the pay does
		for (boolean right : new boolean[] { false, true }) {
			UserGateway.click(pay, R.id.bt_next);
			final ActivityCardPayConfirm confirmCard = card = next(pay, ActivityCardPayConfirm.class);
			UserGateway.type(card, R.id.common_auth_pay_password, "654321");
			UserGateway.click(card, R.id.common_auth_pay_get_auth_code);
			final String earlier = sent;
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return gw.sms("13800000061") != null && !gw.sms("13800000061").equals(earlier);
				}
			});
			sent = gw.sms("13800000061");
			UserGateway.type(card, R.id.common_auth_pay_msg_auth_code, right ? sent : "000000".equals(sent) ? "111111" : "000000");
			UserGateway.click(card, R.id.common_auth_pay_next);
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return confirmCard.isFinishing();
				}
			});
			assertEquals(right ? "1" : "0", order[0].state);

			// the pay result goes back through the cashier to the confirm screen, which words a refusal itself
			Shadows.shadowOf(pay).receiveResult(started.get(pay), Shadows.shadowOf(card).getResultCode(),
					Shadows.shadowOf(card).getResultIntent());
			Shadows.shadowOf(confirm).receiveResult(started.get(confirm),
					Shadows.shadowOf(pay).getResultCode(), Shadows.shadowOf(pay).getResultIntent());
			assertEquals(right ? "充值成功" : "刷卡充值失败!", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(5000, gw.data.accounts.get(user.ssid).balanceFen);
		assertTrue(confirm.isFinishing());
	}

	/** The intent each screen started its next one with, for handing a result back. */
	private final java.util.Map<android.app.Activity, Intent> started = new java.util.HashMap<android.app.Activity, Intent>();

	/** The screen that a starts (on a network task's answer), built from the intent it started it with. */
	private <T extends android.app.Activity> T next(final android.app.Activity a, final Class<T> cls)
			throws Exception {
		final Intent[] intent = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				intent[0] = Shadows.shadowOf(a).peekNextStartedActivity();
				return intent[0] != null;
			}
		});
		started.put(a, intent[0]);
		return UserGateway.next(a, cls);
	}
}
