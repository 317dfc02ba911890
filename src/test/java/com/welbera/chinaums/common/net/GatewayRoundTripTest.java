package com.welbera.chinaums.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.crypto.KeyBlob;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import stub.gateway.GatewayServer;
import stub.gateway.Handler;
import stub.gateway.Reply;
import stub.gateway.Request;

/**
 * One request in each body mode, from the app's encoder over NetManager to the gateway stand-in and back through
 * the app's reply parsing: register (RSA), login (plain), the certificate and session key (RSA), then a 3DES
 * request with its signed, encrypted reply.
 */
public class GatewayRoundTripTest {

	private static final String ECHO_TAG = "999_0001";
	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = new GatewayServer();
		int port = server.start(0);
		server.addHandler(ECHO_TAG, new Handler() {
			public Reply handle(Request r) {
				com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
				json.put("msg", r.get("msg"));
				json.put("ssid", r.session.user.ssid);
				return Reply.ok(json);
			}
		});
		ConfigXmlParser.parseConfig(new String(
				Files.readAllBytes(Paths.get("src/main/assets/config-release.xml")), StandardCharsets.UTF_8));
		ConfigManager.getInstance().initInfo();
		assertEquals("127.0.0.1", NetManager.HOST_LANBERIX);
		NetManager.PORT_LANBERIX = port;
		UserInfo.SessionID = "                                ";
	}

	@AfterClass
	public static void stopGateway() {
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

	/** Sends a frame and reads the reply header as the app does; returns the body after a success code. */
	private static ByteBuffer send(byte[] frame) throws Exception {
		byte[] reply = NetManager.getInstance().socketWriteSinodata(frame);
		assertNotNull(reply);
		ByteBuffer buffer = ByteBuffer.wrap(reply);
		byte[] version = new byte[8], code = new byte[8], session = new byte[32];
		buffer.get(version);
		buffer.get(code);
		buffer.get(session);
		UserInfo.SessionID = new String(session, "UTF-8").trim();
		String result = new String(code, "UTF-8").trim();
		if (!"00000000".equals(result)) {
			byte[] msg = ByteUtils.readLengthPrefixed(buffer);
			throw new AssertionError(result + " " + new String(msg, "UTF-8"));
		}
		return buffer;
	}

	private static JSONObject plainJson(ByteBuffer buffer) throws Exception {
		return new JSONObject(new String(ByteUtils.readLengthPrefixed(buffer), "UTF-8"));
	}

	@Test
	public void registerLoginKeyBootstrapAndEncryptedRequest() throws Exception {
		String mobile = "13800000001", imei = "860000000000001", imsi = "460000000000001";

		// plain: the SMS code for the sign-up; RSA: register with it
		send(RequestEncryptor.buildPlainRequest(request(FunctionTagTable.MESSAGE_AUTHCODE.getFunctionTag(),
				new JSONObject().put("mobile", mobile))));
		JSONObject reg = new JSONObject().put("mobile", mobile).put("pass", "pw123456").put("rPass", "pw123456")
				.put("vCode", server.data().smsCodes.get(mobile)).put("imei", imei).put("imsi", imsi);
		String ssid = plainJson(send(RequestEncryptor.buildLanberixRequest(
				request(FunctionTagTable.USER_REGISTER.getFunctionTag(), reg)))).getString("ssid");
		assertFalse(ssid.isEmpty());

		// plain: login with the password RSA-encrypted as the login screen does
		String pass = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt("pw123456".getBytes("UTF-8"),
				ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX));
		JSONObject login = plainJson(send(RequestEncryptor.buildPlainRequest(
				request(FunctionTagTable.USER_LOGIN.getFunctionTag(), new JSONObject().put("loginKey", mobile)
						.put("pass", pass).put("imei", imei).put("imsi", imsi)))));
		assertEquals(ssid, login.getString("ssid"));
		assertEquals(32, UserInfo.SessionID.length());

		// RSA: the client certificate, unwrapped with the per-device key (Common.getKeyDesedeCert's md5)
		String rand = "42";
		ConstantDefine.KEY_DESEDE_CERT_RANDOM = MessageDigest.getInstance("MD5")
				.digest((ssid + imei + imsi + rand).getBytes(StandardCharsets.UTF_8));
		JSONObject cert = plainJson(send(RequestEncryptor.buildLanberixRequest(
				request(FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag(), new JSONObject().put("op", "1")
						.put("mobile", mobile).put("ssid", ssid).put("imei", imei).put("imsi", imsi)
						.put("rand", rand)))));
		KeyBlob blob = CryptoFacade.parseKeyBlob(CryptoFacade.decodeString(cert.getString("key")),
				ConstantDefine.KEY_DESEDE_CERT_RANDOM);
		assertArrayEquals(blob.tag, CryptoFacade.desEncryptWithKeyHash(blob.key, ssid, imei, imsi));
		UserInfo.PRIVATE_KEY = CryptoFacade.parsePrivateKey(blob.key);
		assertNotNull(UserInfo.PRIVATE_KEY);

		// RSA: the 3DES session key "499_1002"
		JSONObject report = plainJson(send(RequestEncryptor.buildLanberixRequest(
				request("499_1002", new JSONObject().put("ssid", ssid)))));
		UserInfo.KEY_DESEDE_REPORT = CryptoFacade.rsaDecrypt(CryptoFacade.decodeString(report.getString("key")),
				UserInfo.PRIVATE_KEY);
		assertEquals(16, UserInfo.KEY_DESEDE_REPORT.length);

		// 3DES + signature both ways
		ByteBuffer body = send(RequestEncryptor.buildEncryptedRequest(
				request(ECHO_TAG, new JSONObject().put("msg", "你好"))));
		byte[] cipher = ByteUtils.readLengthPrefixed(body);
		byte[] sign = ByteUtils.readLengthPrefixed(body);
		PublicKey server = CryptoFacade.createPublicKey(ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX);
		assertTrue(CryptoFacade.verify(cipher, server, sign));
		byte[] tampered = Arrays.copyOf(cipher, cipher.length);
		tampered[0] ^= 1;
		assertFalse(CryptoFacade.verify(tampered, server, sign));
		JSONObject echo = new JSONObject(
				new String(CryptoFacade.tripleDesDecrypt(cipher, UserInfo.KEY_DESEDE_REPORT), "UTF-8").trim());
		assertEquals("你好", echo.getString("msg"));
		assertEquals(ssid, echo.getString("ssid"));
	}
}
