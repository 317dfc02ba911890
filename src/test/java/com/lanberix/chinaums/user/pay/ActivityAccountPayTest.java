package com.lanberix.chinaums.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.mpos.ReaderGateway;
import com.lanberix.chinaums.R;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;
import com.welbera.chinaums.common.cons.UserInfo;

import stub.gateway.GatewayData;

/**
 * J27: an order paid from the wallet balance: the screen shows the balance the gateway keeps, the pay password is
 * typed on the secure keyboard, and the pay takes the amount from the wallet; with too little money the code's
 * own message is shown and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAccountPayTest {

	private static final int W = 900, H = 1600;
	private ReaderGateway gw;
	private GatewayData.Account account;

	@Before
	public void setUp() throws Exception {
		gw = new ReaderGateway();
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
		ReaderGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.acctBalance != null;
			}
		});
		return a;
	}

	/** Types digits on the secure keyboard the field opens (the keyboard stand-in's 3-column grid). */
	private static void typePassword(Activity a, PEEditText field, String digits) throws Exception {
		long t = SystemClock.uptimeMillis();
		field.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent open = shadowOf(a).getNextStartedActivity();
		PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
		// the keyboard's surface gets its size, as the GL view reports it (the renderer is package-private)
		java.lang.reflect.Constructor<?> renderer = Class.forName("com.melvitix.powerenter.KbdRenderer")
				.getDeclaredConstructor(PEKbdActivity.class);
		renderer.setAccessible(true);
		((android.opengl.GLSurfaceView.Renderer) renderer.newInstance(kbd)).onSurfaceChanged(null, W, H);
		View glView = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		for (char c : digits.toCharArray()) {
			int d = c - '0';
			int r = d == 0 ? 3 : (d - 1) / 3, col = d == 0 ? 1 : (d - 1) % 3;
			float x = (col + 0.5f) * W / 3, y = H / 2 + (r + 0.5f) * (H - H / 2) / 4;
			glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	@Test
	public void paysFromTheWalletBalance() throws Exception {
		final ActivityAccountPay a = open(5000);
		assertEquals("账户余额：50.00 元", ((TextView) a.findViewById(R.id.edit_account_balance)).getText().toString());
		typePassword(a, (PEEditText) a.findViewById(R.id.edit_passwrd), "135790");
		a.findViewById(R.id.buttonok).performClick();
		ReaderGateway.waitFor(new Callable<Boolean>() {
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
		assertEquals("账户余额不足，请去充值！", ReaderGateway.dialogText());
		assertEquals(1000, account.balanceFen);
	}
}
