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
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.R;

import stub.gateway.DeviceHandlers;

/**
 * J37: pick the audio-jack box on the driver screen, then swipe on it; the masked card and its encrypted track
 * come from the box, the full number from the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeCardTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000037");
		System.setProperty("umsbox.rsa.publicKey", DeviceHandlers.cardPublicKeyX509(gw.server));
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

		// as SwipeCardDelegate opens it when the whole card number is wanted
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeCardActivity.class);
		intent.putExtra("needFullCardNum", true);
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
}
