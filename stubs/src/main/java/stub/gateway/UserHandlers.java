package stub.gateway;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the user functions around login. The login check-code
 * image, SMS codes, login by SMS code, the user lookup for password recovery, the security question
 * (query, set), password reset, setting and change, user info editing and the user token. Codes sent "by
 * SMS" are kept in GatewayData.smsCodes, where a test reads them as the user would read the message.
 */
final class UserHandlers {

	/** The last check code issued, per gateway. */
	private static final Map<GatewayData, String> CAPTCHAS = new WeakHashMap<GatewayData, String>();

	private UserHandlers() {
	}

	private static void add(GatewayServer server, FunctionTagTable tag, Handler h) {
		server.addHandler(tag.getFunctionTag(), h);
	}

	static void register(final GatewayServer server) {
		add(server, FunctionTagTable.LOGIN_EXTRA_CODE, new Handler() {
			public Reply handle(Request r) throws Exception {
				return captcha(r);
			}
		});
		Handler sms = new Handler() {
			public Reply handle(Request r) {
				return sendSms(r);
			}
		};
		add(server, FunctionTagTable.MESSAGE_AUTHCODE, sms);
		add(server, FunctionTagTable.AUTH_MESSAGE_SEND, sms);
		add(server, FunctionTagTable.SMS_CODE, sms);
		add(server, FunctionTagTable.USER_LOGIN_NEW, new Handler() {
			public Reply handle(Request r) throws Exception {
				return r.get("pass") != null ? AccountHandlers.login(server, r) : smsLogin(r);
			}
		});
		add(server, FunctionTagTable.GET_USERINFO, new Handler() {
			public Reply handle(Request r) {
				return userInfo(r);
			}
		});
		add(server, FunctionTagTable.PASS_QUESTION_QUERY, new Handler() {
			public Reply handle(Request r) {
				return questionQuery(r);
			}
		});
		add(server, FunctionTagTable.PASS_QUESTION_ANSWER, new Handler() {
			public Reply handle(Request r) {
				return setQuestions(r);
			}
		});
		Handler reset = new Handler() {
			public Reply handle(Request r) {
				return resetPassword(r);
			}
		};
		add(server, FunctionTagTable.PASS_QUESTION_RESET, reset);
		add(server, FunctionTagTable.PASS_FINDPWD_QUESTION_RESET, reset);
		add(server, FunctionTagTable.SETTING_PWD, new Handler() {
			public Reply handle(Request r) throws Exception {
				return settingPassword(server, r);
			}
		});
		add(server, FunctionTagTable.FUNCTION_MODIFY_PASS, new Handler() {
			public Reply handle(Request r) {
				return modifyPassword(r);
			}
		});
		add(server, FunctionTagTable.FUNCTION_EDIT_USERINFOMATION, new Handler() {
			public Reply handle(Request r) {
				return editUserInfo(r);
			}
		});
		add(server, FunctionTagTable.USER_REFRESH_TOKEN, new Handler() {
			public Reply handle(Request r) {
				return refreshToken(r);
			}
		});
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JSONObject result(String code) {
		JSONObject json = new JSONObject(true);
		json.put("resultCode", code);
		json.put("errCode", code);
		return json;
	}

	/** The logged-in user of the request's session, or null. */
	private static GatewayData.User sessionUser(Request r) {
		return r.session == null ? null : r.session.user;
	}

	/** A four-digit check code drawn into a PNG, sent Base64-encoded as "code". */
	static Reply captcha(Request r) throws Exception {
		String code = String.format("%04d", r.data.random.nextInt(10000));
		synchronized (CAPTCHAS) {
			CAPTCHAS.put(r.data, code);
		}
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
		g.drawString(code, 14, 22);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		JSONObject json = new JSONObject();
		json.put("code", Base64.getEncoder().encodeToString(png.toByteArray()));
		return Reply.plain(json);
	}

	/** The check code last issued by this gateway, or null. */
	static String lastCaptcha(GatewayData data) {
		synchronized (CAPTCHAS) {
			return CAPTCHAS.get(data);
		}
	}

	/** Sends (keeps) a six-digit code for the mobile number. */
	static Reply sendSms(Request r) {
		String mobile = r.get("mobile") != null ? r.get("mobile") : r.get("mobileNo");
		if (empty(mobile) || !mobile.matches("1\\d{10}")) {
			return Reply.error(Reply.BAD_REQUEST, "手机号码格式错误");
		}
		String code = String.format("%06d", r.data.random.nextInt(1000000));
		synchronized (r.data) {
			r.data.smsCodes.put(mobile, code);
			r.data.smsFlows.remove(mobile);
		}
		JSONObject json = result("0000");
		json.put("errInfo", "短信已发送");
		return Reply.plain(json);
	}

	private static boolean smsCodeOk(GatewayData data, String mobile, String code) {
		synchronized (data) {
			return WalletHandlers.codeOk(data, mobile, code);
		}
	}

	/** Login by SMS code; an unknown number is registered without a login password. */
	static Reply smsLogin(Request r) throws Exception {
		String mobile = r.get("loginKey");
		if (empty(mobile)) {
			return Reply.error(Reply.BAD_REQUEST, "请输入手机号");
		}
		if (!smsCodeOk(r.data, mobile, r.get("vCode"))) {
			return Reply.error(Reply.BAD_SMS_CODE, "短信验证码错误");
		}
		synchronized (r.data) {
			r.data.smsCodes.remove(mobile);
			if (r.data.findUser(mobile) == null) {
				r.data.addUser(mobile, null);
			}
		}
		return AccountHandlers.loginReply(r, r.data.findUser(mobile));
	}

	/** Who the number belongs to, for password recovery: real-name and question state, password set. */
	static Reply userInfo(Request r) {
		GatewayData.User u = r.data.findUser(r.get("loginKey"));
		if (u == null) {
			return Reply.error(Reply.NO_USER, "该用户不存在");
		}
		JSONObject json = result("0000");
		json.put("uName", u.loginName);
		json.put("mobile", u.mobile);
		json.put("identityValidStat", empty(u.certNo) ? "01" : "03");
		json.put("isQuesExist", u.questions.isEmpty() ? "0" : "1");
		json.put("pinFlag", empty(u.password) ? "0" : "1");
		return Reply.plain(json);
	}

	static Reply questionQuery(Request r) {
		GatewayData.User u = r.data.findUser(r.get("mobile"));
		if (u == null) {
			return Reply.error(Reply.NO_USER, "该用户不存在");
		}
		JSONObject json = result("0000");
		json.put("uName", u.loginName);
		json.put("question1", u.questions.isEmpty() ? "" : u.questions.get(0)[0]);
		return Reply.plain(json);
	}

	/** Sets the security questions of the logged-in user; old answers must match the ones set. */
	static Reply setQuestions(Request r) {
		GatewayData.User u = sessionUser(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			for (int i = 0; i < u.questions.size(); i++) {
				String old = r.get("oldAnswer" + (i + 1));
				if (!empty(old) && !old.equals(u.questions.get(i)[1])) {
					return Reply.error(Reply.BAD_REQUEST, "答案" + (i + 1) + "错误");
				}
			}
			u.questions.clear();
			for (int i = 1; i <= 3; i++) {
				String q = r.get("question" + i);
				if (!empty(q)) {
					u.questions.add(new String[] { q, r.get("answer" + i) });
				}
			}
		}
		return Reply.plain(result("0000"));
	}

	/**
	 * A new login password for the number: needs the SMS code sent to it; by ID ("2") also the ID number;
	 * an answer given must match the first security question.
	 */
	static Reply resetPassword(Request r) {
		GatewayData.User u = r.data.findUser(r.get("mobile"));
		if (u == null) {
			return Reply.error(Reply.NO_USER, "该用户不存在");
		}
		if (!smsCodeOk(r.data, u.mobile, r.get("vCode"))) {
			return Reply.error(Reply.BAD_SMS_CODE, "短信验证码错误");
		}
		if ("2".equals(r.get("reqType")) && !u.certNo.equalsIgnoreCase(String.valueOf(r.get("certNo")))) {
			return Reply.error(Reply.BAD_REQUEST, "证件号码错误");
		}
		String answer = r.get("answer1");
		if (!empty(answer) && (u.questions.isEmpty() || !answer.equals(u.questions.get(0)[1]))) {
			return Reply.error(Reply.BAD_REQUEST, "答案1错误");
		}
		String pin = r.get("newPin");
		if (empty(pin) || !pin.equals(r.get("rNewPin"))) {
			return Reply.error(Reply.BAD_REQUEST, "两次密码不一致");
		}
		synchronized (r.data) {
			u.password = pin;
			r.data.smsCodes.remove(u.mobile);
		}
		return Reply.plain(result("0000"));
	}

	/** The first login password of a user who logged in by SMS (fields RSA-encrypted). */
	static Reply settingPassword(GatewayServer server, Request r) throws Exception {
		GatewayData.User u = sessionUser(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String pin = server.decryptField(r.get("pin"));
		String cpin = server.decryptField(r.get("cpin"));
		if (empty(pin) || !pin.equals(cpin)) {
			return Reply.error(Reply.BAD_REQUEST, "两次密码不一致");
		}
		synchronized (r.data) {
			u.password = pin;
		}
		// ActivitySettingPwd reads respCode
		JSONObject json = result("0000");
		json.put("respCode", "0000");
		return Reply.plain(json);
	}

	static Reply modifyPassword(Request r) {
		GatewayData.User u = sessionUser(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String newPass = r.get("newPassword");
		synchronized (r.data) {
			if (u.password == null || !u.password.equals(r.get("oldPassword"))) {
				return Reply.error(Reply.LOGIN_FAILED, "原密码错误");
			}
			if (empty(newPass) || !newPass.equals(r.get("confirmPassword"))) {
				return Reply.error(Reply.BAD_REQUEST, "两次密码不一致");
			}
			u.password = newPass;
		}
		return Reply.plain(result("0000"));
	}

	static Reply editUserInfo(Request r) {
		GatewayData.User u = sessionUser(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			if (r.get("nickName") != null) {
				u.nickname = r.get("nickName");
			}
			if (r.get("gender") != null) {
				u.gender = r.get("gender");
			}
		}
		JSONObject json = result("0000");
		json.put("nickName", u.nickname);
		json.put("gender", u.gender);
		return Reply.ok(json);
	}

	/** A fresh user token for the logged-in user, valid for a day. */
	static Reply refreshToken(Request r) {
		GatewayData.User u = sessionUser(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		JSONObject json = result("0000");
		json.put("errInfo", "");
		json.put("userCode", u.ssid);
		json.put("tokenType", "01");
		json.put("bankCardNo", "");
		json.put("token", r.data.hex(16));
		json.put("endDate", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L)));
		// the fields the app's refresh-token reply (AuthTokenResponse) reads
		json.put("appSysId", "");
		json.put("checkValue", "");
		json.put("respCode", "0000");
		json.put("respMsg", "");
		json.put("serial", r.data.hex(8));
		json.put("serviceType", "");
		json.put("stat", "1");
		json.put("tokenExpire", json.get("endDate"));
		json.put("tokenGetCnt", "1");
		json.put("tokenScope", "");
		json.put("usrsysid", u.ssid);
		return Reply.ok(json);
	}
}
