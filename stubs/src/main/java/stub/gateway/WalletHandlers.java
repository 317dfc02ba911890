package stub.gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the wallet (virtual account). The app sends most wallet calls
 * under one tag (VIRTUALACCOUNT_REQUEST) and names the call by msgType: open and activate the account, user
 * lookup, statement, fee, balance, pay password, verification code, real name, cards, transfer between two
 * wallets and cash out to a card. Recharge, SMS codes, the timestamp and the pay password reset (by security
 * question or by bank card) have their own tags. Amounts are in
 * fen, as the app sends them. Business failures come back as errCode/errInfo in a successful frame, as the
 * app's response classes read them.
 */
final class WalletHandlers {

	static final String OK = "0000";
	static final String NO_ACCOUNT = "1001";
	static final String BAD_PIN = "1002";
	static final String NO_MONEY = "1003";
	static final String BAD_INPUT = "1004";
	static final String BAD_CODE = "1005";
	static final String NO_PAYEE = "1006";

	private WalletHandlers() {
	}

	static void register(final GatewayServer server) {
		server.addHandler(FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				return wallet(server, r);
			}
		});
		// RequestGetSMSCode and SmsCodeRequest name the number "accountMobile" ("mobile" or "mobileNo" as the
		// other SMS tags do also serves). The reply comes back as the request came.
		server.addHandler(FunctionTagTable.SMS_CODE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				String mobile = r.get("accountMobile") != null ? r.get("accountMobile")
						: r.get("mobile") != null ? r.get("mobile") : r.get("mobileNo");
				return smsCode(r, mobile);
			}
		});
		server.addHandler(FunctionTagTable.GET_TIMESTAMP.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				JSONObject json = new JSONObject();
				json.put("timestamp", String.valueOf(System.currentTimeMillis()));
				return Reply.ok(json);
			}
		});
		Handler reset = new Handler() {
			public Reply handle(Request r) throws Exception {
				return resetPin(server, r);
			}
		};
		server.addHandler(FunctionTagTable.FINDPAYPWD_RESET_SECURITY.getFunctionTag(), reset);
		server.addHandler(FunctionTagTable.FINDPAYPWD_RESET_REALNAMEINFO.getFunctionTag(), reset);
		Handler recharge = new Handler() {
			public Reply handle(Request r) throws Exception {
				return wallet(server, r);
			}
		};
		server.addHandler(FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag(), recharge);
		server.addHandler(FunctionTagTable.VA_RECHARGE_ORDER.getFunctionTag(), recharge);
		server.addHandler(FunctionTagTable.VA_RECHARGE_PAY.getFunctionTag(), recharge);
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** errCode and errInfo, and the transaction stamp every wallet reply carries (some response classes need all). */
	static JSONObject result(String code, String info) {
		JSONObject json = new JSONObject(true);
		json.put("errCode", code);
		json.put("errInfo", info);
		String now = now();
		json.put("transCode", "");
		json.put("srcReqDate", now.substring(0, 8));
		json.put("srcReqSettleDate", now.substring(0, 8));
		json.put("srcReqTime", now.substring(8));
		json.put("srcReqId", "");
		json.put("transReqId", "");
		json.put("transDate", now.substring(0, 8));
		json.put("transSettleDate", now.substring(0, 8));
		json.put("transTime", now.substring(8));
		json.put("orderId", "");
		json.put("memo", "");
		return json;
	}

	static Reply ok(JSONObject json) {
		return Reply.ok(json);
	}

	static Reply fail(String code, String info) {
		return Reply.ok(result(code, info));
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The signed-in user, else the one the request names. */
	static GatewayData.User user(Request r) {
		if (r.session != null && r.session.user != null) {
			return r.session.user;
		}
		return r.data.findUser(r.get("userCode"));
	}

	static long fen(String amount) {
		try {
			return Long.parseLong(amount.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The pay password as the secure keyboard sent it: RSA-encrypted with the gateway's key and Base64-encoded, or
	 * as the keyboard stand-ins give it (hex of "factor|password|timestamp"), else the text as it came.
	 */
	static String pin(GatewayServer server, String sent) {
		if (empty(sent)) {
			return sent;
		}
		if (sent.length() % 2 == 0 && sent.matches("[0-9A-Fa-f]+")) {
			byte[] b = new byte[sent.length() / 2];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) Integer.parseInt(sent.substring(2 * i, 2 * i + 2), 16);
			}
			String[] parts = new String(b, java.nio.charset.StandardCharsets.UTF_8).split("\\|", -1);
			if (parts.length == 3) {
				return parts[1];
			}
		}
		try {
			return server.decryptField(sent);
		} catch (Exception e) {
			return sent;
		}
	}

	/** An SMS code must match the last one sent to that mobile; with none sent, it is refused. */
	static boolean codeOk(GatewayData data, String mobile, String code) {
		return codeOk(data, mobile, null, code);
	}

	/** The same, and the code must have been sent for that flow (any flow when null). */
	static boolean codeOk(GatewayData data, String mobile, String flow, String code) {
		String sent = data.smsCodes.get(mobile);
		return sent != null && sent.equals(code) && (flow == null || flow.equals(data.smsFlows.get(mobile)));
	}

	/** The mobile that the pending code of a flow was sent to, or null. */
	static String sentTo(GatewayData data, String flow) {
		for (java.util.Map.Entry<String, String> e : data.smsFlows.entrySet()) {
			if (e.getValue().equals(flow) && data.smsCodes.containsKey(e.getKey())) {
				return e.getKey();
			}
		}
		return null;
	}

	static Reply smsCode(Request r, String mobile) {
		return smsCode(r, mobile, null);
	}

	/** Sends (keeps) a code for the mobile, for the flow named (a pay's callFlow, "pay"), or for none. */
	static Reply smsCode(Request r, String mobile, String flow) {
		GatewayData.User u = user(r);
		if (empty(mobile) && u != null) {
			mobile = u.mobile;
		}
		if (empty(mobile)) {
			return fail(BAD_INPUT, "手机号不能为空");
		}
		synchronized (r.data) {
			r.data.smsCodes.put(mobile, String.format("%06d", r.data.random.nextInt(1000000)));
			if (empty(flow)) {
				r.data.smsFlows.remove(mobile);
			} else {
				r.data.smsFlows.put(mobile, flow);
			}
		}
		return ok(result(OK, "短信已发送"));
	}

	static void record(GatewayData data, GatewayData.Account a, String type, long signedFen, String memo) {
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = now() + data.hex(4);
		o.ssid = a.ssid;
		o.type = type;
		o.state = "1";
		o.amountFen = signedFen;
		o.time = now();
		o.memo = memo;
		data.orders.put(o.orderId, o);
	}

	static Reply wallet(GatewayServer server, Request r) throws Exception {
		String msgType = r.get("msgType");
		GatewayData data = r.data;
		GatewayData.User u = user(r);
		if (u == null) {
			return fail(NO_ACCOUNT, "用户不存在");
		}
		synchronized (data) {
			GatewayData.Account a = data.accounts.get(u.ssid);
			if ("11000373".equals(msgType)) {
				if (a == null) {
					a = new GatewayData.Account();
					a.ssid = u.ssid;
					a.accountNo = "6" + u.ssid.substring(u.ssid.length() - 15);
					data.accounts.put(u.ssid, a);
				}
				JSONObject json = result(OK, "开户成功");
				json.put("acctCode", a.accountNo);
				return ok(json);
			}
			if ("11000377".equals(msgType)) {
				return userInfo(r);
			}
			if ("11000387".equals(msgType)) {
				return smsCode(r, r.get("accountMobile"));
			}
			if ("11000376".equals(msgType)) {
				return supportedBanks(r.get("cardType"));
			}
			if ("11000391".equals(msgType)) {
				return ok(result(OK, "支持该卡"));
			}
			if ("79901601".equals(msgType) || "11000375".equals(msgType)) {
				String name = r.get("userName") != null ? r.get("userName")
						: r.get("realName") != null ? r.get("realName") : r.get("userRealName");
				String certNo = r.get("certNo") != null ? r.get("certNo") : r.get("IDNo");
				if (empty(name) || empty(certNo)) {
					return fail(BAD_INPUT, "实名信息不完整");
				}
				String phone = empty(r.get("cardPhone")) ? u.mobile : r.get("cardPhone");
				if ("11000375".equals(msgType) && !codeOk(data, phone, r.get("authCode"))) {
					return fail(BAD_CODE, "短信验证码错误");
				}
				u.realName = name;
				u.certNo = certNo;
				if (!empty(r.get("cardNo"))) {
					u.cardNo = r.get("cardNo");
					u.dcType = r.get("dcType");
					u.bankId = r.get("bankCode") == null ? "" : r.get("bankCode");
					u.bankName = r.get("bankName") == null ? "" : r.get("bankName");
				}
				return ok(result(OK, "实名认证成功"));
			}
			if ("79902601".equals(msgType)) {
				// the ID-card state of the user the request names: the signed-in user, or a QR transfer's payee by
				// user code or wallet account number; auditStatus "1" verified, "" not submitted
				GatewayData.User p = empty(r.get("userCode")) ? u : data.findUser(r.get("userCode"));
				for (GatewayData.Account x : data.accounts.values()) {
					if (p == null && x.accountNo.equals(r.get("userCode"))) {
						p = data.users.get(x.ssid);
					}
				}
				if (p == null) {
					return fail(NO_PAYEE, "用户不存在");
				}
				JSONObject json = result(OK, "成功");
				json.put("userCode", p.ssid);
				json.put("realName", p.realName);
				json.put("certNo", p.certNo);
				json.put("auditStatus", empty(p.certNo) ? "" : "1");
				return ok(json);
			}
			if ("71000353".equals(msgType)) {
				return cards(data, u);
			}
			if (a == null) {
				return fail(NO_ACCOUNT, "账户未开通");
			}
			if ("11000374".equals(msgType)) {
				String p = pin(server, r.get("accountPIN"));
				if (empty(p) || !p.equals(pin(server, r.get("confirmPIN")))) {
					return fail(BAD_PIN, "两次输入的支付密码不一致");
				}
				a.payPassword = p;
				a.active = true;
				return ok(result(OK, "激活成功"));
			}
			if (!a.active) {
				return fail(NO_ACCOUNT, "账户未激活");
			}
			if ("11000381".equals(msgType)) {
				long today = rechargedToday(data, a);
				JSONObject json = result(OK, "成功");
				json.put("acctBalance", String.valueOf(a.balanceFen));
				json.put("acctFrzBalance", "0");
				json.put("acctFdrawBal", String.valueOf(today));
				json.put("acctUnTransferBal", "0");
				return ok(json);
			}
			if ("11000378".equals(msgType)) {
				return statement(data, a, r);
			}
			if ("11000379".equals(msgType)) {
				long amt = fen(r.get("transAmt"));
				if (amt <= 0) {
					return fail(BAD_INPUT, "金额有误");
				}
				JSONObject json = result(OK, "成功");
				json.put("feeAmt", "0");
				json.put("payAmt", String.valueOf(amt));
				json.put("limitDetail", limits(data, a, r.get("transType")));
				return ok(json);
			}
			if ("11000383".equals(msgType)) {
				if (!pin(server, r.get("accountPIN")).equals(a.payPassword)) {
					return fail(BAD_PIN, "原支付密码错误");
				}
				String p = pin(server, r.get("newPIN"));
				if (empty(p) || !p.equals(pin(server, r.get("confirmPIN")))) {
					return fail(BAD_PIN, "两次输入的新密码不一致");
				}
				a.payPassword = p;
				return ok(result(OK, "修改成功"));
			}
			if ("11000389".equals(msgType)) {
				GatewayData.Card c = new GatewayData.Card();
				c.ssid = u.ssid;
				c.cardNo = r.get("bankCardNo");
				c.bankCode = r.get("bankCode");
				c.bankName = r.get("bankName");
				c.cardType = r.get("debitCreditFlag");
				c.mobile = u.mobile;
				if (empty(c.cardNo)) {
					return fail(BAD_INPUT, "卡号不能为空");
				}
				List<GatewayData.Card> list = data.cards.get(u.ssid);
				if (list == null) {
					list = new ArrayList<GatewayData.Card>();
					data.cards.put(u.ssid, list);
				}
				list.add(c);
				return ok(result(OK, "绑卡成功"));
			}
			if ("11000370".equals(msgType) || "11000372".equals(msgType)) {
				return move(server, r, u, a, "11000370".equals(msgType));
			}
			if ("11000390".equals(msgType)) {
				long amt = fen(r.get("amount"));
				if (amt <= 0) {
					return fail(BAD_INPUT, "金额有误");
				}
				JSONObject json = new JSONObject(true);
				json.put("respCode", "00");
				json.put("fee", "0");
				json.put("amount", String.valueOf(amt));
				json.put("recharge", String.valueOf(amt));
				json.put("transId", now() + data.hex(4));
				json.put("userName", u.loginName);
				json.put("accountNo", a.accountNo);
				json.put("userNickName", u.nickname);
				return ok(json);
			}
			if ("61000390".equals(msgType)) {
				long amt = fen(r.get("amount"));
				if (amt <= 0) {
					return fail(BAD_INPUT, "金额有误");
				}
				GatewayData.Order o = new GatewayData.Order();
				o.orderId = now() + data.hex(4);
				o.ssid = u.ssid;
				o.type = "recharge-order";
				o.state = "0";
				o.amountFen = amt;
				o.time = now();
				o.memo = "充值";
				data.orders.put(o.orderId, o);
				JSONObject json = result(OK, "成功");
				json.put("orderId", o.orderId);
				return ok(json);
			}
			if ("21000390".equals(msgType)) {
				GatewayData.Order o = data.orders.get(r.get("orderId"));
				if (o == null || !u.ssid.equals(o.ssid) || !"0".equals(o.state)) {
					return fail(BAD_INPUT, "订单不存在");
				}
				// the card pay's code (smsCode, or SmsCode / AuthCode) is the one sent to the card's mobile for the pay
				String mobile = PayHandlers.first(r.get("carderMobileId"), r.get("MobileId"));
				String code = PayHandlers.first(PayHandlers.first(r.get("smsCode"), r.get("SmsCode")), r.get("AuthCode"));
				boolean right = codeOk(data, mobile, "pay", code);
				if (right) {
					data.smsCodes.remove(mobile);
					o.state = "1";
					a.balanceFen += o.amountFen;
					record(data, a, "in", o.amountFen, "充值");
				}
				// the card pay's answer, a refusal too, as the recharge screen reads it (ProcessCardResponse)
				JSONObject json = right ? result(OK, "充值成功") : result(BAD_CODE, "短信验证码错误");
				String now = now();
				json.put("processCardDate", now.substring(0, 8));
				json.put("processCardTime", now.substring(8));
				json.put("respCode", right ? OK : BAD_CODE);
				json.put("currencyCode", empty(r.get("currencyCode")) ? "156" : r.get("currencyCode"));
				json.put("pAccount", empty(r.get("pAccount")) ? "" : r.get("pAccount"));
				json.put("refId", o.orderId);
				json.put("merchantId", "");
				json.put("termId", "");
				return ok(json);
			}
			return fail(BAD_INPUT, "不支持的交易类型：" + msgType);
		}
	}

	/** The wallet's limits in fen and count: per transaction, per day, per month, transactions a day. */
	static final long LIMIT_EACH = 500000, LIMIT_DAY = 1000000, LIMIT_MONTH = 5000000, LIMIT_COUNT = 5;

	static JSONObject limit(String type, String cycle, long amt) {
		JSONObject item = new JSONObject(true);
		item.put("type", type);
		item.put("cycle", cycle);
		item.put("amt", String.valueOf(amt));
		return item;
	}

	/**
	 * The limits of a transaction type (101007 transfer, 101006 cash out, 101003 recharge) as the app reads them:
	 * type 0 amount limits and type 2 the daily count (cycle S each, D day, M month); type 5 the amount used this
	 * day or month and type 4 today's count.
	 */
	static JSONArray limits(GatewayData data, GatewayData.Account a, String transType) {
		String memo = "101007".equals(transType) ? "转账转出" : "101006".equals(transType) ? "提现" : "充值";
		String now = now();
		long day = 0, month = 0, count = 0;
		for (GatewayData.Order o : data.orders.values()) {
			if (a.ssid.equals(o.ssid) && memo.equals(o.memo) && ("in".equals(o.type) || "out".equals(o.type))) {
				long amt = Math.abs(o.amountFen);
				if (o.time.startsWith(now.substring(0, 6))) {
					month += amt;
				}
				if (o.time.startsWith(now.substring(0, 8))) {
					day += amt;
					count++;
				}
			}
		}
		JSONArray list = new JSONArray();
		list.add(limit("0", "S", LIMIT_EACH));
		list.add(limit("0", "D", LIMIT_DAY));
		list.add(limit("0", "M", LIMIT_MONTH));
		list.add(limit("2", "D", LIMIT_COUNT));
		list.add(limit("5", "D", day));
		list.add(limit("5", "M", month));
		list.add(limit("4", "D", count));
		return list;
	}

	/** Money recharged today may be spent and transferred but not yet cashed out. */
	static long rechargedToday(GatewayData data, GatewayData.Account a) {
		long today = 0;
		String day = now().substring(0, 8);
		for (GatewayData.Order o : data.orders.values()) {
			if (a.ssid.equals(o.ssid) && "in".equals(o.type) && "充值".equals(o.memo) && o.time.startsWith(day)) {
				today += o.amountFen;
			}
		}
		return Math.min(today, a.balanceFen);
	}

	/**
	 * A new pay password after the SMS code and either the answer to a security question or the card holder's
	 * name, ID number and one of the user's bound cards.
	 */
	static Reply resetPin(GatewayServer server, Request r) {
		GatewayData data = r.data;
		GatewayData.User u = user(r);
		if (u == null) {
			return fail(NO_ACCOUNT, "用户不存在");
		}
		synchronized (data) {
			GatewayData.Account a = data.accounts.get(u.ssid);
			if (a == null || !a.active) {
				return fail(NO_ACCOUNT, "账户未激活");
			}
			// by bank card the code went to the card's phone
			String phone = empty(r.get("cardPhone")) ? u.mobile : r.get("cardPhone");
			if (!codeOk(data, phone, r.get("authCode"))) {
				return fail(BAD_CODE, "短信验证码错误");
			}
			if (r.get("secretQuestion") != null) {
				boolean right = false;
				for (String[] q : u.questions) {
					right |= q[0].equals(r.get("secretQuestion")) && q[1].equals(r.get("secretAnswer"));
				}
				if (!right) {
					return fail(BAD_INPUT, "安全问题答案错误");
				}
			} else {
				boolean card = false;
				List<GatewayData.Card> cards = data.cards.get(u.ssid);
				if (cards != null) {
					for (GatewayData.Card c : cards) {
						card |= c.cardNo.equals(r.get("cardNo"));
					}
				}
				if (!card || empty(u.certNo) || !u.certNo.equals(r.get("certNo"))
						|| !u.realName.equals(r.get("userName"))) {
					return fail(BAD_INPUT, "银行卡信息与账户不符");
				}
			}
			String p = pin(server, r.get("accountPIN"));
			if (empty(p) || !p.equals(pin(server, r.get("confirmPIN")))) {
				return fail(BAD_PIN, "两次输入的支付密码不一致");
			}
			a.payPassword = p;
			data.smsCodes.remove(phone);
			return ok(result(OK, "支付密码重置成功"));
		}
	}

	/** The banks whose cards the wallet takes: code and name. */
	static final String[][] BANKS = { { "0102", "中国工商银行" }, { "0103", "中国农业银行" }, { "0104", "中国银行" },
			{ "0105", "中国建设银行" }, { "0308", "招商银行" } };

	/** Supported banks for card type "0" (debit) or "1" (credit); any other type lists both. */
	static Reply supportedBanks(String cardType) {
		JSONArray list = new JSONArray();
		for (String type : new String[] { "0", "1" }) {
			if (("0".equals(cardType) || "1".equals(cardType)) && !type.equals(cardType)) {
				continue;
			}
			for (String[] b : BANKS) {
				JSONObject item = new JSONObject(true);
				item.put("bankCode", b[0]);
				item.put("bankName", b[1]);
				item.put("cardType", type);
				item.put("supportFunction", "00");
				list.add(item);
			}
		}
		JSONObject json = result(OK, "成功");
		json.put("supportBankDetail", list);
		return ok(json);
	}

	static Reply userInfo(Request r) {
		GatewayData data = r.data;
		String key = null;
		for (String k : new String[] { "mobile", "loginName", "email", "queryUserCode" }) {
			if (!empty(r.get(k))) {
				key = r.get(k);
			}
		}
		GatewayData.User p = key == null ? user(r) : data.findUser(key);
		if (p == null) {
			return fail(NO_PAYEE, "用户不存在");
		}
		GatewayData.Account a = data.accounts.get(p.ssid);
		JSONObject json = result(OK, "成功");
		json.put("userCode", p.ssid);
		json.put("email", p.email);
		json.put("mobile", p.mobile);
		json.put("loginName", p.loginName);
		json.put("acctCode", a == null ? "" : a.accountNo);
		json.put("acctState", a == null ? "" : a.active ? "0" : "2");
		json.put("nickName", p.nickname);
		json.put("realName", p.realName);
		json.put("userType", "1");
		json.put("userState", "1");
		json.put("identifyState", empty(p.certNo) ? "0" : "11");
		json.put("IDNo", p.certNo);
		json.put("IDType", "01");
		return ok(json);
	}

	static Reply cards(GatewayData data, GatewayData.User u) {
		JSONArray list = new JSONArray();
		List<GatewayData.Card> cards = data.cards.get(u.ssid);
		if (cards != null) {
			for (GatewayData.Card c : cards) {
				JSONObject item = new JSONObject(true);
				item.put("bankCardNo", c.cardNo);
				item.put("bankCode", c.bankCode);
				item.put("bankName", c.bankName);
				item.put("debitCreditFlag", c.cardType);
				item.put("cardPhone", c.mobile);
				item.put("useType", "03");
				list.add(item);
			}
		}
		JSONObject json = result(OK, "成功");
		json.put("itemCount", String.valueOf(list.size()));
		json.put("bindCardDetail", list);
		return ok(json);
	}

	/** The account's entries, newest first, one page; each with the balance after it. */
	static Reply statement(GatewayData data, GatewayData.Account a, Request r) {
		List<GatewayData.Order> entries = new ArrayList<GatewayData.Order>();
		for (GatewayData.Order o : data.orders.values()) {
			if (a.ssid.equals(o.ssid) && ("in".equals(o.type) || "out".equals(o.type))) {
				entries.add(0, o);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		long balance = a.balanceFen;
		for (GatewayData.Order o : entries) {
			JSONObject row = new JSONObject(true);
			row.put("userCode", a.ssid);
			row.put("transDate", o.time.substring(0, 8));
			row.put("transTime", o.time.substring(8));
			row.put("transType", o.memo);
			row.put("transDesc", o.memo);
			row.put("inAmt", o.amountFen > 0 ? String.valueOf(o.amountFen) : "");
			row.put("outAmt", o.amountFen < 0 ? String.valueOf(-o.amountFen) : "");
			row.put("balance", String.valueOf(balance));
			rows.add(row);
			balance -= o.amountFen;
		}
		int pageSize = Math.max(1, r.json.getIntValue("pageDetailAmt"));
		int pageNo = Math.max(1, r.json.getIntValue("pageNo"));
		JSONArray page = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
			page.add(rows.get(i));
		}
		JSONObject json = result(OK, "成功");
		json.put("itemNo", String.valueOf(rows.size()));
		json.put("pageAmt", String.valueOf((rows.size() + pageSize - 1) / pageSize));
		json.put("pageNo", String.valueOf(pageNo));
		json.put("acctDetail", page);
		return ok(json);
	}

	/** Transfer to another wallet, or cash out to one of the user's cards. */
	static Reply move(GatewayServer server, Request r, GatewayData.User u, GatewayData.Account a,
			boolean transfer) {
		GatewayData data = r.data;
		long amt = fen(r.get("transAmt"));
		if (amt <= 0) {
			return fail(BAD_INPUT, "金额有误");
		}
		String p = pin(server, r.get("accountPIN"));
		if (p == null || !p.equals(a.payPassword)) {
			return fail(BAD_PIN, "支付密码错误");
		}
		if (!codeOk(data, u.mobile, r.get("authCode"))) {
			return fail(BAD_CODE, "短信验证码错误");
		}
		if (amt > a.balanceFen - (transfer ? 0 : rechargedToday(data, a))) {
			return fail(NO_MONEY, transfer ? "可转账金额不足" : "可提现金额不足");
		}
		GatewayData.Account to = null;
		if (!transfer) {
			boolean bound = false;
			List<GatewayData.Card> cards = data.cards.get(u.ssid);
			if (cards != null) {
				for (GatewayData.Card c : cards) {
					bound |= c.cardNo.equals(r.get("bankCardNo"));
				}
			}
			if (!bound) {
				return fail(BAD_INPUT, "请选择已绑定的银行卡");
			}
		} else {
			GatewayData.User payee = data.findUser(r.get("inUserCode"));
			to = payee == null ? null : data.accounts.get(payee.ssid);
			if (to == null || !to.active || to == a) {
				return fail(NO_PAYEE, "收款账户不存在");
			}
		}
		data.smsCodes.remove(u.mobile);
		a.balanceFen -= amt;
		record(data, a, "out", -amt, transfer ? "转账转出" : "提现");
		if (to != null) {
			to.balanceFen += amt;
			record(data, to, "in", amt, "转账转入");
		}
		JSONObject json = result(OK, transfer ? "转账成功" : "提现成功");
		json.put("acctCode", a.accountNo);
		json.put("transDate", now().substring(0, 8));
		json.put("transTime", now().substring(8));
		return ok(json);
	}
}
