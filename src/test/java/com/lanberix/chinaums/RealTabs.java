package com.lanberix.chinaums;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The tab shell (ContentTab, a TabActivity) under Robolectric. Robolectric's own TabActivity, TabHost and
 * TabSpec shadows give the activity a TabHost of their own and keep the tabs in a list, leaving the layout's
 * TabHost and TabWidget unused; ContentTab clears the tabs and reads the tab views, so it can't run on them.
 * Shell, Host and Spec implement nothing: those classes run as on a device. Children starts each tab's
 * activity as Robolectric starts activities (created, started, resumed; its window's decor is the tab's
 * content), where the device's LocalActivityManager goes through ActivityThread.
 * Use: @Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class}).
 */
public final class RealTabs {

	private RealTabs() {
	}

	@Implements(TabActivity.class)
	public static class Shell extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Children {

		private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = activities.get(id);
			if (activity == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
				activities.put(id, activity);
			}
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}
	}
}
