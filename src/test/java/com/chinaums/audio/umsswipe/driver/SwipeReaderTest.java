package com.chinaums.audio.umsswipe.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bbpos.cswiper.wrapper.BBPOSDriver;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeReaderTest {

	static final class Recorder implements UMSSwipeBasicDelegate {
		Integer errorCode;
		String errorMessage;
		Integer cardResult;
		Hashtable<String, String> card;
		boolean waiting;

		public void onReturnCheckDeviceResult(boolean present) {}
		public void onReturnCheckCardResult(int result, Hashtable<String, String> data) { cardResult = result; card = data; }
		public void onReturnAuthenticateDeviceResult(String a, String b) {}
		public void onDevicePlugged() {}
		public void onDeviceUnplugged() {}
		public void onError(int code, String message) { errorCode = code; errorMessage = message; }
		public void onDisplayText(String text) {}
		public void onWaitingForCard() { waiting = true; }
		public void onNoDeviceDetected() {}
	}

	private SwipeReader reader(Recorder r) {
		SwipeReader reader = new SwipeReader(new BBPOSDriver(), RuntimeEnvironment.getApplication());
		reader.setDelegate(r);
		return reader;
	}

	@Test
	public void aShortOrderNumberIsRefused() {
		Recorder r = new Recorder();
		reader(r).checkCard("12345", "112233445566", "0102030405060708");
		assertEquals(Integer.valueOf(UMSSwipeBasic.ErrorType.INVALID_INPUT), r.errorCode);
		assertEquals("流水号错误", r.errorMessage);
	}

	@Test
	public void authThenSwipeGivesTheMaskedCard() throws Exception {
		System.setProperty("umsbox.card.pan", "6222021001115678901");
		Recorder r = new Recorder();
		reader(r).checkCard("201612150001", "112233445566", "0102030405060708");
		for (int i = 0; i < 250 && r.cardResult == null && r.errorCode == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(null, r.errorCode);
		assertEquals(Integer.valueOf(UMSSwipeBasic.CheckCardResult.MCR_RSA), r.cardResult);
		assertEquals("622202******8901", r.card.get("maskedPAN"));
		assertEquals(256, r.card.get("encTrack2RSA").length());
		assertNotNull(r.card.get("authData"));
		assertEquals(true, r.waiting);
	}
}
