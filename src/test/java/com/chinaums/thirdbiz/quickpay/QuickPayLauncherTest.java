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

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.UserGateway;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;

import stub.gateway.GatewayData;

/**
 * J28: a merchant page hands a pay order to QuickPayLauncher; with a location known, the order is created on the
 * gateway, the account check passes and the pay dialog pays it from the wallet with the pay password typed on
 * the secure keyboard. An order without its merchant number is refused with the code's result code.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayLauncherTest {

	private static final String MOBILE = "13800000064";

	private UserGateway gw;
	private GatewayData.User user;
	private BasicActivity page;
	private final String[] result = new String[2];

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		// a wallet of 50 yuan with its security question set, and the identity verified
		user = gw.walletUser(MOBILE, "123456", 5000, "张三", "11010119900101123X");
		user.questions.add(new String[] { "q1", "a1" });
		gw.login(MOBILE);
		UserInfo.IDENTITYVALIDSTAT = "03";
		UserInfo.IDCARDSTAT = "1";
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

	/** Waits for the screen a starts next and checks that it is cls. */
	private static Intent started(final Activity a, Class<?> cls) throws Exception {
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void createsTheOrderAndPaysItFromTheWallet() throws Exception {
		QuickPayLauncher.start(page, order("898310000000001"), recorder());
		Intent check = started(page, ComBizAppPermission.class);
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

		final ActivityPayDialog pay = payDialog(check, "123456");
		final GatewayData.Order order = created;
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(order.state);
			}
		});
		assertEquals(5000 - 1250, gw.data.accounts.get(user.ssid).balanceFen);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pay.getString(R.string.pay_success).equals(UserGateway.dialogText());
			}
		});
	}

	/** The pay dialog that the account check opens, its pay password typed and its pay button pressed. */
	private ActivityPayDialog payDialog(Intent check, String password) throws Exception {
		Robolectric.buildActivity(ComBizAppPermission.class, check).setup();
		final ActivityPayDialog pay = UserGateway.next(page, ActivityPayDialog.class);
		assertEquals("12.50元", pay.amountText.getText().toString());
		assertEquals("取消", ((android.widget.TextView) pay.dialog.findViewById(R.id.btnPayDialogCancel)).getText().toString());
		// the default pay method is the wallet; its balance covers the order
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "立即付款".equals(pay.okButton.getText().toString());
			}
		});
		UserGateway.type(pay.passwordInput, password);
		UserGateway.click(pay.okButton);
		Robolectric.buildActivity(ComBizAppPermission.class, started(pay, ComBizAppPermission.class)).setup();
		return pay;
	}

	/** J28: a wrong pay password is refused in the code's fail dialog, and the wallet keeps its money. */
	@Test
	public void aWrongPayPasswordIsRefused() throws Exception {
		QuickPayLauncher.start(page, order("898310000000001"), recorder());
		payDialog(started(page, ComBizAppPermission.class), "654321");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "支付密码错误".equals(UserGateway.dialogText());
			}
		});
		assertEquals(5000, gw.data.accounts.get(user.ssid).balanceFen);
	}

	/**
	 * Another card, not bound, pays from the other pay modes' card-number row: its bank comes from the card's
	 * channel, and the new card-pay confirmation pays with the SMS code.
	 */
	@Test
	public void anotherCardPaysFromTheOtherPayModes() throws Exception {
		final GatewayData.Order o = new GatewayData.Order();
		o.orderId = "2026121503000001";
		o.ssid = user.ssid;
		o.type = "5";
		o.state = "0";
		o.amountFen = 1250;
		o.time = "20261215030000";
		gw.data.orders.put(o.orderId, o);
		Bundle data = new Bundle();
		data.putString("orderId", o.orderId);
		data.putString("amount", "1250");
		data.putStringArrayList("payChoices", new java.util.ArrayList<String>(java.util.Arrays.asList("23", "24")));
		ActivityOtherPayMode modes = Robolectric.buildActivity(ActivityOtherPayMode.class,
				new Intent(page, ActivityOtherPayMode.class).putExtra("data", data)).setup().get();
		UserGateway.click(modes, R.id.otherpaymode_cardpay_layout);
		final com.chinaums.activity.ActivityPay cashier = UserGateway.next(modes, com.chinaums.activity.ActivityPay.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cashier.findViewById(R.id.et_cardNo) != null;
			}
		});
		UserGateway.type(cashier, R.id.et_cardNo, "6228 4800 0000 0000 000");
		UserGateway.type(cashier, R.id.ed_phoneNum, MOBILE);
		UserGateway.click(cashier, R.id.bt_next);
		com.chinaums.activity.ActivityNewCardPayConfirm confirm = Robolectric.buildActivity(
				com.chinaums.activity.ActivityNewCardPayConfirm.class,
				started(cashier, com.chinaums.activity.ActivityNewCardPayConfirm.class)).setup().get();
		assertEquals("中国农业银行借记卡 ( 尾号0000 )", UserGateway.text(confirm, R.id.tvcardNo));
		// the screen sends the SMS code as it opens
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms(MOBILE) != null;
			}
		});
		UserGateway.type(confirm, R.id.newcardpay_smsverify_input_edit, gw.sms(MOBILE));
		UserGateway.click(confirm, R.id.newcard_payconfirm_verify_input_info_btn_next);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(o.state);
			}
		});
		assertEquals("6228480000000000000", o.payCard);
	}

	@Test
	public void anOrderWithoutMerchantIsRefused() {
		QuickPayLauncher.start(page, order(""), recorder());
		assertEquals("1003", result[0]);
		assertEquals("商户号不能为空", result[1]);
	}
}
