package com.chinaums.android.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.welbera.digest.DigestUtil;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;

/**
 * J12: the gesture lock: create a pattern (draw, draw again, confirm) as the login screen starts it; then
 * unlock with it (the login screen's compare intent with the stored digest), a wrong one counting a try.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {

	/** Draws through the dots with the given indices (row * 3 + column) with one finger. */
	private static void draw(Activity a, int... cells) throws Exception {
		View v = a.findViewById(R.id.lock);
		float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			float x = (cells[i] % 3 + 0.5f) * w, y = (cells[i] / 3 + 0.5f) * h;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
			if (i == cells.length - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// the pattern is hashed and checked in a task
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void createsThenUnlocks() throws Exception {
		Intent create = new Intent("LockPatternActivity.create_pattern").putExtra(
				"LockPatternActivity.activity_from_flag", "ActivityLogin");
		LockPatternActivity a = Robolectric.buildActivity(LockPatternActivity.class, create).setup().visible().get();
		draw(a, 0, 1, 2, 5);
		draw(a, 0, 1, 2, 5);
		assertTrue(a.findViewById(R.id.footerRightButton).isEnabled());
		a.findViewById(R.id.footerRightButton).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		String drawn = Shadows.shadowOf(a).getResultIntent().getStringExtra("LockPatternActivity.pattern_gesture_pwd");
		assertEquals("0,1,2,5", drawn);

		// stored as the login screen stores it
		String digest = DigestUtil.digestString(CryptoFacade.encodeString(drawn.getBytes("UTF-8")));
		Intent compare = new Intent("LockPatternActivity.compare_pattern")
				.putExtra("LockPatternActivity.pattern_gesture_pwd", digest)
				.putExtra("LockPatternActivity.pattern_pwd_wrongtime", "0")
				.putExtra("LockPatternActivity.user_account", "13800000001");
		LockPatternActivity b = Robolectric.buildActivity(LockPatternActivity.class, compare).setup().visible().get();
		draw(b, 0, 4, 8, 7);
		assertEquals(1, b.retryCount);
		draw(b, 0, 1, 2, 5);
		assertEquals(3005, Shadows.shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}

	@Test
	public void tooFewDotsAreRefused() throws Exception {
		LockPatternActivity a = Robolectric.buildActivity(LockPatternActivity.class,
				new Intent("LockPatternActivity.create_pattern")).setup().visible().get();
		draw(a, 0, 1);
		assertEquals(a.getString(R.string.lockpattern_recording_error), a.errorText.getText().toString());
	}
}
