package com.chinaums.umsswipe.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

import org.robolectric.Robolectric;

import stub.hsm.HsmStandIn;
import stub.http.HttpStandIn;

/**
 * The reader test app as its tests and its launcher run it (with SwipeApplication as the Application): its
 * servers' stand-ins in-process on free ports of 127.0.0.1 and its settings pointed at them, unless the
 * settings are given (umsswipe.front.url, umsswipe.auth.url, umsswipe.hsm.host, umsswipe.hsm.port); a screen
 * opened from home; the host's part of a Bluetooth pick; a screen's log waited on.
 */
final class ReaderApp {

	private static HttpStandIn http;
	private static HsmStandIn hsm;

	private ReaderApp() {
	}

	static synchronized void startStandIns() throws Exception {
		if (http == null && System.getProperty("umsswipe.front.url") == null) {
			http = new HttpStandIn();
			String at = "http://127.0.0.1:" + http.start(0);
			System.setProperty("umsswipe.front.url", at + "/ac_front");
			System.setProperty("umsswipe.auth.url", at + "/console-webapp/services/auth/authDevice");
		}
		if (hsm == null && System.getProperty("umsswipe.hsm.port") == null) {
			hsm = new HsmStandIn();
			System.setProperty("umsswipe.hsm.port", String.valueOf(hsm.start(0)));
			System.setProperty("umsswipe.hsm.host", "127.0.0.1");
		}
	}

	/** Taps a button of home and brings up the screen it starts. */
	static Activity open(HomeActivity home, int button) throws Exception {
		home.findViewById(button).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup().get();
	}

	/** The host's part of the screen's device list: the user picks the ME30 that its Bluetooth search found. */
	static void pickReader(Activity screen) {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, "Example_ME")
				.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:55"));
	}

	/** Runs the main looper until the log holds the text (the reader and the servers answer on their threads). */
	static String waitFor(TextView log, String text) throws InterruptedException {
		return waitFor(log, text, 1);
	}

	/** Until the log holds the text that many times. */
	static String waitFor(TextView log, String text, int times) throws InterruptedException {
		for (int i = 0; i < 400 && count(log.getText().toString(), text) < times; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(log.getText().toString(), count(log.getText().toString(), text) >= times);
		return log.getText().toString();
	}

	static int count(String log, String text) {
		return log.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView());
	}

	private static void texts(View v) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
