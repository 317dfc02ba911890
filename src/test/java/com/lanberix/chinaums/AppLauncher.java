package com.lanberix.chinaums;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would: the manifest's Application, then its launcher activity; lets the
 * app's own navigation run (the services it starts included) against the gateway and HTTP stand-ins
 * started in-process, and prints each screen that shows, with its texts; the tab shell's first tab (home)
 * is printed once its business apps have loaded. Run it with the README's launcher command; the normal
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class,
		FileImages.class})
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
		AppDriver.startStandIns();
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
		Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		for (int step = 0; step < 5 && activity != null; step++) {
			print(activity);
			if (activity instanceof TabActivity) {
				final Activity tab = ((TabActivity) activity).getLocalActivityManager().getActivity(
						((TabActivity) activity).getTabHost().getCurrentTabTag());
				if (tab != null) {
					AppDriver.until(() -> AppDriver.texts(tab).contains("生活缴费"), 30000);
					print(tab);
				}
			}
			// the guide plays its pictures, then waits for a tap
			AppDriver.run(3500);
			View tapped = activity.findViewById(R.id.animation_pos_img);
			if (tapped != null) {
				tapped.performClick();
			}
			Intent next = AppDriver.nextActivity(20000);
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
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
