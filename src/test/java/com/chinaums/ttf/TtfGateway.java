package com.chinaums.ttf;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.crypto.KeyBlob;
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
 * For the fund tests: the gateway stand-in in-process with the app's config pointed at it, a user logged in
 * over the app's own wire (login, certificate, session key, as GatewayRoundTripTest does) with an active,
 * real-name wallet and one bound card, and the typing, clicking and waiting a user's steps need.
 */
final class TtfGateway {

	static final String MOBILE = "13800000031";
	static final String CARD = "6222020200000000031";
	static final String PAY_PASSWORD = "123456";

	final GatewayServer server = new GatewayServer();
	GatewayData.User user;

	TtfGateway() throws Exception {
		int port = server.start(0);
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		ConfigXmlParser.parseConfig(xml);
		ConfigInfo.hostLanberixApp[0].port = port;
		ConfigManager.getInstance().initInfo();
		NetManager.PORT_LANBERIX = port;
		UserInfo.SessionID = "                                ";
	}

	void stop() {
		server.stop();
	}

	/** A registered user with a wallet (balanceFen) and one bound card, logged in over the wire. */
	void login(long walletFen) throws Exception {
		GatewayData data = server.data();
		user = data.addUser(MOBILE, "pw123456");
		GatewayData.Account a = new GatewayData.Account();
		a.ssid = user.ssid;
		a.accountNo = "1000" + MOBILE;
		a.payPassword = PAY_PASSWORD;
		a.balanceFen = walletFen;
		a.active = true;
		data.accounts.put(user.ssid, a);
		GatewayData.Card c = new GatewayData.Card();
		c.ssid = user.ssid;
		c.cardNo = CARD;
		c.bankName = "工商银行";
		c.bankCode = "0102";
		c.cardType = "0";
		c.mobile = MOBILE;
		List<GatewayData.Card> cards = new ArrayList<GatewayData.Card>();
		cards.add(c);
		data.cards.put(user.ssid, cards);

		String imei = "860000000000031", imsi = "460000000000031";
		String pass = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt("pw123456".getBytes("UTF-8"),
				ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX));
		plainJson(send(RequestEncryptor.buildPlainRequest(request(FunctionTagTable.USER_LOGIN.getFunctionTag(),
				new JSONObject().put("loginKey", MOBILE).put("pass", pass).put("imei", imei).put("imsi", imsi)))));
		String rand = "31";
		ConstantDefine.KEY_DESEDE_CERT_RANDOM = MessageDigest.getInstance("MD5")
				.digest((user.ssid + imei + imsi + rand).getBytes(StandardCharsets.UTF_8));
		JSONObject cert = plainJson(send(RequestEncryptor.buildLanberixRequest(
				request(FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag(), new JSONObject().put("op", "1")
						.put("mobile", MOBILE).put("ssid", user.ssid).put("imei", imei).put("imsi", imsi)
						.put("rand", rand)))));
		KeyBlob blob = CryptoFacade.parseKeyBlob(CryptoFacade.decodeString(cert.getString("key")),
				ConstantDefine.KEY_DESEDE_CERT_RANDOM);
		UserInfo.PRIVATE_KEY = CryptoFacade.parsePrivateKey(blob.key);
		JSONObject report = plainJson(send(RequestEncryptor.buildLanberixRequest(
				request("499_1002", new JSONObject().put("ssid", user.ssid)))));
		UserInfo.KEY_DESEDE_REPORT = CryptoFacade.rsaDecrypt(CryptoFacade.decodeString(report.getString("key")),
				UserInfo.PRIVATE_KEY);
		UserInfo.SSID = user.ssid;
		UserInfo.HASLOGIN = true;
		UserInfo.USER_NAME = MOBILE;
		UserInfo.MOBILE = MOBILE;
		UserInfo.ACCOUNTNO = a.accountNo;
		UserInfo.ACCOUNTSTAT = "0";
		UserInfo.IDENTITYVALIDSTAT = "03";
	}

	/** An open fund account on the user's card holding balanceFen, profit added up to today - days. */
	GatewayData.Fund openFund(long balanceFen, int daysAgo) {
		GatewayData.Fund f = new GatewayData.Fund();
		f.ssid = user.ssid;
		f.cardNo = CARD;
		f.bankName = "工商银行";
		f.bankCode = "0102";
		f.balanceFen = balanceFen;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		f.accruedTo = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		server.data().funds.put(user.ssid, f);
		return f;
	}

	GatewayData.Fund fund() {
		return server.data().funds.get(user.ssid);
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

	private static ByteBuffer send(byte[] frame) throws Exception {
		byte[] reply = NetManager.getInstance().socketWriteSinodata(frame);
		ByteBuffer buffer = ByteBuffer.wrap(reply);
		byte[] version = new byte[8], code = new byte[8], session = new byte[32];
		buffer.get(version);
		buffer.get(code);
		buffer.get(session);
		UserInfo.SessionID = new String(session, "UTF-8").trim();
		if (!"00000000".equals(new String(code, "UTF-8").trim())) {
			throw new AssertionError(new String(ByteUtils.readLengthPrefixed(buffer), "UTF-8"));
		}
		return buffer;
	}

	private static JSONObject plainJson(ByteBuffer buffer) throws Exception {
		return new JSONObject(new String(ByteUtils.readLengthPrefixed(buffer), "UTF-8"));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the app's latest hint dialog (Common's dialogs show it in R.id.content), or null. */
	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		View v = d.findViewById(R.id.content);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Runs the main looper until done is true (network tasks run on real threads), at most 20 s. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(done.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
