package stub.gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment gateway: the POS passport (the wallet's virtual card). Under the wallet's tag
 * (VIRTUALACCOUNT_REQUEST) by msgType: the card check before a bind with its SMS code (11000391; the bind itself,
 * 71000392, is CardHandlers'), unbind (71000393), the cards bound through the passport (71000394), the
 * one-time pay code (token, 71000395) and the passport screen's auth code (71000396, com.renritec AuthRequest);
 * every other msgType goes on to the handler registered before. Under
 * UN_BIND: unbind with the payment password. Tokens are kept per server, with their user, card and end time.
 */
final class PassportHandlers {

	/** A token is good for this many seconds (the passport screen counts down the same 240 s). */
	static final int TOKEN_SECONDS = 240;
	/** A token is this many digits. */
	static final int TOKEN_DIGITS = 16;

	static final class Token {
		String ssid;
		String tokenType;
		String bankCardNo;
		long endMillis;
	}

	private PassportHandlers() {
	}

	static void register(final GatewayServer server) {
		final String tag = FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
		final Handler before = server.handler(tag);
		final Map<String, Token> tokens = new HashMap<String, Token>();
		server.addHandler(tag, new Handler() {
			public Reply handle(Request r) throws Exception {
				String msgType = r.get("msgType");
				if ("11000391".equals(msgType)) {
					return verify(server, r);
				}
				if ("71000393".equals(msgType)) {
					return unbind(r, r.get("bankCardNo"));
				}
				if ("71000394".equals(msgType)) {
					return bound(r, r.get("debitCreditFlag"));
				}
				if ("71000395".equals(msgType)) {
					return token(server, r, tokens);
				}
				if ("71000396".equals(msgType)) {
					return authCode(r, tokens);
				}
				return before != null ? before.handle(r) : CardHandlers.fail(CardHandlers.BAD_CARD, "不支持的交易类型：" + msgType);
			}
		});
		server.addHandler(FunctionTagTable.UN_BIND.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				GatewayData.User u = WalletHandlers.user(r);
				if (u == null) {
					return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
				}
				Reply bad = checkPin(server, r, u, r.get("acctPIN"));
				return bad != null ? bad : unbind(r, r.get("cardNo"));
			}
		});
	}

	/**
	 * The card check before a bind: a card number the gateway knows, of the type the app says ("0" debit,
	 * "1" credit), the card password (debit) or CVN2 and expiry (credit), and the SMS code last sent to the card's phone.
	 */
	static Reply verify(GatewayServer server, Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String[] b = CardHandlers.bin(r.get("cardNo"));
		if (b == null) {
			return CardHandlers.fail(CardHandlers.BAD_CARD, "卡号有误或暂不支持该银行卡");
		}
		String dcType = r.get("dcType");
		if (!b[3].equals(dcType)) {
			return CardHandlers.fail(CardHandlers.BAD_CARD, "0".equals(dcType) ? "该卡不是借记卡" : "该卡不是信用卡");
		}
		if ("0".equals(dcType) ? WalletHandlers.empty(r.get("accountPIN")) : WalletHandlers.empty(r.get("cardCvn2"))) {
			return CardHandlers.fail(CardHandlers.BAD_PIN, "0".equals(dcType) ? "请输入银行卡密码" : "请输入信用卡CVN2");
		}
		if ("1".equals(dcType) && !expiryOk(server, r.get("cardExpire"))) {
			return CardHandlers.fail(CardHandlers.BAD_CARD, "信用卡有效期有误");
		}
		String phone = r.get("cardPhone");
		synchronized (r.data) {
			if (!WalletHandlers.codeOk(r.data, phone, r.get("smsCode"))) {
				return CardHandlers.fail(CardHandlers.BAD_CODE, "短信验证码错误");
			}
			r.data.smsCodes.remove(phone);
		}
		return Reply.ok(CardHandlers.result(CardHandlers.OK, "验证成功"));
	}

	/** A credit card's expiry as the app sends it: MMYY, RSA-encrypted under the card key, in hex. */
	static boolean expiryOk(GatewayServer server, String hex) {
		try {
			return Frame.text(server.decryptCardField(DeviceHandlers.hexToBytes(hex))).matches("(0[1-9]|1[0-2])\\d\\d");
		} catch (Exception e) {
			return false;
		}
	}

	static Reply unbind(Request r, String cardNo) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			GatewayData.Card c = CardHandlers.bankCard(r.data, u, cardNo);
			if (c == null) {
				return CardHandlers.fail(CardHandlers.NOT_BOUND, "该卡未绑定");
			}
			r.data.cards.get(u.ssid).remove(c);
		}
		return Reply.ok(CardHandlers.result(CardHandlers.OK, "解绑成功"));
	}

	/** The cards bound through the passport, of one type ("0" debit, "1" credit) or, with none given, all. */
	static Reply bound(Request r, String flag) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		JSONArray list = new JSONArray();
		synchronized (r.data) {
			List<GatewayData.Card> cards = r.data.cards.get(u.ssid);
			for (GatewayData.Card c : cards == null ? new ArrayList<GatewayData.Card>() : cards) {
				if ("1".equals(c.boundSource) && (WalletHandlers.empty(flag) || flag.equals(c.cardType))) {
					JSONObject item = new JSONObject(true);
					item.put("bankCardNo", c.cardNo);
					item.put("bankCode", c.bankCode);
					item.put("bankName", c.bankName);
					item.put("debitCreditFlag", c.cardType);
					list.add(item);
				}
			}
		}
		JSONObject json = CardHandlers.result(CardHandlers.OK, "成功");
		json.put("itemCount", String.valueOf(list.size()));
		json.put("bindCardDetail", list);
		return Reply.ok(json);
	}

	/**
	 * A one-time pay code for the wallet account (tokenType "1") or for one of the user's bound cards ("2"),
	 * after the payment password; it replaces the user's earlier code and ends TOKEN_SECONDS later.
	 */
	static Reply token(GatewayServer server, Request r, Map<String, Token> tokens) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String tokenType = r.get("tokenType");
		String cardNo = r.get("bankCardNo");
		synchronized (r.data) {
			Reply bad = checkPin(server, r, u, r.get("accountPIN"));
			if (bad != null) {
				return bad;
			}
			if ("2".equals(tokenType) && CardHandlers.bankCard(r.data, u, cardNo) == null) {
				return CardHandlers.fail(CardHandlers.NOT_BOUND, "该卡未绑定");
			}
			if (!"1".equals(tokenType) && !"2".equals(tokenType)) {
				return CardHandlers.fail(WalletHandlers.BAD_INPUT, "令牌类型有误");
			}
			Token t = new Token();
			t.ssid = u.ssid;
			t.tokenType = tokenType;
			t.bankCardNo = "2".equals(tokenType) ? CardHandlers.digits(cardNo) : "";
			String code = issue(r.data, tokens, t);
			JSONObject json = CardHandlers.result(CardHandlers.OK, "成功");
			json.put("userCode", u.ssid);
			json.put("tokenType", tokenType);
			json.put("bankCardNo", t.bankCardNo);
			json.put("token", code);
			json.put("endDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t.endMillis)));
			return Reply.ok(json);
		}
	}

	/**
	 * The passport screen's code: a one-time code on the signed-in user's wallet (no password: the user opened
	 * the screen from the signed-in app), with the seconds it is good for.
	 */
	static Reply authCode(Request r, Map<String, Token> tokens) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			GatewayData.Account a = r.data.accounts.get(u.ssid);
			if (a == null || !a.active) {
				return CardHandlers.fail(WalletHandlers.NO_ACCOUNT, "账户未开通");
			}
			Token t = new Token();
			t.ssid = u.ssid;
			t.tokenType = "1";
			t.bankCardNo = "";
			String code = issue(r.data, tokens, t);
			JSONObject json = CardHandlers.result(CardHandlers.OK, "成功");
			json.put("authCode", code);
			json.put("validSeconds", String.valueOf(TOKEN_SECONDS));
			return Reply.ok(json);
		}
	}

	/** A new code of TOKEN_DIGITS digits no other code has, for t, which replaces the user's earlier one. */
	static String issue(GatewayData data, Map<String, Token> tokens, Token t) {
		String code;
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < TOKEN_DIGITS; i++) {
				sb.append(data.random.nextInt(10));
			}
			code = sb.toString();
		} while (tokens.containsKey(code));
		for (java.util.Iterator<Token> it = tokens.values().iterator(); it.hasNext();) {
			if (t.ssid.equals(it.next().ssid)) {
				it.remove();
			}
		}
		t.endMillis = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
		tokens.put(code, t);
		return code;
	}

	/** null when the wallet is active and the payment password (as the secure field sends it) is its own. */
	static Reply checkPin(GatewayServer server, Request r, GatewayData.User u, String sent) {
		GatewayData.Account a = r.data.accounts.get(u.ssid);
		if (a == null || !a.active) {
			return CardHandlers.fail(WalletHandlers.NO_ACCOUNT, "账户未开通");
		}
		String pin = WalletHandlers.pin(server, sent);
		if (WalletHandlers.empty(pin) || !pin.equals(a.payPassword)) {
			return CardHandlers.fail(WalletHandlers.BAD_PIN, "支付密码错误");
		}
		return null;
	}
}
