package com.chinaums.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.DeviceHandlers;

/** J36: the e-cash balance and the load of the IC card tapped on or inserted in the ME30, from the IC-card services screen. */
@RunWith(RobolectricTestRunner.class)
public class IcServiceTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000036");
		System.setProperty("me30.card.type", "nfc");
		System.setProperty("me30.card.balance", "8800");
		// the ME30 stand-in, which the driver loads by name
		assertEquals("com.newland.me.MESeriesDriver", com.newland.me.MESeriesDriver.class.getName());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
		AppPreferences.saveDriverInfo(5, "Example_ME", "00:11:22:33:44:55", "false");
	}

	@After
	public void tearDown() {
		DriverProvider.getDriver().icc.stopBluetooth();
		gw.stop();
		System.clearProperty("me30.card.type");
		System.clearProperty("me30.card.balance");
	}

	/** Asks the card on the reader from the IC-card services entry; the result screen the services screen opens. */
	private static Activity query(int entryId) throws Exception {
		Activity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		service.findViewById(entryId).performClick();
		Intent swipe = next(service);
		assertEquals(BoxSwipeActivity.class.getName(), swipe.getComponent().getClassName());
		final Activity reader = Robolectric.buildActivity(BoxSwipeActivity.class, swipe).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reader.isFinishing();
			}
		});
		assertEquals(BoxSwipeActivity.RESULT_OK_OFFLINE_PAY, shadowOf(reader).getResultCode());
		shadowOf(service).receiveResult(swipe, BoxSwipeActivity.RESULT_OK_OFFLINE_PAY, shadowOf(reader).getResultIntent());
		Intent shown = shadowOf(service).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class),
				shown).setup().get();
	}

	@Test
	public void balanceOfTheCardOnTheReader() throws Exception {
		Activity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		LinearLayout entry = (LinearLayout) service.findViewById(R.id.liner_ic_service_balance);
		assertEquals("电子现金余额查询", ((TextView) entry.getChildAt(0)).getText().toString());
		Activity balance = query(R.id.liner_ic_service_balance);
		assertEquals(EcashBalanceActivity.class, balance.getClass());
		assertEquals("88.00",
				((TextView) balance.findViewById(R.id.ecash_balance_balance_textview)).getText().toString());
		assertEquals("622202*********8901",
				((TextView) balance.findViewById(R.id.ecash_balance_cardno_textview)).getText().toString());
	}

	/** Backing out of the reader screen (no result data) leaves the services screen open. */
	@Test
	public void backingOutOfTheReaderKeepsTheServicesScreen() throws Exception {
		Activity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		service.findViewById(R.id.liner_ic_service_balance).performClick();
		shadowOf(service).receiveResult(next(service), Activity.RESULT_CANCELED, null);
		assertFalse(service.isFinishing());
	}

	/** Starts the activity that the screen has just asked for, once it has asked. */
	static Intent next(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Loads the card on the reader from the IC-card services entry; the slip screen, once its slip is shown. */
	private static Activity load(String amount) throws Exception {
		Activity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		LinearLayout entry = (LinearLayout) service.findViewById(R.id.liner_ic_service_quancun);
		assertEquals("电子现金圈存", ((TextView) entry.getChildAt(0)).getText().toString());
		entry.performClick();
		Intent open = next(service);
		Activity quancun = Robolectric.buildActivity(QuancunActivity.class, open).setup().get();
		TextView amountView = (TextView) quancun.findViewById(R.id.quancun_amount);
		assertEquals("请输入圈存金额", String.valueOf(amountView.getHint()));
		amountView.setText(amount);
		TextView next = (TextView) quancun.findViewById(R.id.btn_quancun_next);
		assertEquals("下一步", next.getText().toString());
		next.performClick();
		Intent swipe = next(quancun);
		assertEquals(BoxSwipeActivity.class.getName(), swipe.getComponent().getClassName());

		final Activity reader = Robolectric.buildActivity(BoxSwipeActivity.class, swipe).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reader.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());

		shadowOf(quancun).receiveResult(swipe, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
		Intent shown = next(quancun);
		final Activity voucher = Robolectric.buildActivity(ElectricVoucherActivity.class, shown).setup().get();
		final LinearLayout slip = (LinearLayout) voucher.findViewById(R.id.ll_basic_data);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slip.getChildCount() > 0;
			}
		});
		return voucher;
	}

	/** The text of a slip row's value. */
	private static String slipRow(Activity voucher, int row) {
		LinearLayout slip = (LinearLayout) voucher.findViewById(R.id.ll_basic_data);
		return ((TextView) ((LinearLayout) slip.getChildAt(row < 0 ? slip.getChildCount() + row : row)).getChildAt(1))
				.getText().toString();
	}

	@Test
	public void loadTheCardFromItsAccountAndShowTheSlip() throws Exception {
		System.setProperty("me30.card.type", "ic");
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		Activity voucher = load("25.50");
		assertEquals(before - 2550, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
		assertEquals("25.50", ((TextView) voucher.findViewById(R.id.yhksk_accout)).getText().toString());
		assertEquals("RMB 25.50", slipRow(voucher, 2));
	}

	/**
	 * Issue 31: the issuer's answer reaches the card: two loads raise its e-cash balance and enter its log. Issue 36:
	 * the inserted card's own inquiries show them.
	 */
	@Test
	public void twoLoadsRaiseTheCardsBalanceAndEnterItsLog() throws Exception {
		System.setProperty("me30.card.type", "ic");
		assertEquals("88.00", ((TextView) query(R.id.liner_ic_service_balance)
				.findViewById(R.id.ecash_balance_balance_textview)).getText().toString());
		assertEquals("RMB 113.50", slipRow(load("25.50"), -1));
		assertEquals("RMB 123.50", slipRow(load("10.00"), -1));
		assertEquals("123.50", ((TextView) query(R.id.liner_ic_service_balance)
				.findViewById(R.id.ecash_balance_balance_textview)).getText().toString());
		ListView log = (ListView) query(R.id.liner_ic_service_detail).findViewById(R.id.ecash_transaction_detail);
		int n = log.getAdapter().getCount() - log.getFooterViewsCount();
		for (int i = 0; i < 2; i++) {
			View row = log.getAdapter().getView(n - 2 + i, null, log);
			assertEquals(i == 0 ? "25.50" : "10.00", ((TextView) row.findViewById(R.id.ecash_trans_amount)).getText().toString());
			assertEquals("圈存-指定帐户", ((TextView) row.findViewById(R.id.ecash_trans_type)).getText().toString());
		}
	}
}
