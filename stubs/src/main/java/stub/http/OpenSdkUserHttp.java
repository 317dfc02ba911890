package stub.http;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stands in for the open-platform REST server's session, user, card and pay actions (the rest of the /v1/
 * actions are in OpenSdkHttp, which passes the ones it does not serve here). All data is kept in memory.
 * The caller's session is the request's envData.externalSession id; an action that needs it answers HTTP 412
 * with errCode 2000 when the request has none, and 2100 when no user has logged in on it. A wrong password,
 * an unknown user or a wrong SMS code answers HTTP 400 with errCode and errInfo.
 * - /v1/session/handshake (clientInfo, keySeed): a new sessionId.
 * - /v1/user/cp/register/authcode/send (mobileNo), /v1/user/cp/register (mobileNo, authCode, password,
 *   securityQuestions [{question, answer}]): a user whose loginName is the mobile number. SMS codes are kept
 *   in smsCodes ("register|", "reset|", "old|", "new|" + mobile), where a test reads them as the user would.
 * - /v1/user/cp/login (loginName or mobile, password): userInfo {userId, loginName, nickName, mobile,
 *   portrait} and isQuesExist "true"/"false"; the session is the user's from then on.
 * - /v1/user/cp/token/get: a new token of the session's user.
 * - /v1/user/cp/password/modify (oldPassword, newPassword), portrait/modify (portraitUrl), portrait/query
 *   (portraitUrl), nickname/modify (newNickname), mobile/authcode/sendold, mobile/authcode/sendnew
 *   (newMobileNo), mobile/modify (newMobileNo, oldMobileAuthCode, newMobileAuthCode).
 * - /v1/user/cp/securityquestion/query (loginName): questions; /v1/user/cp/password/reset/authcode/send
 *   (mobileNo) and /v1/user/cp/password/reset (authCode, answers in the order of the questions, password)
 *   reset the password of the user that session last asked about.
 * - /v1/mobile/generic/info (account, or a clear track2 "PAN=..." / "PAN D..."): account, bankCode, bankName,
 *   cardType ("0" debit, "1" credit) of the test card BINs; respCode "14" for a card of no known bank.
 * - /v1/mobile/generic/pay (orderId, saleType "5" with personIdData, else icCardData/authData/track2DataKsn):
 *   errCode "0000" with respCode "00" and the transaction's numbers; respCode "30" without card data, "94"
 *   for an order already paid.
 */
final class OpenSdkUserHttp {

	/** An error answer: HTTP status, errCode, errInfo. */
	static final class Fail extends Exception {
		final int status;
		final String code;

		Fail(int status, String code, String info) {
			super(info);
			this.status = status;
			this.code = code;
		}
	}

	static final class CpUser {
		String userId;
		String loginName;
		String mobile;
		String password;
		String nickName;
		String portrait = "";
		final List<String[]> questions = new ArrayList<String[]>();
	}

	/** Card BINs of the test banks: prefix, bank code, bank name, card type. */
	static final String[][] BINS = { { "622202", "0102", "中国工商银行", "0" }, { "622848", "0103", "中国农业银行", "0" },
			{ "621661", "0104", "中国银行", "0" }, { "622700", "0105", "中国建设银行", "0" },
			{ "622262", "0301", "交通银行", "0" }, { "622588", "0308", "招商银行", "0" },
			{ "625807", "0102", "中国工商银行", "1" }, { "622575", "0308", "招商银行", "1" },
			{ "436742", "0105", "中国建设银行", "1" } };

	static final String MERCHANT_ID = "898310048990001";
	static final String TERM_ID = "00000001";

