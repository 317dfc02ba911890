package com.chinaums.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.mpos.AppPreferences;
import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.DriverProvider;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.AuthPayCardInfoActivity;
import com.lanberix.chinaums.R;

import stub.gateway.DeviceHandlers;
import stub.gateway.GatewayData;

/**
 * J26: the cashier opens on an order (as a business page hands it over: the order JSON and the pay types), shows
 * the order the gateway keeps, and the card tab takes a card number and the reserved mobile, looks the card up
 * and goes on to the card-pay confirmation with the card and the order amount; a short number is refused. The
 * confirmations pay the order: by card number, by pay type 4 (the card's channel), and a bound card's quick pay
 * with the wallet's pay password; a bound card's reserved mobile is changed with an SMS code.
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
		return open("1");
	}

	private ActivityPay open(String payType) throws Exception {
		return open("", "{\"dataHeader\":\"CP01K1CP0000200_1024\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}",
				payType);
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

	/** Waits for the screen a starts next and builds it as cls. */
	private static <T extends android.app.Activity> T started(final android.app.Activity a, Class<T> cls)
			throws Exception {
		final Intent[] started = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = Shadows.shadowOf(a).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** The SMS code once the gateway has sent one to the mobile. */
	private String smsSentTo(final String mobile) throws Exception {
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms(mobile) != null;
			}
		});
		return gw.sms(mobile);
	}

	private void waitForPaid() throws Exception {
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(gw.data.orders.get("2026121501000001").state);
			}
		});
	}

	@Test
	public void paysByCardNumberWithTheSmsCode() throws Exception {
		ActivityPay a = open();
		next(a, "6222 0212 3456 7890 128", "13800000063");
		ActivityCardPayConfirm c = started(a, ActivityCardPayConfirm.class);
		UserGateway.type(c, R.id.common_auth_pay_password, "654321");
		UserGateway.type(c, R.id.common_auth_pay_msg_auth_code, smsSentTo("13800000063"));
		UserGateway.click(c, R.id.common_auth_pay_next);
		waitForPaid();
		assertEquals("6222021234567890128", gw.data.orders.get("2026121501000001").payCard);
	}

	/** A card payment in a session the gateway has ended prompts to log in again; the prompt's button opens the login screen. */
	@Test
	public void cardPayInAnEndedSessionPromptsToLogInAgain() throws Exception {
		ActivityPay a = open();
		next(a, "6222 0212 3456 7890 128", "13800000063");
		ActivityCardPayConfirm c = started(a, ActivityCardPayConfirm.class);
		UserGateway.type(c, R.id.common_auth_pay_password, "654321");
		UserGateway.type(c, R.id.common_auth_pay_msg_auth_code, smsSentTo("13800000063"));
		synchronized (gw.data) {
			gw.data.sessions.clear();
		}
		UserGateway.click(c, R.id.common_auth_pay_next);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "会话超时，请重新登录！".equals(UserGateway.dialogText());
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(ActivityLogin.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", gw.data.orders.get("2026121501000001").state);
	}

	/** Pay type 4: the card's channel is looked up and the new card-pay confirmation pays with the SMS code. */
	@Test
	public void paysTypeFourOnTheNewCardConfirmation() throws Exception {
		ActivityPay a = open("4");
		next(a, "6222 0212 3456 7890 128", "13800000063");
		ActivityNewCardPayConfirm c = started(a, ActivityNewCardPayConfirm.class);
		// the screen sends the SMS code as it opens
		UserGateway.type(c, R.id.newcardpay_smsverify_input_edit, smsSentTo("13800000063"));
		UserGateway.click(c, R.id.newcard_payconfirm_verify_input_info_btn_next);
		waitForPaid();
		assertEquals("6222021234567890128", gw.data.orders.get("2026121501000001").payCard);
	}

	/** Issue 32: the code goes to the card's own mobile, not the login mobile; a wrong code pays nothing, the card's pays. */
	@Test
	public void theCodeSentToTheCardsOwnMobilePays() throws Exception {
		ActivityPay a = open("4");
		String before = null;
		for (boolean right : new boolean[] { false, true }) {
			next(a, "6222 0212 3456 7890 128", "13900000063");
			final ActivityNewCardPayConfirm c = started(a, ActivityNewCardPayConfirm.class);
			// the screen sends a code to the card's mobile as it opens
			final String earlier = before;
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return gw.sms("13900000063") != null && !gw.sms("13900000063").equals(earlier);
				}
			});
			before = gw.sms("13900000063");
			UserGateway.type(c, R.id.newcardpay_smsverify_input_edit, right ? before : "000000".equals(before) ? "111111" : "000000");
			UserGateway.click(c, R.id.newcard_payconfirm_verify_input_info_btn_next);
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return c.isFinishing();
				}
			});
			String answer = Shadows.shadowOf(c).getResultIntent().getStringExtra("resdata");
			assertTrue(answer, answer.contains(right ? "支付成功" : "短信验证码错误"));
			assertEquals(right ? "1" : "0", gw.data.orders.get("2026121501000001").state);
		}
	}

	private static com.welbera.chinaums.user.response.IResponseBindCardItem boundCard() {
		com.welbera.chinaums.user.response.IResponseBindCardItem card = new com.welbera.chinaums.user.response.IResponseBindCardItem();
		card.bankCardNo = "6222021234567890128";
		card.bankCode = "0102";
		card.bankName = "中国工商银行";
		return card;
	}

	/** The card's reserved mobile is changed on the verify screen (as the pay dialog opens it) with an SMS code. */
	@Test
	public void changesTheCardsReservedMobile() throws Exception {
		GatewayData.Card bound = new GatewayData.Card();
		bound.ssid = gw.data.findUser("13800000063").ssid;
		bound.cardNo = "6222021234567890128";
		bound.bankCode = "0102";
		bound.bankName = "中国工商银行";
		bound.cardType = "0";
		gw.data.cards.put(bound.ssid, new ArrayList<GatewayData.Card>(java.util.Arrays.asList(bound)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityQuickPayVerifyInfo.class);
		intent.putExtra("cardInfo", boundCard());
		intent.putExtra("mPageFrom", "ACTIVITY_PAY_DIALOG");
		final ActivityQuickPayVerifyInfo v = Robolectric.buildActivity(ActivityQuickPayVerifyInfo.class, intent).setup()
				.get();
		UserGateway.type(v, R.id.activity_quickpay_verifyinfo_phonenum_edit, "13900000063");
		UserGateway.click(v, R.id.activity_quickpay_verifyinfo_getverifycode_btn);
		UserGateway.type(v, R.id.activity_quickpay_verifyinfo_smsverify_input, smsSentTo("13900000063"));
		UserGateway.type(v, R.id.activity_quickpay_verifyinfo_pwd, "111111");
		UserGateway.click(v, R.id.activity_quickpay_verifyinfo_confirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v.isFinishing();
			}
		});
		assertEquals(101, Shadows.shadowOf(v).getResultCode());
		assertEquals("13900000063", bound.mobile);
	}

	private ActivityQuickPayConfirm quickPay(String password) throws Exception {
		synchronized (gw.data) {
			gw.data.smsCodes.remove("13800000063");
		}
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "pay/result",
				"{\"dataHeader\":\"CP01K1CP0000200_1024\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}" });
		// as the cashier's account pay opens it for a bound card
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityQuickPayConfirm.class);
		intent.putExtra("cardInfo", boundCard());
		intent.putExtra("cardPhone", "13800000063");
		intent.putExtra("amount", "1250");
		intent.putExtra("data", data);
		final ActivityQuickPayConfirm c = Robolectric.buildActivity(ActivityQuickPayConfirm.class, intent).setup().get();
		UserGateway.type(c, R.id.quickpay_confirm_pwd, password);
		UserGateway.type(c, R.id.quickpay_confirm_smsverify_input, smsSentTo("13800000063"));
		UserGateway.click(c, R.id.quickpay_confirm_btn);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return c.isFinishing();
			}
		});
		return c;
	}

	/** J26: a bound card's quick pay is confirmed by the wallet's pay password; a wrong one pays nothing. */
	@Test
	public void quickPayChecksThePayPassword() throws Exception {
		GatewayData.Account account = new GatewayData.Account();
		account.ssid = gw.data.findUser("13800000063").ssid;
		account.accountNo = "6000000000000063";
		account.payPassword = "135790";
		account.active = true;
		gw.data.accounts.put(account.ssid, account);
		ActivityQuickPayConfirm c = quickPay("246802");
		assertEquals("0", gw.data.orders.get("2026121501000001").state);
		c = quickPay("135790");
		assertEquals("1", gw.data.orders.get("2026121501000001").state);
		assertEquals("pay/result", Shadows.shadowOf(c).getResultIntent().getStringExtra("webpath"));
	}

	/** Card-only quick pay: the card picked in the list is the one whose reserved mobile is used. */
	@Test
	public void quickPayGoesOnWithThePickedCard() throws Exception {
		String ssid = gw.data.findUser("13800000063").ssid;
		ArrayList<GatewayData.Card> cards = new ArrayList<GatewayData.Card>();
		for (String[] c : new String[][] { { "6222021234567890128", "" }, { "6222020000000000018", "13900000063" } }) {
			GatewayData.Card bound = new GatewayData.Card();
			bound.ssid = ssid;
			bound.cardNo = c[0];
			bound.bankCode = "0102";
			bound.bankName = "中国工商银行";
			bound.cardType = "0";
			bound.mobile = c[1];
			cards.add(bound);
		}
		gw.data.cards.put(ssid, cards);
		final ActivityPay a = open("2");
		final android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.lv_paytype);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		UserGateway.click(a, R.id.buttonok);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("6222020000000000018", ((com.welbera.chinaums.user.response.IResponseBindCardItem) next
				.getSerializableExtra("cardInfo")).bankCardNo);
	}

	/** With several pay types the tab buttons and each tab's buttons carry their words. */
	@Test
	public void theTabsAndTheirButtonsHaveWords() throws Exception {
		ActivityPay a = open("", "{\"dataHeader\":\"CP01K1CP0000200_1024\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}",
				"3", "1", "5");
		assertEquals("快捷支付", UserGateway.text(a, R.id.but1));
		assertEquals("卡号支付", UserGateway.text(a, R.id.but2));
		assertEquals("刷卡支付", UserGateway.text(a, R.id.but3));
		assertEquals("下一步", UserGateway.text(a.cardPayFragment.getView(), R.id.bt_next));
		assertEquals("刷卡", UserGateway.text(a.boxPayFragment.getView(), R.id.btn_swipecard));
		assertEquals("确认支付", UserGateway.text(a.boxPayFragment.getView(), R.id.upbp_pay_btn));
	}

	/** The balance tab asks for the pay password in its dialog (titled) and pays the order from the wallet. */
	@Test
	public void paysFromTheBalanceTab() throws Exception {
		GatewayData.Account account = new GatewayData.Account();
		account.ssid = gw.data.findUser("13800000063").ssid;
		account.accountNo = "6000000000000063";
		account.payPassword = "135790";
		account.active = true;
		account.balanceFen = 5000;
		gw.data.accounts.put(account.ssid, account);
		// as after the login: an active wallet, the identity verified
		com.welbera.chinaums.common.cons.UserInfo.ACCOUNTNO = account.accountNo;
		com.welbera.chinaums.common.cons.UserInfo.ACCOUNTSTAT = "0";
		com.welbera.chinaums.common.cons.UserInfo.IDENTITYVALIDSTAT = "03";
		android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		RuntimeEnvironment.getApplication().getSharedPreferences("sourceLocation", 0).edit()
				.putString("Longitude", "121.470000").putString("Latitude", "31.230000").putString("Altitude", "0.000000")
				.commit();
		final ActivityPay a = open("pay/result",
				"{\"dataHeader\":\"CP01K1CP0000200_1024\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}", "3");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.buttonok).getVisibility() == View.VISIBLE;
			}
		});
		UserGateway.click(a, R.id.buttonok);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("请输入支付密码", ((TextView) d.findViewById(R.id.unbind_title)).getText().toString());
		UserGateway.type((TextView) d.findViewById(R.id.ed_password), "135790");
		d.findViewById(R.id.btn_unbind_ok).performClick();
		waitForPaid();
		assertEquals(3750, account.balanceFen);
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
		AuthPayCardInfoActivity a = payByCardNumber("1-1");
		assertEquals("银行卡号支付", UserGateway.text(a, R.id.title));
		assertEquals("12.50元", UserGateway.text(a, R.id.amount));
		assertEquals(View.VISIBLE, a.findViewById(R.id.credit_layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.cvn_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.password_layout).getVisibility());
	}

	/** Pay by card number opened with the cashier's order bundle and the chosen pay type. */
	private static AuthPayCardInfoActivity payByCardNumber(String payType) {
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "2026121501000001",
				"{\"dataHeader\":\"CP01K1CP0000200_1024\",\"amount\":\"1250\",\"orderId\":\"2026121501000001\"}" });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPayCardInfoActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("choosePayType", payType);
		return Robolectric.buildActivity(AuthPayCardInfoActivity.class, intent).setup().get();
	}

	/**
	 * A debit card is asked its password only; tapping 信用卡 shows the expiry and CVN2 rows only; all worded.
	 * Tapping 借记卡 again unchecks 信用卡, and the debit card pays with its password and the SMS code.
	 */
	@Test
	public void payByCardNumberShowsEachCardTypeItsOwnRows() throws Exception {
		AuthPayCardInfoActivity a = payByCardNumber("1-2");
		assertTrue(a.findViewById(R.id.password).isShown());
		assertFalse(a.findViewById(R.id.month_spinner).isShown());
		assertFalse(a.findViewById(R.id.cvn2).isShown());
		assertEquals("请输入银行卡密码", ((TextView) a.findViewById(R.id.password)).getHint().toString());
		UserGateway.click(a, R.id.credit_radio);
		assertFalse(a.findViewById(R.id.password).isShown());
		assertEquals("01", ((android.widget.Spinner) a.findViewById(R.id.month_spinner)).getSelectedItem());
		assertTrue(a.findViewById(R.id.year_spinner).isShown());
		assertEquals("请输入CVN2", ((TextView) a.findViewById(R.id.cvn2)).getHint().toString());
		assertTrue(a.findViewById(R.id.cvn2).isShown());
		assertEquals("信用卡", UserGateway.text(a, R.id.credit_radio));
		assertEquals("获取验证码", UserGateway.text(a, R.id.send_btn));
		assertEquals("确认支付", UserGateway.text(a, R.id.submit_btn));
		UserGateway.click(a, R.id.debit_radio);
		assertFalse(((android.widget.RadioButton) a.findViewById(R.id.credit_radio)).isChecked());
		UserGateway.type(a, R.id.card_num_edit, "6222 0212 3456 7890 128");
		UserGateway.type(a, R.id.password, "123456");
		UserGateway.type(a, R.id.phone_number_edit, "13800000063");
		UserGateway.click(a, R.id.send_btn);
		UserGateway.type(a, R.id.code_edit, smsSentTo("13800000063"));
		UserGateway.click(a, R.id.submit_btn);
		waitForPaid();
		assertEquals("6222021234567890128", gw.data.orders.get("2026121501000001").payCard);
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
