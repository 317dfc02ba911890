package com.chinaums.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.R;

import stub.gateway.DeviceHandlers;
import com.welbera.chinaums.user.UserGateway;

/** J35: bind the ME30, then pay an order by swiping a card on it, the PIN keyed on the reader. */
@RunWith(RobolectricTestRunner.class)
public class BoxSwipePayTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000035");
		System.setProperty("me30.card.type", "swipe");
		System.setProperty("me30.pin", DeviceHandlers.TEST_PIN);
		// the ME30 stand-in, which the driver loads by name
		assertEquals("com.newland.me.MESeriesDriver", com.newland.me.MESeriesDriver.class.getName());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** Binds the ME30 on the reader screen: it is found by the Bluetooth search, picked and confirmed. */
	private static void bindReader() throws Exception {
		ActivityController<DeviceManagerActivity> screen = Robolectric.buildActivity(DeviceManagerActivity.class).setup();
		final DeviceManagerActivity manager = screen.get();
		assertEquals("搜索", ((Button) manager.findViewById(R.id.search_button)).getText().toString());
		assertEquals("确定", ((Button) manager.findViewById(R.id.confirm_button)).getText().toString());
		BluetoothDevice me30 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(me30).setName("Example_ME");
		manager.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, me30));
		ShadowLooper.idleMainLooper();
		ListView devices = (ListView) manager.findViewById(R.id.lv_devices);
		devices.performItemClick(devices, 0, 0);
		manager.findViewById(R.id.confirm_button).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "易POS绑定成功".equals(UserGateway.dialogText());
			}
		});
		// the screen closes and lets the reader go
		screen.pause().stop().destroy();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !manager.connection.swipeICC.isDevicePresent();
			}
		});
	}

	@After
	public void tearDown() {
		// the reader stays connected between screens; end its session for the next test
		DriverProvider.getDriver().icc.stopBluetooth();
		gw.stop();
		System.clearProperty("me30.pin");
	}

	/** The order as the cashier hands it to the reader screen (PayStartSwipeListener). */
	private static Intent payIntent(String orderId, int amountFen) throws Exception {
		TransactionInfo ti = new TransactionInfo();
		ti.transactionType = 1;
		ti.amount = orderId;
		ti.batchNumber = amountFen;
		ti.referenceNumber = "payresult.op";
		ti.authCode = new JSONObject().put("dataHeader", "CP01K1CP0000200_1001").put("orderId", orderId)
				.put("amount", String.valueOf(amountFen)).toString();
		ti.offlineMode = true;
		// the cashier's card default: contact IC cards too, paid online
		ti.skipPin = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxSwipeActivity.class);
		intent.putExtra("TransactionInfo", ti);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	/** Pays the order on the reader screen and checks the card's account is debited. */
	private static void pay(String orderId, int amountFen) throws Exception {
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		final Activity a = Robolectric.buildActivity(BoxSwipeActivity.class, payIntent(orderId, amountFen))
				.setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		ShadowActivity sa = shadowOf(a);
		assertEquals(Activity.RESULT_OK, sa.getResultCode());
		JSONObject reply = new JSONObject(sa.getResultIntent().getStringExtra("resdata"));
		assertEquals("00", reply.getString("respCode"));
		assertEquals("622202*********8901", reply.getString("account"));
		assertEquals(before - amountFen, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
	}

	@Test
	public void swipeAndPinPayTheOrderFromTheCard() throws Exception {
		bindReader();
		pay("201612150035", 1234);
	}

	/** Issue 32: each pay connects the reader anew, dropping the link of the one before. */
	@Test
	public void twoPaysInOneSession() throws Exception {
		bindReader();
		pay("201612150036", 100);
		// the link that the bind screen closed is not reported closed again
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			TextView content = (TextView) d.findViewById(R.id.content);
			assertNotEquals("易POS连接失败，请检查设备", content == null ? null : content.getText().toString());
		}
		pay("201612150037", 200);
	}

	/** Issue 32: the IC card checks the PIN typed on the reader and pays by its cryptogram; a wrong PIN is refused there. */
	@Test
	public void anIcCardPaysWithItsPinAndRefusesAWrongOne() throws Exception {
		System.setProperty("me30.card.type", "ic");
		bindReader();
		pay("201612150038", 300);
		System.setProperty("me30.pin", "654321");
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		final Activity a = Robolectric.buildActivity(BoxSwipeActivity.class, payIntent("201612150039", 400))
				.setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(BoxSwipeActivity.RESULT_FAIL, shadowOf(a).getResultCode());
		TransactionInfo ti = shadowOf(a).getResultIntent().getParcelableExtra("TransactionInfo");
		assertEquals("交易被拒绝", ti.errorMessage);
		assertEquals(before, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
	}
}
