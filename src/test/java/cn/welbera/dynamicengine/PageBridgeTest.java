package cn.welbera.dynamicengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.net.NetManager;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;
import com.welbera.chinaums.common.util.EncryptInputDialogActivity;
import com.welbera.chinaums.user.UserGateway;

import cn.welbera.util.DialogUtil;
import stub.gateway.GatewayData;
import stub.gateway.GatewayServer;

/**
 * J5: a business page in WebViewCommon (started as ContentTab starts it) calls native code with an objc: URL;
 * the bridge sends the page's request to the gateway stand-in and loads the javascript: answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = new GatewayServer();
		int port = server.start(0);
		ConfigXmlParser.parseConfig(new String(
				Files.readAllBytes(Paths.get("src/main/assets/config-release.xml")), StandardCharsets.UTF_8));
		ConfigManager.getInstance().initInfo();
		NetManager.PORT_LANBERIX = port;
	}

	@AfterClass
	public static void stopGateway() {
		server.stop();
	}

	/** The app started (as WelcomActivity leaves it) with a signed-in user: the session, certificate and report key both sides hold after login. */
	@Before
	public void signIn() throws Exception {
		GatewayData.User user = server.data().addUser("13900000005", "pw123456");
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) pair.getPrivate();
		user.certN = key.getModulus();
		user.certE = key.getPublicExponent();
		user.certD = key.getPrivateExponent();
		GatewayData.Session session = server.data().newSession(user);
		session.reportKey = new byte[16];
		new SecureRandom().nextBytes(session.reportKey);
		UserInfo.SessionID = session.id;
		UserInfo.PRIVATE_KEY = key;
		UserInfo.KEY_DESEDE_REPORT = session.reportKey;
		UserInfo.setLoginStatus(true);
		Common.appState = 2;
	}

	/** The page asks for a bill with requestResponse; returns the javascript: URL the bridge loads. */
	private static String askBill(String account) throws Exception {
		WebViewCommon page = Robolectric.buildActivity(WebViewCommon.class,
				new Intent().putExtra("http", "http://127.0.0.1/BizApp/BIZ-NATIONAL-LIFEPAY/index.html"))
				.setup().get();
		ShadowWebView web = shadowOf(page.webView);
		String request = new JSONObject().put("dataHeader", "CP01K1CP0000200_1006").put("billAccount", account)
				.toString();
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"objc:requestResponse(" + DialogUtil.base64Encode(request) + ")&onBill");
		for (int i = 0; i < 200 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onBill"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return web.getLastLoadedUrl();
	}

	private static String[] callbackArgs(String url) {
		String args = url.substring("javascript:onBill('".length(), url.length() - "')".length());
		String[] parts = args.split("','");
		return new String[] { DialogUtil.base64Decode(parts[0]), DialogUtil.base64Decode(parts[1]) };
	}

	@Test
	public void pageRequestIsAnsweredFromTheGateway() throws Exception {
		String[] answer = callbackArgs(askBill("0100000001"));
		assertEquals("1", answer[0]);
		JSONObject bill = new JSONObject(answer[1]);
		assertEquals("86.40", bill.getString("amount"));
		assertEquals("13900000005", bill.getString("mobile"));
	}

	@Test
	public void gatewayErrorReachesThePageWithStatus2() throws Exception {
		String url = askBill("0999999999");
		assertTrue(url, url.startsWith("javascript:onBill('Mg=='"));
		assertEquals("未查询到该户号", callbackArgs(url)[1]);
	}

	/** The page's checkCardUserName: the card a user verified his real name with matches that name only. */
	@Test
	public void cardNumberMatchesOnlyItsHoldersName() throws Exception {
		GatewayData.User user = server.data().findUser("13900000005");
		user.realName = "张三";
		user.cardNo = "6222020000000005";
		assertEquals("{\"isConsistent\":\"true\"}", checkCard("6222020000000005", "张三"));
		assertEquals("{\"isConsistent\":\"false\"}", checkCard("6222020000000005", "李四"));
	}

	private static String checkCard(String cardNo, String name) throws Exception {
		WebViewCommon page = Robolectric.buildActivity(WebViewCommon.class,
				new Intent().putExtra("http", "http://127.0.0.1/BizApp/BIZ-NATIONAL-LIFEPAY/index.html"))
				.setup().get();
		ShadowWebView web = shadowOf(page.webView);
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "objc:checkCardUserName("
				+ DialogUtil.base64Encode(cardNo) + "," + DialogUtil.base64Encode(name) + ")&onBill");
		for (int i = 0; i < 200 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onBill"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return callbackArgs(web.getLastLoadedUrl())[1];
	}

	/** The page's areaLocate where the area lookup finds no area code for the fix: the page still gets its answer. */
	@Test
	public void areaLocateWithNoAreaCodeStillAnswersThePage() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.66);
		fix.setLongitude(104.06);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
		WebViewCommon page = Robolectric.buildActivity(WebViewCommon.class,
				new Intent().putExtra("http", "http://127.0.0.1/BizApp/BIZ-NATIONAL-LIFEPAY/index.html"))
				.setup().get();
		ShadowWebView web = shadowOf(page.webView);
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"objc:areaLocate(" + DialogUtil.base64Encode("3") + ")&onLoc");
		for (int i = 0; i < 400 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onLoc"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(String.valueOf(web.getLastLoadedUrl()), String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onLoc"));
	}

	/** The page's encryptInputDialog call: six digits typed on the secure keyboard, the cipher handed back. */
	@Test
	public void payPasswordDialogHandsTheCipherBackToThePage() throws Exception {
		UserInfo.ACCOUNTNO = "6000000005";
		WebViewCommon page = Robolectric.buildActivity(WebViewCommon.class,
				new Intent().putExtra("http", "http://127.0.0.1/BizApp/BIZ-NATIONAL-LIFEPAY/index.html"))
				.setup().get();
		ShadowWebView web = shadowOf(page.webView);
		String args = new JSONObject().put("inputType", "0").put("keyType", "").put("encryptType", "1").toString();
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"objc:encryptInputDialog(" + DialogUtil.base64Encode(args) + ")&onPwd");
		Intent start = shadowOf(page).getNextStartedActivity();
		final EncryptInputDialogActivity dialog = Robolectric.buildActivity(EncryptInputDialogActivity.class, start)
				.setup().get();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		UserGateway.type((TextView) d.findViewById(R.id.ed_password), "123456");
		UserGateway.click(d.findViewById(R.id.btnPosDialogOK));
		UserGateway.waitFor(() -> dialog.isFinishing());

		shadowOf(page).receiveResult(start, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		String url = web.getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:onPwd('" + DialogUtil.base64Encode("1") + "','"));
		JSONObject answer = new JSONObject(DialogUtil.base64Decode(url.substring(url.indexOf("','") + 3, url.length() - 2)));
		assertEquals("0000", answer.getString("respCode"));
		String cipher = answer.getString("result");
		byte[] plain = new byte[cipher.length() / 2];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) Integer.parseInt(cipher.substring(2 * i, 2 * i + 2), 16);
		}
		// the keyboard stand-in's cipher: hex of factor|password|timestamp
		assertTrue(new String(plain, StandardCharsets.UTF_8).startsWith("6000000005|123456|"));
	}
}
