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

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.mpos.AppPreferences;
import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.DriverProvider;
import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.R;

import stub.gateway.DeviceHandlers;
import stub.gateway.GatewayData;

/**
 * J26: the cashier opens on an order (as a business page hands it over: the order JSON and the pay types), shows
 * the order the gateway keeps, and the card tab takes a card number and the reserved mobile, looks the card up
 * and goes on to the card-pay confirmation with the card and the order amount; a short number is refused.
 * J35: the box tab's Bluetooth-box button pays the order by a card swiped on the ME30 and its PIN keyed there.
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
		return open("", "{\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}", "1");
	}

	/** The cashier as a business page opens it: the page to go on to, the order JSON, the pay types. */
	private ActivityPay open(String page, String order, String... types) throws Exception {
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { page, order });
		ArrayList<String> payTypes = new ArrayList<String>();
		for (String t : types) {
			payTypes.add(t);
		}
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

	@Test
	public void theBluetoothBoxButtonPaysTheOrder() throws Exception {
		System.setProperty("me30.card.type", "swipe");
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
		AppPreferences.saveDriverInfo(5, "Example_ME", "00:11:22:33:44:55", "false");
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		try {
			ActivityPay a = open("payresult.op",
					"{\"dataHeader\":\"CP01K1CP0000200_1001\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}",
					"5", "0");
			a.findViewById(R.id.bt_box_btn).performClick();
			Intent swipe = Shadows.shadowOf(a).getNextStartedActivity();
			final Activity reader = Robolectric.buildActivity(BoxSwipeActivity.class, swipe).setup().get();
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return reader.isFinishing();
				}
			});
			assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reader).getResultCode());
			assertEquals(before - 1250, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
		} finally {
			DriverProvider.getDriver().icc.stopBluetooth();
			System.clearProperty("me30.card.type");
		}
	}
}
