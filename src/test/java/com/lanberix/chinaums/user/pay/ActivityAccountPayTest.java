package com.lanberix.chinaums.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;

import stub.gateway.GatewayData;

/**
 * J27: an order paid from the wallet balance: the screen shows the balance the gateway keeps, the pay password is
 * typed on the secure keyboard, and the pay takes the amount from the wallet; with too little money the code's
 * own message is shown and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAccountPayTest {

	private UserGateway gw;
	private GatewayData.Account account;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000065");
		GatewayData data = gw.server.data();
		GatewayData.User u = data.findUser("13800000065");
		account = new GatewayData.Account();
		account.ssid = u.ssid;
		account.accountNo = "6000000000000065";
		account.payPassword = "135790";
		account.active = true;
		data.accounts.put(u.ssid, account);
		// as after the login: the user's wallet account
		UserInfo.ACCOUNTNO = account.accountNo;
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = "2026121502000001";
		o.ssid = u.ssid;
		o.type = "5";
		o.state = "0";
		o.amountFen = 1250;
		o.time = "20261215020000";
		o.memo = "商户订单支付";
		data.orders.put(o.orderId, o);
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private ActivityAccountPay open(long balanceFen) throws Exception {
		account.balanceFen = balanceFen;
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "pay/result",
				"{\"dataHeader\":\"CP01K1CP0000200_1024\",\"orderId\":\"2026121502000001\",\"amount\":\"1250\"}" });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAccountPay.class);
		intent.putExtra("data", data);
		final ActivityAccountPay a = Robolectric.buildActivity(ActivityAccountPay.class, intent).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.acctBalance != null;
			}
		});
		return a;
	}

	@Test
	public void paysFromTheWalletBalance() throws Exception {
		final ActivityAccountPay a = open(5000);
		assertEquals("账户余额：50.00 元", ((TextView) a.findViewById(R.id.edit_account_balance)).getText().toString());
		UserGateway.type(a, R.id.edit_passwrd, "135790");
		a.findViewById(R.id.buttonok).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getStringExtra("resdata").contains("0000"));
		assertEquals(3750, account.balanceFen);
		assertEquals("1", gw.server.data().orders.get("2026121502000001").state);
	}

	@Test
	public void tooLittleMoneyShowsTheCodesMessage() throws Exception {
		ActivityAccountPay a = open(1000);
		a.findViewById(R.id.buttonok).performClick();
		assertEquals("账户余额不足，请去充值！", UserGateway.dialogText());
		assertEquals(1000, account.balanceFen);
	}
}