	/** loginName -> user. */
	static final Map<String, CpUser> users = new ConcurrentHashMap<String, CpUser>();
	/** externalSession id -> loginName of the user logged in on it. */
	static final Map<String, String> logins = new ConcurrentHashMap<String, String>();
	/** externalSession id -> loginName whose password that session is resetting. */
	static final Map<String, String> resets = new ConcurrentHashMap<String, String>();
	/** Purpose + "|" + mobile -> the SMS code sent. */
	public static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** Handshake sessionId -> the client info sent with it. */
	static final Map<String, JSONObject> sessions = new ConcurrentHashMap<String, JSONObject>();
	/** token -> loginName. */
	static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** orderId -> the pay answer given. */
	static final Map<String, JSONObject> payments = new ConcurrentHashMap<String, JSONObject>();

	private static final SecureRandom random = new SecureRandom();
	private static final AtomicInteger nextUser = new AtomicInteger(1);
	private static final AtomicInteger nextRef = new AtomicInteger(1);

	private OpenSdkUserHttp() {
	}

	/** The answer of the action at path, or null when it is not one of these. */
	static JSONObject answer(String path, JSONObject req, JSONObject biz) throws Fail {
		String session = OpenSdkHttp.user(req);
		String action = path.startsWith("/v1/user/cp/") ? path.substring("/v1/user/cp/".length()) : null;
		if (path.equals("/v1/session/handshake")) {
			return handshake(biz);
		} else if (path.equals("/v1/mobile/generic/info")) {
			return cardInfo(biz);
		} else if (path.equals("/v1/mobile/generic/pay")) {
			return pay(biz);
		} else if (action == null) {
			return null;
		}
		synchronized (users) {
			if (action.equals("register/authcode/send")) {
				String mobile = mobile(biz.getString("mobileNo"));
				if (users.containsKey(mobile) || byMobile(mobile) != null) {
					throw new Fail(400, "3003", "该手机号已注册");
				}
				return sendCode("register", mobile);
			} else if (action.equals("register")) {
				return register(biz);
			} else if (action.equals("login")) {
				return login(needSession(session), biz);
			} else if (action.equals("securityquestion/query")) {
				CpUser u = find(biz.getString("loginName"));
				resets.put(needSession(session), u.loginName);
				JSONArray questions = new JSONArray();
				for (String[] q : u.questions) {
					questions.add(q[0]);
				}
				JSONObject out = ok();
				out.put("questions", questions);
				return out;
			} else if (action.equals("password/reset/authcode/send")) {
				String mobile = mobile(biz.getString("mobileNo"));
				CpUser u = byMobile(mobile);
				if (u == null) {
					throw new Fail(400, "3001", "用户不存在");
				}
				resets.put(needSession(session), u.loginName);
				return sendCode("reset", mobile);
			} else if (action.equals("password/reset")) {
				return resetPassword(needSession(session), biz);
			}
			CpUser u = loggedIn(session);
			JSONObject out = ok();
			if (action.equals("token/get")) {
				String token = hex(16);
				tokens.put(token, u.loginName);
				out.put("token", token);
			} else if (action.equals("password/modify")) {
				if (!u.password.equals(biz.getString("oldPassword"))) {
					throw new Fail(400, "3002", "原密码错误");
				}
				u.password = required(biz.getString("newPassword"), "新密码不能为空");
			} else if (action.equals("portrait/modify")) {
				u.portrait = required(biz.getString("portraitUrl"), "头像地址不能为空");
			} else if (action.equals("portrait/query")) {
				out.put("portraitUrl", u.portrait);
			} else if (action.equals("nickname/modify")) {
				u.nickName = required(biz.getString("newNickname"), "昵称不能为空");
			} else if (action.equals("mobile/authcode/sendold")) {
				return sendCode("old", u.mobile);
			} else if (action.equals("mobile/authcode/sendnew")) {
				String mobile = mobile(biz.getString("newMobileNo"));
				if (byMobile(mobile) != null) {
					throw new Fail(400, "3003", "该手机号已注册");
				}
				return sendCode("new", mobile);
			} else if (action.equals("mobile/modify")) {
				String mobile = mobile(biz.getString("newMobileNo"));
				checkCode("old", u.mobile, biz.getString("oldMobileAuthCode"));
				checkCode("new", mobile, biz.getString("newMobileAuthCode"));
				smsCodes.remove("old|" + u.mobile);
				smsCodes.remove("new|" + mobile);
				u.mobile = mobile;
			} else {
				return null;
			}
			return out;
		}
	}

