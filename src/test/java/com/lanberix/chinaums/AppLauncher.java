package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the manifest's Application, then its launcher activity; lets the
 * app's own navigation run and prints each screen that shows, with its texts. Run it with the README's
 * launcher command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	static final String LAUNCHER = "com.lanberix.chinaums.WelcomActivity";

	@Test
	public void launch() throws Exception {
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Class<?> cls;
		try {
			cls = Class.forName(LAUNCHER);
		} catch (ClassNotFoundException e) {
			System.out.println("launcher " + LAUNCHER + " is not in the build yet: the start stops here");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
		Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		for (int step = 0; step < 5 && activity != null; step++) {
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
			print(activity);
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView());
	}

	static void texts(View v) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
