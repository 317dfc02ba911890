package stub.gateway;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: register, login, the client certificate (secret key) and the
 * 3DES session key (report key). Tags are the app's own (UmsConstant.FunctionTagTable, "499_1002").
 */
final class AccountHandlers {

	static final String REPORT_KEY = "499_1002";

	private AccountHandlers() {
	}

	static void register(final GatewayServer server) {
		server.addHandler(FunctionTagTable.USER_REGISTER.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return register(r);
			}
		});
		Handler login = new Handler() {
			public Reply handle(Request r) throws Exception {
				return login(server, r);
			}
		};
		server.addHandler(FunctionTagTable.USER_LOGIN.getFunctionTag(), login);
		server.addHandler(FunctionTagTable.USER_LOGIN_NEW.getFunctionTag(), login);
		server.addHandler(FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				return secretKey(r);
			}
		});
		server.addHandler(REPORT_KEY, new Handler() {
			public Reply handle(Request r) throws Exception {
				return reportKey(r);
			}
		});
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** An SMS code must match the one sent to that mobile; with none sent, it is refused. */
	private static boolean smsCodeOk(GatewayData data, String mobile, String code) {
		synchronized (data) {
			return WalletHandlers.codeOk(data, mobile, code);
		}
	}

	static Reply register(Request r) {
		String mobile = r.get("mobile");
		String pass = r.get("pass");
		if (empty(mobile) || empty(pass) || !pass.equals(r.get("rPass"))) {
			return Reply.error(Reply.BAD_REQUEST, "注册信息不完整");
		}
		if (!smsCodeOk(r.data, mobile, r.get("vCode"))) {
			return Reply.error(Reply.BAD_SMS_CODE, "短信验证码错误");
		}
		synchronized (r.data) {
			if (r.data.findUser(mobile) != null) {
				return Reply.error(Reply.USER_EXISTS, "手机号已存在!");
			}
			GatewayData.User u = r.data.addUser(mobile, pass);
			for (int i = 1; i <= 3; i++) {
				String q = r.get("question" + i);
				if (!empty(q)) {
					u.questions.add(new String[] { q, r.get("answer" + i) });
				}
			}
			r.data.smsCodes.remove(mobile);
			JSONObject json = new JSONObject();
			json.put("ssid", u.ssid);
			return Reply.plain(json);
		}
	}

	static Reply login(GatewayServer server, Request r) throws Exception {
		GatewayData.User u = r.data.findUser(r.get("loginKey"));
		if (u == null) {
			return Reply.error(Reply.LOGIN_FAILED, "用户名或密码错误");
		}
		if (empty(u.password)) {
			return Reply.error(Reply.NO_PASSWORD, "您尚未设置密码，请选择短信登录");
		}
		String pass;
		try {
			pass = server.decryptField(r.get("pass"));
		} catch (Exception e) {
			pass = null;
		}
		if (!u.password.equals(pass)) {
			return Reply.error(Reply.LOGIN_FAILED, "用户名或密码错误");
		}
		String captcha = UserHandlers.lastCaptcha(r.data);
		String vCode = r.get("vCode");
		if (captcha != null && vCode != null && !vCode.isEmpty() && !vCode.equals(captcha)) {
			return Reply.error(Reply.BAD_REQUEST, "校验码错误");
		}
		return loginReply(r, u);
	}

	/** The login reply for u: a new session, the user's info and key state. */
	static Reply loginReply(Request r, GatewayData.User u) {
		GatewayData.Session s = r.data.newSession(u);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		JSONObject info = new JSONObject(true);
		info.put("usrsysid", u.ssid);
		info.put("lstSuccTime", u.lastLoginTime);
		info.put("email", u.email);
		info.put("loginName", u.loginName);
		info.put("mobile", u.mobile);
		info.put("realName", u.realName);
		info.put("certNo", u.certNo);
		info.put("nickname", u.nickname);
		info.put("gender", u.gender);
		info.put("nameLoginStat", "1");
		info.put("emailLoginStat", empty(u.email) ? "0" : "1");
		info.put("mobileLoginStat", "1");
		info.put("mobileValidStat", "1");
		info.put("emailValidStat", empty(u.email) ? "0" : "1");
		GatewayData.Account account;
		synchronized (r.data) {
			account = r.data.accounts.get(u.ssid);
		}
		info.put("accountNo", account == null ? "" : account.accountNo);
		// As Common.checkVARegister/checkVAActive read it: "" no wallet, "2" opened, "0" active.
		info.put("accountStat", account == null ? "" : account.active ? "0" : "2");
		info.put("userType", "1");
		info.put("pinFlag", empty(u.password) ? "0" : "1");
		info.put("userStat", "1");
		// as Common.checkVARealNameAuth reads it: "03" real name verified, "01" not
		info.put("identityValidStat", empty(u.certNo) ? "01" : "03");
		// the real-name card, as the find-pay-password card check reads it (UserInfo.DCTYPE, CARDNO)
		info.put("dcType", u.dcType);
		info.put("cardNo", u.cardNo);
		info.put("bankId", u.bankId);
		info.put("bankName", u.bankName);
		u.lastLoginTime = now;
		JSONObject json = new JSONObject(true);
		json.put("ssid", u.ssid);
		json.put("sTime", now);
		json.put("keyState", u.certN != null ? "0000" : "0002");
		json.put("isQuesExist", u.questions.isEmpty() ? "0" : "1");
		json.put("usrInfo", info.toJSONString());
		return Reply.plain(json).withSession(s.id);
	}

	/** Issues a client certificate (a new RSA key pair) wrapped for the device that asks. */
	static Reply secretKey(Request r) throws Exception {
		GatewayData.User u = r.data.findUser(r.get("ssid"));
		if (u == null || !u.ssid.equals(r.get("ssid"))) {
			return Reply.error(Reply.NO_USER, "用户不存在");
		}
		String smsCode = r.get("smsCode");
		if (smsCode != null && !smsCodeOk(r.data, u.mobile, smsCode)) {
			return Reply.error(Reply.BAD_SMS_CODE, "短信验证码错误");
		}
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) g.generateKeyPair().getPrivate();
		String imei = r.get("imei"), imsi = r.get("imsi");
		byte[] wrapKey = GatewayCrypto.certWrapKey(u.ssid, imei, imsi, r.get("rand"));
		byte[] blob = GatewayCrypto.certBlob(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
				wrapKey, u.ssid, imei, imsi);
		synchronized (r.data) {
			u.certN = k.getModulus();
			u.certE = k.getPublicExponent();
			u.certD = k.getPrivateExponent();
		}
		JSONObject json = new JSONObject();
		json.put("key", Base64.getEncoder().encodeToString(blob));
		return Reply.plain(json);
	}

	/** A new 3DES session key for the session, sent encrypted with the user's certificate. */
	static Reply reportKey(Request r) throws Exception {
		GatewayData.Session s = r.session;
		if (s == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		if (r.get("ssid") != null && !r.get("ssid").equals(s.user.ssid)) {
			return Reply.error(Reply.NO_USER, "用户不存在");
		}
		if (s.user.certN == null) {
			return Reply.error(Reply.NO_CERTIFICATE, "密钥不存在");
		}
		byte[] key = new byte[16];
		r.data.random.nextBytes(key);
		byte[] wrapped = GatewayCrypto.rsaEncrypt(key,
				GatewayCrypto.publicKey(s.user.certN, s.user.certE));
		synchronized (r.data) {
			s.reportKey = key;
		}
		JSONObject json = new JSONObject();
		json.put("key", Base64.getEncoder().encodeToString(wrapped));
		return Reply.plain(json);
	}
}
