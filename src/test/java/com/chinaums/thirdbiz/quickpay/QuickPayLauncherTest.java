package com.chinaums.thirdbiz.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.welbera.chinaums.user.UserGateway;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;

import stub.gateway.GatewayData;

/**
 * J28: a merchant page hands a pay order to QuickPayLauncher; with a location known, the order is created on the
 * gateway and the pay flow goes on to the account check before the pay dialog. An order without its merchant
 * number is refused with the code's result code.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayLauncherTest {

	private UserGateway gw;
	private BasicActivity page;
	private final String[] result = new String[2];

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000064");
		page = Robolectric.buildActivity(BasicActivity.class).setup().get();
		LocationManager lm = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// the fix the locator stored earlier
		page.getSharedPreferences("sourceLocation", 0).edit().putString("Longitude", "121.470000")
				.putString("Latitude", "31.230000").putString("Altitude", "0.000000").commit();
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private Bundle order(String merchantId) {
		Bundle b = new Bundle();
		b.putString("merchantId", merchantId);
		b.putString("merchantUserId", "shop-user-1");
		b.putString("merOrderId", "M20261215001");
		b.putString("amount", "1250");
		b.putString("notifyUrl", "");
		b.putString("sign", "c2lnbg==");
		return b;
	}

	private PayCenterInterface recorder() {
		return new PayCenterInterface() {
			public void onResult(String code, String desc) {
				result[0] = code;
				result[1] = desc;
			}
		};
	}

	@Test
	public void createsTheOrderAndGoesOnToPay() throws Exception {
		QuickPayLauncher.start(page, order("898310000000001"), recorder());
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(page).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(ComBizAppPermission.class.getName(), next[0].getComponent().getClassName());
		assertNull(result[0]);
		GatewayData.Order created = null;
		for (GatewayData.Order o : gw.server.data().orders.values()) {
			if ("M20261215001".equals(o.merOrderId)) {
				created = o;
			}
		}
		assertEquals(1250, created.amountFen);
		assertEquals("898310000000001", created.merchantId);
		assertEquals("0", created.state);
	}

	@Test
	public void anOrderWithoutMerchantIsRefused() {
		QuickPayLauncher.start(page, order(""), recorder());
		assertEquals("1003", result[0]);
		assertEquals("商户号不能为空", result[1]);
	}
}
