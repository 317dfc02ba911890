package stub.gateway;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the user's cards. Bank cards: card BIN (card info detail), the
 * supported-card list, the second support check, weak bind, quick bind with an SMS code and POS-passport bind
 * (both under VIRTUALACCOUNT_REQUEST by msgType, other msgTypes go on to the wallet), the bound-card query and
 * unbind. Prepaid cards: BIN, bind, query, unbind. Park cards (ERP_*): the park list, bind with an SMS code,
 * query, unbind, a park's functions, the online recharge address, the trade query (the orders a card paid),
 * password and phone changes, loss report and lifting it. Cards are kept
 * in GatewayData (cards, prepaidCards, parkCards) by the user's ssid. Business failures come back as
 * errCode/errInfo (ERP: respCode/respMsg) in a successful frame.
 */
final class CardHandlers {

	static final String OK = "0000";
	static final String BAD_CARD = "2001";
	static final String NOT_BOUND = "2002";
	static final String BOUND = "2003";
	static final String BAD_CODE = "2004";
	static final String BAD_PIN = "2005";

	/** Bank BINs the stand-in knows: BIN prefix, bank code, bank name, card type ("0" debit, "1" credit). */
	static final String[][] BINS = { { "622202", "0102", "中国工商银行", "0" }, { "622848", "0103", "中国农业银行", "0" },
			{ "621661", "0104", "中国银行", "0" }, { "622700", "0105", "中国建设银行", "0" },
			{ "622262", "0301", "交通银行", "0" }, { "622588", "0308", "招商银行", "0" },
			{ "625807", "0102", "中国工商银行", "1" }, { "622575", "0308", "招商银行", "1" },
			{ "436742", "0105", "中国建设银行", "1" } };

	/** Prepaid card issuers: card-number prefix, institution code, card name, card type, elements to verify. */
	static final String[][] PREPAID = { { "8888", "48020000", "优惠预付卡", "8", "PW" },
			{ "8899", "48021000", "商通卡", "8", "NM|MPN|PW" } };

	/** Parks with park cards: area code, merchant code, park name. */
	static final String[][] PARKS = { { "310000", "898310000000001", "张江高科园区" },
			{ "310000", "898310000000002", "漕河泾开发区" } };

	private CardHandlers() {
	}

