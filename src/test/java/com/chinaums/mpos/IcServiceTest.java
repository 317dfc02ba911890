package com.chinaums.mpos;

import static org.junit.Assert.assertEquals;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.DeviceHandlers;

/** J36: the e-cash balance and the load of the IC card tapped on the ME30, from the IC-card services screen. */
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

	@Test
	public void balanceOfTheCardOnTheReader() throws Exception {
		final IcServiceActivity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		LinearLayout entry = (LinearLayout) service.findViewById(R.id.liner_ic_service_balance);
		assertEquals("电子现金余额查询", ((TextView) entry.getChildAt(0)).getText().toString());
		entry.performClick();
		final Intent[] swipe = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				swipe[0] = shadowOf(service).getNextStartedActivity();
				return swipe[0] != null;
			}
		});
		assertEquals(BoxSwipeActivity.class.getName(), swipe[0].getComponent().getClassName());

		final Activity reader = Robolectric.buildActivity(BoxSwipeActivity.class, swipe[0]).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reader.isFinishing();
			}
		});
		assertEquals(BoxSwipeActivity.RESULT_OK_OFFLINE_PAY, shadowOf(reader).getResultCode());

		shadowOf(service).receiveResult(swipe[0], BoxSwipeActivity.RESULT_OK_OFFLINE_PAY,
				shadowOf(reader).getResultIntent());
		Intent shown = shadowOf(service).getNextStartedActivity();
		assertEquals(EcashBalanceActivity.class.getName(), shown.getComponent().getClassName());
		Activity balance = Robolectric.buildActivity(EcashBalanceActivity.class, shown).setup().get();
		assertEquals("88.00",
				((TextView) balance.findViewById(R.id.ecash_balance_balance_textview)).getText().toString());
		assertEquals("622202*********8901",
				((TextView) balance.findViewById(R.id.ecash_balance_cardno_textview)).getText().toString());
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

	@Test
	public void loadTheCardFromItsAccountAndShowTheSlip() throws Exception {
		System.setProperty("me30.card.type", "ic");
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		Activity service = Robolectric.buildActivity(IcServiceActivity.class).setup().get();
		LinearLayout entry = (LinearLayout) service.findViewById(R.id.liner_ic_service_quancun);
		assertEquals("电子现金圈存", ((TextView) entry.getChildAt(0)).getText().toString());
		entry.performClick();
		Intent open = next(service);
		Activity quancun = Robolectric.buildActivity(QuancunActivity.class, open).setup().get();
		TextView amount = (TextView) quancun.findViewById(R.id.quancun_amount);
		assertEquals("请输入圈存金额", String.valueOf(amount.getHint()));
		amount.setText("25.50");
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
		assertEquals(before - 2550, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);

		shadowOf(quancun).receiveResult(swipe, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
		Intent shown = next(quancun);
		final Activity voucher = Robolectric.buildActivity(ElectricVoucherActivity.class, shown).setup().get();
		final LinearLayout slip = (LinearLayout) voucher.findViewById(R.id.ll_basic_data);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slip.getChildCount() > 0;
			}
		});
		assertEquals("25.50", ((TextView) voucher.findViewById(R.id.yhksk_accout)).getText().toString());
		assertEquals("RMB 25.50", ((TextView) ((LinearLayout) slip.getChildAt(2)).getChildAt(1)).getText().toString());
	}
}
