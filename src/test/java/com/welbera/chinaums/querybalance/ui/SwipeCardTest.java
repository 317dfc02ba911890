package com.welbera.chinaums.querybalance.ui;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import com.welbera.chinaums.user.ActivityBoxPay;
import com.welbera.chinaums.user.DeviceBindActivity;
import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.ActivitySelectSwipeCardType;
import com.lanberix.chinaums.R;

import stub.gateway.DeviceHandlers;

/**
 * J37: pick the audio-jack box on the driver screen, then swipe on it; the masked card and its encrypted track
 * come from the box, the full number from the gateway; and pay an order with the box (ActivityBoxPay).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeCardTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000037");
		System.setProperty("umsbox.rsa.publicKey", DeviceHandlers.cardPublicKeyX509(gw.server));
		// the phone's microphone, for every test (the audio box's recording outlives a failed open):
		// silence, in real time as a device records it (44.1 kHz)
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(1 + size * 1000L / 44100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		gw.stop();
		System.clearProperty("umsbox.rsa.publicKey");
	}

	@Test
	public void swipeOnTheBoxGivesTheCard() throws Exception {
		Activity select = Robolectric.buildActivity(SelectDriverActivity.class).setup().get();
		select.findViewById(R.id.radioButton4).performClick();
		assertEquals(true, select.isFinishing());

		// the reader picker that SwipeCardDelegate opens: the audio box
		Activity type = Robolectric.buildActivity(ActivitySelectSwipeCardType.class).setup().get();
		TextView box = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.select_swipe_card_box_btn);
		assertEquals("音频刷卡器", box.getText().toString());
		box.performClick();
		Intent intent = shadowOf(type).getNextStartedActivity();
		final Activity swipe = Robolectric.buildActivity(SwipeCardActivity.class, intent).setup().get();
		// the box goes into the headset jack
		swipe.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return swipe.isFinishing();
			}
		});
		ShadowActivity sa = shadowOf(swipe);
		assertEquals(SwipeCardActivity.RESULT_CODE, sa.getResultCode());
		assertEquals(DeviceHandlers.TEST_PAN, sa.getResultIntent().getStringExtra(SwipeCardActivity.FULL_CARD_NUM));
		assertEquals("622202", sa.getResultIntent().getStringExtra(SwipeCardActivity.FIRST_SIX_NUM));
		assertEquals("8901", sa.getResultIntent().getStringExtra(SwipeCardActivity.LAST_FOUR_NUM));
	}

	/** Pays the order with the box as the pay choice opens ActivityBoxPay: swipe, the card bound, the PIN typed. */
	private static JSONObject boxPay(String pin) throws Exception {
		Bundle data = new Bundle();
		data.putStringArray("data", new String[] { "", new JSONObject().put("dataHeader", "CP01K1CP0000200_1001")
				.put("orderId", "201612150037").put("amount", "1234").put("msgType", "21000100").toString() });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBoxPay.class);
		intent.putExtra("data", data);
		intent.putExtra("choosePayType", "0");
		final Activity pay = Robolectric.buildActivity(ActivityBoxPay.class, intent).setup().get();
		assertEquals("重新刷卡", ((TextView) pay.findViewById(R.id.btn_swipecard)).getText().toString());
		Intent swipeIntent = shadowOf(pay).getNextStartedActivity();
		ActivityController<SwipeCardActivity> swiping = Robolectric.buildActivity(SwipeCardActivity.class, swipeIntent)
				.setup();
		final Activity swipe = swiping.get();
		swipe.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return swipe.isFinishing();
			}
		});
		swiping.pause().stop().destroy();
		// the screen's window has its focus on the password field (Robolectric tracks none)
		shadowOf(pay).setCurrentFocus(pay.findViewById(R.id.upbp_password));
		shadowOf(pay).receiveResult(swipeIntent, shadowOf(swipe).getResultCode(), shadowOf(swipe).getResultIntent());
		// the swiped card is bound to the box, or found among its cards
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) pay.findViewById(R.id.upbp_card)).getText().toString().replace(" ", "")
						.equals("622202******8901");
			}
		});
		UserGateway.type(pay, R.id.upbp_password, pin);
		pay.findViewById(R.id.upbp_pay_btn).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		return new JSONObject(shadowOf(pay).getResultIntent().getStringExtra("resdata"));
	}

	@Test
	public void boxPayTakesTheRightPinOnly() throws Exception {
		gw.walletUser("13800000137", null, 0, "张三", "110101199003071234");
		gw.login("13800000137");
		Activity select = Robolectric.buildActivity(SelectDriverActivity.class).setup().get();
		select.findViewById(R.id.radioButton4).performClick();
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;

		JSONObject refused = boxPay("654321");
		assertEquals("密码错误", refused.getString("errInfo"));
		assertEquals(before, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);

		JSONObject paid = boxPay(DeviceHandlers.TEST_PIN);
		assertEquals("00", paid.getString("respCode"));
		assertEquals(before - 1234, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
	}

	/** Binds the box to the account on the screen the box pay's bind dialog opens: name and ID typed, 绑定 tapped. */
	@Test
	public void bindTheBoxToTheAccount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class);
		intent.putExtra("deviceId", "BOX0037");
		Activity bind = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
		TextView name = (TextView) bind.findViewById(R.id.edt_set_device_name);
		assertEquals("请输入姓名", name.getHint().toString());
		UserGateway.type(name, "张三");
		UserGateway.type(bind, R.id.edt_id_no, "110101199003071233");
		TextView next = (TextView) bind.findViewById(R.id.btn_bind_next);
		assertEquals("绑定", next.getText().toString());
		// the window's focus is on the ID field (Robolectric tracks none)
		shadowOf(bind).setCurrentFocus(bind.findViewById(R.id.edt_id_no));
		next.performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				return d != null && String.valueOf(shadowOf(d).getMessage()).startsWith("设备绑定成功");
			}
		});
	}

	/** A real-name user finds name and ID filled in and locked, so no field holds the focus, and taps 绑定. */
	@Test
	public void aRealNameUserBindsTheBoxWithTheLockedFields() throws Exception {
		gw.walletUser("13800000138", null, 0, "张三", "110101199003071233");
		gw.login("13800000138");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class);
		intent.putExtra("deviceId", "BOX0138");
		Activity bind = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
		assertEquals("张三", UserGateway.text(bind, R.id.edt_set_device_name));
		assertEquals(false, bind.findViewById(R.id.edt_id_no).isEnabled());
		bind.findViewById(R.id.btn_bind_next).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				return d != null && String.valueOf(shadowOf(d).getMessage()).startsWith("设备绑定成功");
			}
		});
	}

	/** Driver 0 (the torderel box) with no box answering in the jack: it resends twice, then gives up. */
	@Test
	public void driverZeroWithoutABoxEndsInItsFailure() throws Exception {
		Activity select = Robolectric.buildActivity(SelectDriverActivity.class).setup().get();
		assertEquals("驱动0（音频刷卡器）", UserGateway.text(select, R.id.radioButton2));
		select.findViewById(R.id.radioButton2).performClick();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeCardActivity.class);
		final Activity swipe = Robolectric.buildActivity(SwipeCardActivity.class, intent).setup().get();
		// something is in the headset jack
		((AudioManager) swipe.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		swipe.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		UserGateway.waitForToast("打开设备失败！");
		assertEquals(SelectDriverActivity.class.getName(),
				shadowOf(swipe).getNextStartedActivity().getComponent().getClassName());
	}
}
