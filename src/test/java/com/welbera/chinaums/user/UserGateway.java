package com.welbera.chinaums.user;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.crypto.KeyBlob;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import stub.gateway.GatewayData;
import stub.gateway.GatewayServer;

/**
 * For the tests that run screens against the gateway: the gateway stand-in in-process, the app's config (its
 * asset) pointed at the stand-in's port, a user logged in on the login screen or over the app's own wire
 * (login, client certificate, session key), wallet users, typing (on the secure keyboard for its fields) and
 * clicking as a user does, and waiting for the app's network tasks.
 */
public final class UserGateway {

	private static final String IMEI = "860000000000001", IMSI = "460000000000001";

	public final GatewayServer server = new GatewayServer();
	public final GatewayData data = server.data();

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
		UserInfo.IDENTIFYSTATE = null;
		UserInfo.IDCARDSTAT = null;
		UserInfo.PRIVATE_KEY = null;
		UserInfo.KEY_DESEDE_REPORT = null;
	}

	public void stop() {
		server.stop();
	}

	/** A registered user with an active wallet holding balanceFen, and a real name when name is given. */
	public GatewayData.User walletUser(String mobile, String payPassword, long balanceFen, String name,
			String certNo) {
		GatewayData.User u = data.addUser(mobile, "pw123456");
		if (name != null) {
			u.realName = name;
			u.certNo = certNo;
		}
		GatewayData.Account a = new GatewayData.Account();
		a.ssid = u.ssid;
		a.accountNo = "6" + u.ssid.substring(1);
		a.payPassword = payPassword;
		a.balanceFen = balanceFen;
		a.active = payPassword != null;
		data.accounts.put(u.ssid, a);
		return u;
	}

	private static IGetInfo request(final String tag, final JSONObject json) {
		return new IGetInfo() {
			public String getFunctionTag() {
				return tag;
			}

			public String[] getInfo() {
				return new String[] { json.toString() };
			}
		};
	}

	private static JSONObject send(byte[] frame) throws Exception {
		ByteBuffer buffer = ByteBuffer.wrap(NetManager.getInstance().socketWriteSinodata(frame));
		byte[] version = new byte[8], code = new byte[8], session = new byte[32];
		buffer.get(version);
		buffer.get(code);
		buffer.get(session);
		UserInfo.SessionID = new String(session, "UTF-8").trim();
		byte[] body = ByteUtils.readLengthPrefixed(buffer);
		if (!"00000000".equals(new String(code, "UTF-8").trim())) {
			throw new AssertionError(new String(body, "UTF-8"));
		}
		return new JSONObject(new String(body, "UTF-8"));
	}

	/**
	 * Logs mobile in over the app's wire (registering it first if the gateway does not know it) and sets up the
	 * keys and UserInfo from the login reply, as the login screen and its handlers do.
	 */
	public void login(String mobile) throws Exception {
		if (data.findUser(mobile) == null) {
			data.addUser(mobile, "pw123456");
		}
		String pass = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt("pw123456".getBytes("UTF-8"),
				ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX));
		JSONObject login = send(RequestEncryptor.buildPlainRequest(request(FunctionTagTable.USER_LOGIN.getFunctionTag(),
				new JSONObject().put("loginKey", mobile).put("pass", pass).put("imei", IMEI).put("imsi", IMSI))));
		String ssid = login.getString("ssid");
		String rand = "42";
		ConstantDefine.KEY_DESEDE_CERT_RANDOM = MessageDigest.getInstance("MD5")
				.digest((ssid + IMEI + IMSI + rand).getBytes(StandardCharsets.UTF_8));
		JSONObject cert = send(RequestEncryptor.buildLanberixRequest(request(
				FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag(), new JSONObject().put("op", "1")
						.put("mobile", mobile).put("ssid", ssid).put("imei", IMEI).put("imsi", IMSI).put("rand", rand))));
		KeyBlob blob = CryptoFacade.parseKeyBlob(CryptoFacade.decodeString(cert.getString("key")),
				ConstantDefine.KEY_DESEDE_CERT_RANDOM);
		UserInfo.PRIVATE_KEY = CryptoFacade.parsePrivateKey(blob.key);
		JSONObject report = send(RequestEncryptor.buildLanberixRequest(request("499_1002",
				new JSONObject().put("ssid", ssid))));
		UserInfo.KEY_DESEDE_REPORT = CryptoFacade.rsaDecrypt(CryptoFacade.decodeString(report.getString("key")),
				UserInfo.PRIVATE_KEY);
		JSONObject info = new JSONObject(login.getString("usrInfo"));
		UserInfo.SSID = ssid;
		UserInfo.USER_NAME = info.getString("usrsysid");
		UserInfo.MOBILE = info.getString("mobile");
		UserInfo.ACCOUNTNO = info.getString("accountNo");
		UserInfo.ACCOUNTSTAT = info.getString("accountStat");
		UserInfo.REALNAME = info.getString("realName");
		UserInfo.CERTNO = info.getString("certNo");
		UserInfo.ISQUESEXIST = login.getString("isQuesExist");
		UserInfo.HASLOGIN = true;
	}

	/** Types text into the field; a secure-keyboard field (PEEditText) is typed on its keyboard. */
	public static void type(Activity a, int id, String text) {
		type((TextView) a.findViewById(id), text);
	}

	public static void type(View parent, int id, String text) {
		type((TextView) parent.findViewById(id), text);
	}

	public static void type(TextView field, String text) {
		if (field instanceof PEEditText) {
			typeSecure((PEEditText) field, text);
		} else {
			field.setText(text);
		}
	}

	/**
	 * Clears the field, touches it, and taps the digits on the keyboard it opens (the stand-in engine's grid:
	 * the lower half of the surface, rows 1 2 3 / 4 5 6 / 7 8 9 / delete 0 done), then done if it is still open.
	 */
	private static void typeSecure(PEEditText field, String digits) {
		final int w = 900, h = 1600;
		android.content.Context screen = field.getContext();
		while (!(screen instanceof Activity)) {
			screen = ((android.content.ContextWrapper) screen).getBaseContext();
		}
		field.clear();
		long t = SystemClock.uptimeMillis();
		field.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent open = org.robolectric.Shadows.shadowOf((Activity) screen).getNextStartedActivity();
		if (open == null || !PEKbdActivity.class.getName().equals(open.getComponent().getClassName())) {
			throw new AssertionError("the secure keyboard did not open; started " + open);
		}
		PEKbdActivity kbd = org.robolectric.Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
		View gl = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// the surface size, as the GL thread reports it to the screen's renderer on a device
		try {
			java.lang.reflect.Field renderer = PEKbdActivity.class.getDeclaredField("renderer");
			renderer.setAccessible(true);
			((android.opengl.GLSurfaceView.Renderer) renderer.get(kbd)).onSurfaceChanged(null, w, h);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		for (char c : digits.toCharArray()) {
			tapKey(gl, c == '0' ? 10 : c - '1', w, h);
		}
		if (!kbd.isFinishing()) {
			tapKey(gl, 11, w, h); // done
		}
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	/** Taps key k (row k / 3, column k % 3) of the stand-in keyboard's grid on a w x h surface. */
	private static void tapKey(View gl, int k, int w, int h) {
		float x = (k % 3 + 0.5f) * w / 3, y = h / 2 + (k / 3 + 0.5f) * (h - h / 2) / 4;
		long now = SystemClock.uptimeMillis();
		gl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Types account and password into a login screen and taps its login button. */
	public static void submitLogin(ActivityLogin a, String account, String password) {
		type(a, com.lanberix.chinaums.R.id.accountEdt, account);
		type(a, com.lanberix.chinaums.R.id.pwdEdt, password);
		click(a, com.lanberix.chinaums.R.id.btn_pwd_confirm);
	}

	/** Logs in on the login screen with account and password as the user does; returns when logged in. */
	public void login(String account, String password) throws Exception {
		submitLogin(org.robolectric.Robolectric.buildActivity(ActivityLogin.class).setup().get(), account, password);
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
				throw new AssertionError("timed out; dialog: " + dialogText() + "; toast: " + toastText());
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the latest toast is the given text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toastText());
			}
		});
	}
}
