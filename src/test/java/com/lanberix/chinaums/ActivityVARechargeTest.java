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

import android.content.Intent;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J20: recharge: the amount typed is checked, the confirm screen shows what the gateway will charge, and paying
 * places the recharge order that the cashier then pays.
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
	public void placesTheRechargeOrder() throws Exception {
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
	}
}
