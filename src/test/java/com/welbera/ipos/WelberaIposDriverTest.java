package com.welbera.ipos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.SimulatedBoxDriver;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The audio-jack reader path: WelberaIposDriver over AudioController and the libAudioComm stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WelberaIposDriverTest {

	@Test
	public void opensTheReaderAndGetsTheAuthReplyThroughTheModem() throws Exception {
		final byte[][] got = new byte[1][];
		final CountDownLatch done = new CountDownLatch(1);
		WelberaIposDriver driver = new WelberaIposDriver();
		driver.initDriver(RuntimeEnvironment.getApplication());
		driver.register(new BoxDrvCallback() {
			@Override
			public void onReceive(byte[] data) {
				got[0] = data;
				done.countDown();
			}

			@Override
			public void onError(int code, String message) {
				done.countDown();
			}

			@Override
			public void onTimeout() {
				done.countDown();
			}

			@Override
			public void onWarning(int code, String message) {
			}
		});

		assertTrue(driver.checkAndOpenDevice());
		byte[] auth = { (byte) 0xE1, 0x04, 0x00, 0x09, 0x01, 1, 2, 3, 4, 5, 6, 7, 8 };
		assertTrue(driver.send(auth));
		assertTrue(done.await(10, TimeUnit.SECONDS));

		// the box's reply (e1 04, status 0, 22 bytes of auth data and device id), unwrapped from the modem's ack
		assertArrayEquals(new byte[] { (byte) 0xE1, 0x04, 0x00, 0x00, 22 }, Arrays.copyOf(got[0], 5));
		assertArrayEquals(SimulatedBoxDriver.answer(auth), got[0]);
		driver.closeDevice();
	}
}
