package com.welbera.chinaums.user;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import stub.gateway.GatewayServer;

/**
 * For the user-flow tests: the gateway stand-in in-process, the app's config (its asset) pointed at the
 * stand-in's port, typing and clicking as a user does, and waiting for the app's network tasks.
 */
public final class UserGateway {

	public final GatewayServer server = new GatewayServer();

	public UserGateway() throws Exception {
		int port = server.start(0);
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		ConfigXmlParser.parseConfig(xml);
		ConfigInfo.hostLanberixApp[0].port = port;
		ConfigManager.getInstance().initInfo();
		UserInfo.SessionID = "                                ";
		// as after the start screen (WelcomActivity): the app is running
		com.welbera.chinaums.common.util.Common.appState = 2;
		UserInfo.HASLOGIN = false;
		UserInfo.SSID = null;
		UserInfo.MOBILE = null;
		UserInfo.REALNAME = null;
		UserInfo.IDENTITYVALIDSTAT = null;
		UserInfo.PRIVATE_KEY = null;
		UserInfo.KEY_DESEDE_REPORT = null;
	}

	public void stop() {
		server.stop();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs in on the login screen with account and password as the user does; returns when logged in. */
	public void login(String account, String password) throws Exception {
		ActivityLogin a = org.robolectric.Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(a, com.lanberix.chinaums.R.id.accountEdt, account);
		type(a, com.lanberix.chinaums.R.id.pwdEdt, password);
		click(a, com.lanberix.chinaums.R.id.btn_pwd_confirm);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.HASLOGIN && UserInfo.KEY_DESEDE_REPORT != null;
			}
		});
	}

	/** The screen that a started, built from the intent it started it with. */
	public static <T extends Activity> T next(Activity a, Class<T> cls) {
		android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + ", started " + i);
		}
		return org.robolectric.Robolectric.buildActivity(cls, i).setup().get();
	}

	/** The code the gateway sent by SMS to the number (what the user reads on the phone). */
	public String sms(String mobile) {
		synchronized (server.data()) {
			return server.data().smsCodes.get(mobile);
		}
	}

	/** The message of the dialog shown last (the app's dialogs put it in R.id.content), or null. */
	public static String dialogText() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		TextView content = (TextView) d.findViewById(com.lanberix.chinaums.R.id.content);
		return content == null ? null : content.getText().toString();
	}

	/** The text of the toast shown last, or null. */
	public static String toastText() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until done is true (network tasks run on real threads), at most 20 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