	static JSONObject handshake(JSONObject biz) throws Fail {
		JSONObject clientInfo = biz.getJSONObject("clientInfo");
		if (clientInfo == null) {
			throw new Fail(400, "1001", "客户端信息为空");
		}
		String id = hex(16);
		sessions.put(id, clientInfo);
		JSONObject out = ok();
		out.put("sessionId", id);
		return out;
	}

	static JSONObject register(JSONObject biz) throws Fail {
		String mobile = mobile(biz.getString("mobileNo"));
		if (users.containsKey(mobile) || byMobile(mobile) != null) {
			throw new Fail(400, "3003", "该手机号已注册");
		}
		checkCode("register", mobile, biz.getString("authCode"));
		CpUser u = new CpUser();
		u.password = required(biz.getString("password"), "密码不能为空");
		JSONArray qs = biz.getJSONArray("securityQuestions");
		for (int i = 0; qs != null && i < qs.size(); i++) {
			JSONObject q = qs.getJSONObject(i);
			u.questions.add(new String[] { q.getString("question"), q.getString("answer") });
		}
		u.userId = "CP" + String.format("%08d", nextUser.getAndIncrement());
		u.loginName = mobile;
		u.mobile = mobile;
		u.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
		users.put(u.loginName, u);
		smsCodes.remove("register|" + mobile);
		return ok();
	}

	static JSONObject login(String session, JSONObject biz) throws Fail {
		String name = required(biz.getString("loginName"), "登录名不能为空");
		CpUser u = find(name);
		if (!u.password.equals(biz.getString("password"))) {
			throw new Fail(400, "3002", "登录密码错误");
		}
		logins.put(session, u.loginName);
		JSONObject info = new JSONObject(true);
		info.put("userId", u.userId);
		info.put("loginName", u.loginName);
		info.put("nickName", u.nickName);
		info.put("mobile", u.mobile);
		info.put("portrait", u.portrait);
		JSONObject out = ok();
		// the key LoginAction.LoginResponse.userInfo is filled from by the project's (fastjson) reader
		out.put("userInfo", info);
		out.put("isQuesExist", String.valueOf(!u.questions.isEmpty()));
		return out;
	}

	static JSONObject resetPassword(String session, JSONObject biz) throws Fail {
		String name = resets.get(session);
		CpUser u = name == null ? null : users.get(name);
		if (u == null) {
			throw new Fail(400, "3005", "请先获取短信验证码");
		}
		checkCode("reset", u.mobile, biz.getString("authCode"));
		JSONArray answers = biz.getJSONArray("answers");
		for (int i = 0; i < u.questions.size(); i++) {
			if (answers == null || i >= answers.size() || !u.questions.get(i)[1].equals(answers.getString(i))) {
				throw new Fail(400, "3006", "密保问题答案错误");
			}
		}
		u.password = required(biz.getString("password"), "新密码不能为空");
		smsCodes.remove("reset|" + u.mobile);
		resets.remove(session);
		return ok();
	}

	static JSONObject cardInfo(JSONObject biz) {
		String account = biz.getString("account");
		String track2 = biz.getString("track2");
		if (track2 != null && track2.length() > 0) {
			account = track2.toUpperCase().split("[D=]")[0];
		}
		String[] bin = null;
		for (int i = 0; account != null && account.matches("\\d{12,19}") && i < BINS.length; i++) {
			if (account.startsWith(BINS[i][0])) {
				bin = BINS[i];
			}
		}
		JSONObject out = ok();
		if (bin == null) {
			out.put("respCode", "14");
			out.put("respInfo", "无效卡号");
			return out;
		}
		out.put("respCode", "00");
		out.put("respInfo", "成功");
		out.put("account", account);
		out.put("bankCode", bin[1]);
		out.put("bankName", bin[2]);
		out.put("cardType", bin[3]);
		out.put("memo", "");
		return out;
	}

