package com.melvitix.powerenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welbera.chinaums.common.util.SecureEditTextHelper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PEEditTextTest {

	private static final int W = 900, H = 1600;

	/** Taps the key in row r, column c of the stand-in's grid (lower half of the surface, 4 rows of 3). */
	private static void tap(View glView, int r, int c) {
		float x = (c + 0.5f) * W / 3, y = H / 2 + (r + 0.5f) * (H - H / 2) / 4;
		long t = SystemClock.uptimeMillis();
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void keysTappedOnTheKeyboardGiveTheCiphertextTheGatewayReads() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		PEEditText pwd = new PEEditText(screen);
		SecureEditTextHelper.configureEditText(true, "PEEditTextTestpassword", pwd, new byte[] { 1, 2, 3 }, 8, true);
		pwd.setEncryptFactor("6222021001115678901");

		long t = SystemClock.uptimeMillis();
		pwd.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent open = shadowOf(screen).getNextStartedActivity();
		PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
		new KbdRenderer(kbd).onSurfaceChanged(null, W, H);
		View glView = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

		tap(glView, 0, 0); // 1
		tap(glView, 0, 1); // 2
		tap(glView, 0, 2); // 3
		tap(glView, 3, 0); // delete
		tap(glView, 1, 0); // 4
		tap(glView, 1, 1); // 5
		tap(glView, 3, 1); // 0
		tap(glView, 2, 2); // 9: the sixth digit fills the field, which closes the keyboard
		tap(glView, 2, 0); // 7: refused, the field is full
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertEquals("******", pwd.getText().toString());
		assertTrue(kbd.isFinishing());
		// The gateway stand-in's reading of a secure-keyboard field (WalletHandlers is package-private).
		Method pin = Class.forName("stub.gateway.WalletHandlers").getDeclaredMethod("pin", GatewayServer.class,
				String.class);
		pin.setAccessible(true);
		assertEquals("124509", pin.invoke(null, null, pwd.encrypt("20261215093000")));
	}
}
