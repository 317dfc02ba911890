package com.chinaums.mpos;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.TextView;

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
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import stub.gateway.GatewayServer;

/**
 * For the card-reader tests: the gateway stand-in in-process with the app's config pointed at it, and a user
 * logged in over the app's own wire (login, client certificate, session key) as the login screen does.
 */
public final class ReaderGateway {

	static final String IMEI = "860000000000001", IMSI = "460000000000001";

	public final GatewayServer server = new GatewayServer();

	public ReaderGateway() throws Exception {
		int port = server.start(0);
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		ConfigXmlParser.parseConfig(xml);
		ConfigInfo.hostLanberixApp[0].port = port;
		ConfigManager.getInstance().initInfo();
		NetManager.PORT_LANBERIX = port;
		UserInfo.SessionID = "                                ";
		UserInfo.HASLOGIN = false;
		UserInfo.KEY_DESEDE_REPORT = null;
		Common.appState = 2;
	}

	public void stop() {
		server.stop();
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

	/** Registers mobile and logs in with its keys set up. */
	public void login(String mobile) throws Exception {
		server.data().addUser(mobile, "pw123456");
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
		UserInfo.HASLOGIN = true;
	}

	/** The message of the dialog shown last (R.id.content of the app's dialogs), or null. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		TextView content = (TextView) d.findViewById(com.lanberix.chinaums.R.id.content);
		return content == null ? null : content.getText().toString();
	}

	/** Runs the main looper until done is true (network and reader work run on real threads), at most 20 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; dialog: " + dialogText() + "; toast: "
						+ ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(20);
		}
	}
}