	static void register(final GatewayServer server) {
		server.addHandler(FunctionTagTable.THRID_WEAK_SEARCH.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return boundCards(r);
			}
		});
		server.addHandler(FunctionTagTable.THRID_WEAK_UNBIND.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return unbind(r, r.get("cardNo"));
			}
		});
		server.addHandler(FunctionTagTable.WEAK_UNBIND_CARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return unbind(r, r.get("cardNo") != null ? r.get("cardNo") : r.get("bankCardNo"));
			}
		});
		server.addHandler(FunctionTagTable.FUNCTION_NEW_SUPPORTCARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				// CardInfoDetailRequest names itself by msgType 79902188; RequestMyCardSupportCard asks for the list.
				if ("79902188".equals(r.get("msgType"))) {
					return cardInfo(r, r.get("bankCard"));
				}
				return supportList(r.get("cardType"));
			}
		});
		server.addHandler(FunctionTagTable.FUNCTION_SECOND_SUPPORTCARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				String[] bin = bin(r.get("cardNo"));
				return bin == null ? fail(BAD_CARD, "暂不支持该银行卡") : Reply.ok(result(OK, "成功"));
			}
		});
		server.addHandler(FunctionTagTable.WEAK_BIND_CARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return bind(r, r.get("cardNo"), r.get("cardPhone"), "0");
			}
		});
		// Quick bind and POS-passport bind share the wallet's tag; every other msgType stays the wallet's.
		final Handler wallet = server.handler(FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag());
		server.addHandler(FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				String msgType = r.get("msgType");
				if ("71000408".equals(msgType)) {
					if (!WalletHandlers.codeOk(r.data, r.get("cardPhone"), r.get("authCode"))) {
						return fail(BAD_CODE, "短信验证码错误");
					}
					Reply reply = bind(r, r.get("bankCardNo"), r.get("cardPhone"), "0");
					synchronized (r.data) {
						r.data.smsCodes.remove(r.get("cardPhone"));
					}
					return reply;
				}
				if ("71000392".equals(msgType)) {
					return bind(r, r.get("bankCardNo"), r.get("cardPhone"), "1");
				}
				return wallet != null ? wallet.handle(r) : fail(BAD_CARD, "不支持的交易类型：" + msgType);
			}
		});

		server.addHandler(FunctionTagTable.PREPAID_QUERY_CARD_BIN.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return prepaidBin(r.get("prepaidCardNo"));
			}
		});
		server.addHandler(FunctionTagTable.PREPAID_BIND_CARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return prepaidBind(server, r);
			}
		});
		server.addHandler(FunctionTagTable.PREPAID_QUERY_BINDED_CARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return prepaidList(r);
			}
		});
		server.addHandler(FunctionTagTable.PREPAID_UNBIND_CARD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return prepaidUnbind(server, r);
			}
		});

		server.addHandler(FunctionTagTable.ERP_YUANQUKA.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				JSONObject json = erp(OK, "成功");
				JSONArray list = new JSONArray();
				for (String[] p : PARKS) {
					JSONObject item = new JSONObject(true);
					item.put("AreaCode", p[0]);
					item.put("MCCode", p[1]);
					item.put("MCName", p[2]);
					list.add(item);
				}
				json.put("MCArr", list);
				return Reply.ok(json);
			}
		});
		server.addHandler(FunctionTagTable.ERP_BIND.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkBind(r);
			}
		});
		server.addHandler(FunctionTagTable.ERP_BINDED_CARDLIST.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkList(r);
			}
		});
		server.addHandler(FunctionTagTable.ERP_UNBIND.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				GatewayData.User u = WalletHandlers.user(r);
				synchronized (r.data) {
					GatewayData.ParkCard c = u == null ? null : parkCard(r.data, u, r.get("bankCardNo"));
					if (c == null) {
						return Reply.ok(erp(NOT_BOUND, "该卡未绑定"));
					}
					r.data.parkCards.get(u.ssid).remove(c);
				}
				return Reply.ok(erp(OK, "解绑成功"));
			}
		});
		server.addHandler(FunctionTagTable.ERP_GARDEN_SUPPORT_FUNCTION.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				// Every park here lets the card's password and phone be changed and reset, and a loss be reported
				// and lifted.
				JSONObject json = erp(OK, "成功");
				for (String flag : new String[] { "GHPWD", "CZPWD", "GHMB", "CZMB", "GS", "JG" }) {
					json.put(flag, "1");
				}
				return Reply.ok(json);
			}
		});
		server.addHandler(FunctionTagTable.ERP_QUERY_BALANCE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				// The online recharge shop of the park: onlineFlag "0" opens the address as it is.
				String mc = r.get("MCCode");
				if (park(mc) == null) {
					return Reply.ok(erp(BAD_CARD, "该园区暂不支持在线充值"));
				}
				JSONObject json = erp(OK, "成功");
				json.put("onlineFlag", "0");
				json.put("onlineAddr", "http://127.0.0.1/erp/recharge?MCCode=" + mc);
				return Reply.ok(json);
			}
		});
		Handler loss = new Handler() {
			public Reply handle(Request r) {
				GatewayData.User u = WalletHandlers.user(r);
				synchronized (r.data) {
					GatewayData.ParkCard c = u == null ? null : parkCard(r.data, u, r.get("cardNo"));
					if (c == null) {
						return Reply.ok(erp(NOT_BOUND, "该卡未绑定"));
					}
					c.lost = "runhe_garden_card.reprotTheLoss".equals(r.get("msgType"));
				}
				return Reply.ok(erp(OK, "成功"));
			}
		};
		server.addHandler(FunctionTagTable.ERP_QUERY_CONSUMER_DETAILS.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkTrades(r);
			}
		});
		server.addHandler(FunctionTagTable.ERP_CARD_CHANG_PWD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkCardChange(r, "pwd");
			}
		});
		server.addHandler(FunctionTagTable.ERP_CARD_RESET_PWD.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkCardChange(r, "resetPwd");
			}
		});
		server.addHandler(FunctionTagTable.ERP_CARD_CHANGE_PHONE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkCardChange(r, "phone");
			}
		});
		server.addHandler(FunctionTagTable.ERP_CARD_RESET_PHONE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return parkCardChange(r, "resetPhone");
			}
		});
		server.addHandler(FunctionTagTable.ERP_CARD_LOSS_REPORT.getFunctionTag(), loss);
		server.addHandler(FunctionTagTable.ERP_CARD_CANCLE_LOSS_REPORT.getFunctionTag(), loss);
	}

	static JSONObject result(String code, String info) {
		return WalletHandlers.result(code, info);
	}

	static Reply fail(String code, String info) {
		return Reply.ok(result(code, info));
	}

	/** The park-card calls answer respCode/respMsg (UserResponseParser), with errCode/errInfo beside them. */
	static JSONObject erp(String code, String msg) {
		JSONObject json = result(code, msg);
		json.put("respCode", code);
		json.put("respMsg", msg);
		json.put("respDesc", msg);
		return json;
	}

	static String digits(String cardNo) {
		return cardNo == null ? "" : cardNo.replace(" ", "").trim();
	}

	/** The Luhn check digit rule bank card numbers follow. */
	static boolean luhn(String no) {
		int sum = 0;
		boolean twice = false;
		for (int i = no.length() - 1; i >= 0; i--) {
			char ch = no.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
			int d = ch - '0';
			if (twice) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			twice = !twice;
		}
		return no.length() > 0 && sum % 10 == 0;
	}

	/** The bank a card number belongs to, or null for a number that is not a valid card of a known bank. */
	static String[] bin(String cardNo) {
		String no = digits(cardNo);
		if (no.length() < 14 || no.length() > 19 || !luhn(no)) {
			return null;
		}
		for (String[] b : BINS) {
			if (no.startsWith(b[0])) {
				return b;
			}
		}
		return null;
	}

	static GatewayData.Card bankCard(GatewayData data, GatewayData.User u, String cardNo) {
		List<GatewayData.Card> list = data.cards.get(u.ssid);
		if (list != null) {
			for (GatewayData.Card c : list) {
				if (c.cardNo.equals(digits(cardNo))) {
					return c;
				}
			}
		}
		return null;
	}

	static Reply cardInfo(Request r, String cardNo) {
		String[] b = bin(cardNo);
		if (b == null) {
			return fail(BAD_CARD, "卡号有误或暂不支持该银行卡");
		}
		GatewayData.User u = WalletHandlers.user(r);
		GatewayData.Card bound = null;
		if (u != null) {
			synchronized (r.data) {
				bound = bankCard(r.data, u, cardNo);
			}
		}
		JSONObject json = result(OK, "成功");
		json.put("bankCardNo", digits(cardNo));
		json.put("bankCode", b[1]);
		json.put("bankName", b[2]);
		json.put("cardType", b[3]);
		json.put("boundSource", bound != null ? bound.boundSource : "0");
		// The card's own details (PIN or CVN2 and expiry) and the reserved phone are checked in the app.
		json.put("canVerifyFlag", "1");
		return Reply.ok(json);
	}

	static Reply supportList(String cardType) {
		JSONObject json = result(OK, "成功");
		JSONArray list = new JSONArray();
		for (String[] b : BINS) {
			if (cardType != null && ("0".equals(cardType) || "1".equals(cardType)) && !cardType.equals(b[3])) {
				continue;
			}
			JSONObject item = new JSONObject(true);
			item.put("bankCode", b[1]);
			item.put("bankName", b[2]);
			item.put("cardType", b[3]);
			item.put("suptFun", "");
			list.add(item);
		}
		json.put("supportBankDetail", list);
		return Reply.ok(json);
	}

	static Reply bind(Request r, String cardNo, String phone, String boundSource) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String[] b = bin(cardNo);
		if (b == null) {
			return fail(BAD_CARD, "卡号有误或暂不支持该银行卡");
		}
		synchronized (r.data) {
			if (bankCard(r.data, u, cardNo) != null) {
				return fail(BOUND, "该卡已绑定");
			}
			GatewayData.Card c = new GatewayData.Card();
			c.ssid = u.ssid;
			c.cardNo = digits(cardNo);
			c.bankCode = b[1];
			c.bankName = b[2];
			c.cardType = b[3];
			c.mobile = phone;
			c.boundSource = boundSource;
			List<GatewayData.Card> list = r.data.cards.get(u.ssid);
			if (list == null) {
				list = new ArrayList<GatewayData.Card>();
				r.data.cards.put(u.ssid, list);
			}
			list.add(c);
		}
		return Reply.ok(result(OK, "绑卡成功"));
	}

	static Reply boundCards(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		JSONArray list = new JSONArray();
		synchronized (r.data) {
			List<GatewayData.Card> cards = r.data.cards.get(u.ssid);
			if (cards != null) {
				for (GatewayData.Card c : cards) {
					JSONObject item = new JSONObject(true);
					item.put("bankCardNo", c.cardNo);
					item.put("bankCode", c.bankCode);
					item.put("bankName", c.bankName);
					item.put("debitCreditFlag", c.cardType);
					item.put("cardPhone", c.mobile == null ? "" : c.mobile);
					item.put("boundSource", c.boundSource);
					item.put("useType", "");
					list.add(item);
				}
			}
		}
		JSONObject json = result(OK, "成功");
		json.put("itemCount", String.valueOf(list.size()));
		json.put("vaBindCardDetail", list);
		return Reply.ok(json);
	}

	static Reply unbind(Request r, String cardNo) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			GatewayData.Card c = bankCard(r.data, u, cardNo);
			if (c == null) {
				return fail(NOT_BOUND, "该卡未绑定");
			}
			r.data.cards.get(u.ssid).remove(c);
		}
		return Reply.ok(result(OK, "解绑成功"));
	}

	static String[] prepaidIssuer(String cardNo) {
		String no = digits(cardNo);
		if (no.length() < 15 || no.length() > 19) {
			return null;
		}
		for (String[] p : PREPAID) {
			if (no.startsWith(p[0])) {
				return p;
			}
		}
		return null;
	}

	static Reply prepaidBin(String cardNo) {
		String[] p = prepaidIssuer(cardNo);
		if (p == null) {
			return fail(BAD_CARD, "暂不支持该预付卡");
		}
		JSONObject json = result(OK, "成功");
		JSONArray list = new JSONArray();
		JSONObject item = new JSONObject(true);
		item.put("cardInstCode", p[1]);
		item.put("cardType", p[3]);
		item.put("cardName", p[2]);
		// The key is spelled as PrepaidBinListResponse reads it.
		item.put("verifyEelments", p[4]);
		list.add(item);
		json.put("prepaidCardBinDetail", list);
		return Reply.ok(json);
	}

	static GatewayData.PrepaidCard prepaidCard(GatewayData data, GatewayData.User u, String cardNo) {
		List<GatewayData.PrepaidCard> list = data.prepaidCards.get(u.ssid);
		if (list != null) {
			for (GatewayData.PrepaidCard c : list) {
				if (c.cardNo.equals(digits(cardNo))) {
					return c;
				}
			}
		}
		return null;
	}

	static Reply prepaidBind(GatewayServer server, Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String[] p = prepaidIssuer(r.get("cardNo"));
		if (p == null || !p[1].equals(r.get("cardInstCode"))) {
			return fail(BAD_CARD, "暂不支持该预付卡");
		}
		if (p[4].contains("PW")) {
			String pin = WalletHandlers.pin(server, r.get("accountPIN"));
			if (pin == null || pin.length() != 6) {
				return fail(BAD_PIN, "预付卡密码错误");
			}
		}
		synchronized (r.data) {
			if (prepaidCard(r.data, u, r.get("cardNo")) != null) {
				return fail(BOUND, "该卡已绑定");
			}
			GatewayData.PrepaidCard c = new GatewayData.PrepaidCard();
			c.ssid = u.ssid;
			c.cardNo = digits(r.get("cardNo"));
			c.cardInstCode = p[1];
			c.cardName = p[2];
			c.cardType = p[3];
			List<GatewayData.PrepaidCard> list = r.data.prepaidCards.get(u.ssid);
			if (list == null) {
				list = new ArrayList<GatewayData.PrepaidCard>();
				r.data.prepaidCards.put(u.ssid, list);
			}
			list.add(c);
		}
		return Reply.ok(result(OK, "绑卡成功"));
	}

	static Reply prepaidList(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		JSONArray list = new JSONArray();
		synchronized (r.data) {
			List<GatewayData.PrepaidCard> cards = r.data.prepaidCards.get(u.ssid);
			if (cards != null) {
				for (GatewayData.PrepaidCard c : cards) {
					JSONObject item = new JSONObject(true);
					item.put("cardInstCode", c.cardInstCode);
					item.put("cardType", c.cardType);
					item.put("cardName", c.cardName);
					item.put("cardNo", c.cardNo);
					item.put("balance", String.valueOf(c.balanceFen));
					list.add(item);
				}
			}
		}
		JSONObject json = result(OK, "成功");
		json.put("bindPrepaidCardDetail", list);
		return Reply.ok(json);
	}

	/** Unbinding asks for the wallet's pay password when the user has set one, else for any six digits. */
	static Reply prepaidUnbind(GatewayServer server, Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String pin = WalletHandlers.pin(server, r.get("accountPIN"));
		synchronized (r.data) {
			GatewayData.Account a = r.data.accounts.get(u.ssid);
			boolean pinOk = a != null && a.payPassword != null ? a.payPassword.equals(pin)
					: pin != null && pin.length() == 6;
			if (!pinOk) {
				return fail(BAD_PIN, "支付密码错误");
			}
			GatewayData.PrepaidCard c = prepaidCard(r.data, u, r.get("cardNo"));
			if (c == null) {
				return fail(NOT_BOUND, "该卡未绑定");
			}
			r.data.prepaidCards.get(u.ssid).remove(c);
		}
		return Reply.ok(result(OK, "解绑成功"));
	}

	static String[] park(String mcCode) {
		for (String[] p : PARKS) {
			if (p[1].equals(mcCode)) {
				return p;
			}
		}
		return null;
	}

	static GatewayData.ParkCard parkCard(GatewayData data, GatewayData.User u, String cardNo) {
		List<GatewayData.ParkCard> list = data.parkCards.get(u.ssid);
		if (list != null) {
			for (GatewayData.ParkCard c : list) {
				if (c.cardNo.equals(digits(cardNo))) {
					return c;
				}
			}
		}
		return null;
	}

	/** Binds a park card of a known park after the SMS code sent to the card's phone. */
	static Reply parkBind(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String[] p = park(r.get("MCCode"));
		String no = digits(r.get("bankCardNo"));
		if (p == null || no.isEmpty()) {
			return Reply.ok(erp(BAD_CARD, "园区或卡号有误"));
		}
		if (!WalletHandlers.codeOk(r.data, r.get("cardPhone"), r.get("authCode"))) {
			return Reply.ok(erp(BAD_CODE, "短信验证码错误"));
		}
		synchronized (r.data) {
			if (parkCard(r.data, u, no) != null) {
				return Reply.ok(erp(BOUND, "该卡已绑定"));
			}
			GatewayData.ParkCard c = new GatewayData.ParkCard();
			c.ssid = u.ssid;
			c.cardNo = no;
			c.mcCode = p[1];
			c.mcName = p[2];
			c.phone = r.get("cardPhone");
			c.bindDate = WalletHandlers.now().substring(0, 8);
			addParkCard(r.data, c);
			r.data.smsCodes.remove(r.get("cardPhone"));
		}
		return Reply.ok(erp(OK, "绑定成功"));
	}

	/**
	 * Password and phone of a bound park card. The stand-in does not know the password the park issued with a
	 * card: until the user sets one here (or after a reset) the old password is not checked; after that it must
	 * match the digest the app sent. pwd: old and new password. resetPwd: the SMS code sent to the card's phone.
	 * phone: the new phone and the SMS code sent to it. resetPhone: the password, then the phone in cardPhone.
	 */
	static Reply parkCardChange(Request r, String what) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		synchronized (r.data) {
			GatewayData.ParkCard c = parkCard(r.data, u, r.get("cardNo"));
			if (c == null) {
				return Reply.ok(erp(NOT_BOUND, "该卡未绑定"));
			}
			if ("pwd".equals(what) || "resetPhone".equals(what)) {
				if (c.passwordHash != null && !c.passwordHash.equalsIgnoreCase(String.valueOf(r.get("pwd")))) {
					return Reply.ok(erp(BAD_PIN, "密码错误"));
				}
				if ("pwd".equals(what)) {
					c.passwordHash = r.get("npwd");
				} else {
					c.phone = r.get("cardPhone");
				}
			} else if ("resetPwd".equals(what)) {
				if (!WalletHandlers.codeOk(r.data, c.phone, r.get("authCode"))) {
					return Reply.ok(erp(BAD_CODE, "短信验证码错误"));
				}
				c.passwordHash = null;
			} else {
				String phone = r.get("nCardPhone");
				if (WalletHandlers.empty(phone) || !WalletHandlers.codeOk(r.data, phone, r.get("authCode"))) {
					return Reply.ok(erp(BAD_CODE, "短信验证码错误"));
				}
				c.phone = phone;
			}
		}
		return Reply.ok(erp(OK, "成功"));
	}

	static void addParkCard(GatewayData data, GatewayData.ParkCard c) {
		List<GatewayData.ParkCard> list = data.parkCards.get(c.ssid);
		if (list == null) {
			list = new ArrayList<GatewayData.ParkCard>();
			data.parkCards.put(c.ssid, list);
		}
		list.add(c);
	}

	/**
	 * The trades of the user's park card of the park MCCode, newest first, one page: the orders that card paid
	 * (Order.payCard), each with the card's balance after it, as ResponseERPSaleQueryInfo reads them.
	 */
	static Reply parkTrades(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		synchronized (r.data) {
			List<GatewayData.ParkCard> cards = r.data.parkCards.get(u.ssid);
			for (GatewayData.ParkCard c : cards == null ? new ArrayList<GatewayData.ParkCard>() : cards) {
				if (!c.mcCode.equals(r.get("MCCode"))) {
					continue;
				}
				long balance = c.balanceFen;
				List<GatewayData.Order> trades = new ArrayList<GatewayData.Order>(r.data.orders.values());
				for (int i = trades.size() - 1; i >= 0; i--) {
					GatewayData.Order o = trades.get(i);
					if (!c.cardNo.equals(o.payCard)) {
						continue;
					}
					String t = o.time;
					JSONObject row = new JSONObject(true);
					row.put("CardNO", c.cardNo);
					row.put("MCCode", c.mcCode);
					row.put("TranID", o.orderId);
					row.put("TranType", o.memo);
					row.put("AMT", (o.amountFen > 0 ? "+" : "") + o.amountFen);
					row.put("Balance", String.valueOf(balance));
					row.put("SaleTime", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
							+ t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14));
					rows.add(row);
					balance -= o.amountFen;
				}
			}
		}
		int size = Math.max(1, r.json.getIntValue("pageSize"));
		int page = Math.max(1, r.json.getIntValue("pageNo"));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			list.add(rows.get(i));
		}
		JSONObject json = erp(OK, "成功");
		json.put("totalPage", (rows.size() + size - 1) / size);
		json.put("saleArr", list);
		return Reply.ok(json);
	}

	static Reply parkList(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		JSONArray list = new JSONArray();
		synchronized (r.data) {
			List<GatewayData.ParkCard> cards = r.data.parkCards.get(u.ssid);
			if (cards != null) {
				for (Iterator<GatewayData.ParkCard> it = cards.iterator(); it.hasNext();) {
					GatewayData.ParkCard c = it.next();
					JSONObject item = new JSONObject(true);
					item.put("bankCardNo", c.cardNo);
					item.put("bankCode", c.mcCode);
					item.put("bankName", c.mcName);
					item.put("bindDate", c.bindDate);
					item.put("cardPhone", c.phone == null ? "" : c.phone);
					item.put("debitCreditFlag", "0");
					list.add(item);
				}
			}
		}
		JSONObject json = erp(OK, "成功");
		json.put("itemCount", String.valueOf(list.size()));
		json.put("bindCardDetail", list);
		return Reply.ok(json);
	}
}