	static JSONObject pay(JSONObject biz) throws Fail {
		String orderId = biz.getString("orderId");
		if (orderId == null || orderId.length() == 0) {
			throw new Fail(400, "1001", "订单号为空");
		}
		JSONObject out = ok();
		boolean withholding = "5".equals(biz.getString("saleType"));
		if (withholding ? empty(biz.getString("personIdData"))
				: empty(biz.getString("icCardData")) && empty(biz.getString("authData")) && empty(biz.getString("track2DataKsn"))) {
			out.put("respCode", "30");
			out.put("respInfo", "缺少支付信息");
			return out;
		}
		synchronized (payments) {
			if (payments.containsKey(orderId)) {
				out.put("respCode", "94");
				out.put("respInfo", "重复交易");
				return out;
			}
			Date now = new Date();
			int ref = nextRef.getAndIncrement();
			out.put("respCode", "00");
			out.put("respInfo", "交易成功");
			out.put("orderId", orderId);
			out.put("merOrderId", orderId);
			out.put("currencyCode", biz.getString("currencyCode"));
			out.put("merchantId", MERCHANT_ID);
			out.put("termId", TERM_ID);
			out.put("batchNo", "000001");
			out.put("voucherNo", String.format("%06d", ref));
			out.put("refId", new SimpleDateFormat("HHmmss").format(now) + String.format("%06d", ref));
			out.put("transDate", new SimpleDateFormat("yyyyMMdd").format(now));
			out.put("transTime", new SimpleDateFormat("HHmmss").format(now));
			out.put("dealDate", new SimpleDateFormat("yyyyMMdd").format(now));
			out.put("liqDate", new SimpleDateFormat("MMdd").format(now));
			out.put("operator", biz.getString("operator"));
			payments.put(orderId, out);
			return out;
		}
	}

	// ---- helpers ----

	private static String needSession(String session) throws Fail {
		if (session.length() == 0) {
			throw new Fail(412, "2000", "会话已失效，请重新登录");
		}
		return session;
	}

	private static CpUser loggedIn(String session) throws Fail {
		String name = logins.get(needSession(session));
		CpUser u = name == null ? null : users.get(name);
		if (u == null) {
			throw new Fail(412, "2100", "用户未登录或登录已失效");
		}
		return u;
	}

	/** The user of that login name, or of that mobile number. */
	private static CpUser find(String name) throws Fail {
		CpUser u = name == null ? null : users.get(name);
		if (u == null) {
			u = byMobile(name);
		}
		if (u == null) {
			throw new Fail(400, "3001", "用户不存在");
		}
		return u;
	}

	private static CpUser byMobile(String mobile) {
		for (CpUser u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private static String mobile(String mobile) throws Fail {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new Fail(400, "1002", "手机号码格式错误");
		}
		return mobile;
	}

	private static JSONObject sendCode(String purpose, String mobile) {
		smsCodes.put(purpose + "|" + mobile, String.format("%06d", random.nextInt(1000000)));
		JSONObject out = ok();
		out.put("errInfo", "短信已发送");
		return out;
	}

	private static void checkCode(String purpose, String mobile, String code) throws Fail {
		String sent = smsCodes.get(purpose + "|" + mobile);
		if (sent == null || !sent.equals(code)) {
			throw new Fail(400, "3004", "短信验证码错误");
		}
	}

	private static String required(String value, String info) throws Fail {
		if (empty(value)) {
			throw new Fail(400, "1001", info);
		}
		return value;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private static JSONObject ok() {
		JSONObject out = new JSONObject(true);
		out.put("errCode", OpenSdkHttp.OK);
		out.put("errInfo", "成功");
		return out;
	}
}
