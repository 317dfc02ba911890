package com.chinaums.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.AuthPayCardInfoActivity;
import com.lanberix.chinaums.R;

import stub.gateway.GatewayData;

/**
 * J26: the cashier opens on an order (as a business page hands it over: the order JSON and the pay types), shows
 * the order the gateway keeps, and the card tab takes a card number and the reserved mobile, looks the card up
 * and goes on to the card-pay confirmation with the card and the order amount; a short number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierCardPayTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000063");
		GatewayData data = gw.server.data();
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = "2026121501000001";
		o.ssid = data.findUser("13800000063").ssid;
		o.type = "5";
		o.state = "0";
		o.amountFen = 1250;
		o.time = "20261215010000";
		o.memo = "商户订单支付";
		data.orders.put(o.orderId, o);
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private ActivityPay open() throws Exception {
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "", "{\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}" });
		ArrayList<String> payTypes = new ArrayList<String>();
		payTypes.add("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPay.class);
		intent.putExtra("data", data);
		intent.putExtra("choosePayType", payTypes);
		intent.putExtra("is3rdPayment", false);
		final ActivityPay a = Robolectric.buildActivity(ActivityPay.class, intent).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2026121501000001".equals(((TextView) a.findViewById(R.id.orderIdValue)).getText().toString());
			}
		});
		return a;
	}

	private static void next(ActivityPay a, String cardNo, String mobile) {
		((EditText) a.findViewById(R.id.et_cardNo)).setText(cardNo);
		((EditText) a.findViewById(R.id.ed_phoneNum)).setText(mobile);
		a.findViewById(R.id.bt_next).performClick();
	}

	@Test
	public void goesFromTheOrderToTheCardConfirmation() throws Exception {
		final ActivityPay a = open();
		assertEquals("12.50", ((TextView) a.findViewById(R.id.amount)).getText().toString());
		next(a, "6222 0212 3456 7890 128", "13800000063");
		final Intent[] started = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = Shadows.shadowOf(a).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(ActivityCardPayConfirm.class.getName(), started[0].getComponent().getClassName());
		assertEquals("6222021234567890128", started[0].getStringExtra("cardNo"));
		assertEquals("13800000063", started[0].getStringExtra("phoneNum"));
		assertEquals("0", started[0].getStringExtra("cardType"));
	}

	@Test
	public void refusesAShortCardNumber() throws Exception {
		ActivityPay a = open();
		next(a, "6222 0212 3456", "13800000063");
		assertEquals("银行卡号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
	}

	/** Pay by card number (nothing starts it; opened with the cashier's order bundle) shows the credit-card rows. */
	@Test
	public void payByCardNumberScreenShowsTheOrder() {
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "2026121501000001", "{\"amount\":\"1250\"}" });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPayCardInfoActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("choosePayType", "1-1");
		AuthPayCardInfoActivity a = Robolectric.buildActivity(AuthPayCardInfoActivity.class, intent).setup().get();
		assertEquals("银行卡号支付", UserGateway.text(a, R.id.title));
		assertEquals("12.50元", UserGateway.text(a, R.id.amount));
		assertEquals(View.VISIBLE, a.findViewById(R.id.credit_layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.cvn_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.password_layout).getVisibility());
	}
}
