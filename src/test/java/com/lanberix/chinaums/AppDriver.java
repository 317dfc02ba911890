package com.lanberix.chinaums;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbera.util.FileIoTool;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stub.gateway.GatewayServer;
import stub.http.HttpStandIn;

/**
 * For the start, home, business-app and city tests and the launcher: the gateway and HTTP stand-ins
 * in-process on the ports of config-release.xml (WelcomActivity reads that asset itself), and the app's
 * own navigation run as Android would: the main looper, the services the app starts, the activities.
 */
public final class AppDriver {

	private static HttpStandIn http;
	private static GatewayServer gateway;

	private AppDriver() {
	}

	/**
	 * The stand-ins, and a device with free storage (the start checks it before unpacking), and a fresh app
	 * process: the singletons that keep the Context of their first caller are dropped (each test has its own
	 * Application and data folder).
	 */
	public static synchronized void startStandIns() throws Exception {
		ShadowStatFs.registerStats("/", 262144, 131072, 131072);
		freshProcess();
		if (http == null) {
			http = new HttpStandIn();
			try {
				http.start(HttpStandIn.DEFAULT_PORT);
			} catch (BindException e) {
				// already served on this machine
			}
		}
		if (gateway == null) {
			gateway = new GatewayServer();
			try {
				gateway.start(GatewayServer.DEFAULT_PORT);
			} catch (BindException e) {
				// already served on this machine
			}
		}
	}

	public static void freshProcess() throws Exception {
		// home's poll timer (one shot, rescheduled through its screen's looper) of an earlier test fires at
		// most once more, within a second: let it pass before this test's start sets the flag it reads
		Thread.sleep(1200);
		ActivityHome.needUpdatePack = "";
		com.welbera.chinaums.common.cons.UserInfo.HASLOGIN = false;
		Field instance = AppListControl.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		FileIoTool.destroy();
		FileIoTool.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the main looper (advancing its clock) and the services started meanwhile until an activity is
	 * started; returns its intent, or null after timeoutMillis.
	 */
	public static Intent nextActivity(long timeoutMillis) throws Exception {
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			runStartedServices();
			Intent next = app.getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Runs the main looper and the started services for a while (for background work). */
	public static void run(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			runStartedServices();
			Thread.sleep(50);
		}
	}

	/** Waits, running the main looper, until the condition holds; false after timeoutMillis. */
	public static boolean until(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			runStartedServices();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** An IntentService started by the app handles its intent as Android would on the service's thread. */
	public static void runStartedServices() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = Shadows.shadowOf(application).getNextStartedService()) != null) {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(cls)) {
				IntentService service = (IntentService) cls.newInstance();
				Method attach = android.app.Service.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
				attach.setAccessible(true);
				attach.invoke(service, application);
				Method handle = cls.getDeclaredMethod("onHandleIntent", Intent.class);
				handle.setAccessible(true);
				handle.invoke(service, intent);
			}
		}
	}

	/** The first WebView in the view tree under v, or null. */
	public static android.webkit.WebView findWebView(View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** The visible texts of a screen, in layout order. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
