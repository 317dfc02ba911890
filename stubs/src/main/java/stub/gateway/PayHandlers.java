package stub.gateway;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the cashier and its orders. A merchant order is created
 * (THIRDBIZPAY_ORDER) or read (GET_ORDERINFO), its pay method and channel are looked up, an SMS code is sent for a
 * card, and the real pay either takes the amount from the wallet balance or charges one of the user's bound cards.
 * The order list (FUNCTION_ORDER_QUERY) shows every order of the user, including the wallet's own, and an order
 * can be deleted. Credit-card repayment places a second order for the card to repay and pays it from a debit card
 * or the wallet; a repayment reminder and the saved pay cards are kept as history data. Amounts on the wire are in
 * fen, as the app sends them; the order page shows yuan. A merchant app's order (QMF_FUNCTION_CHECK_ORDER) is
 * checked against the gateway's orders and its merchant's sign; a card's channel (bound: quick pay QP01, else card-not-present WKZZ) and
 * the factors it needs come from the user's cards and the bank BIN table; a bound card's reserved mobile can be
 * changed with an SMS code to the new number.
 */
final class PayHandlers {

	static final String NO_ORDER = "2001";
	static final String ORDER_PAID = "2002";
	static final String NO_CARD = "2003";

	private PayHandlers() {
	}

	static void register(final GatewayServer server) {
		server.addHandler(FunctionTagTable.FUNCTION_ORDER_QUERY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return orderQuery(r);
			}
		});
		server.addHandler(FunctionTagTable.FUNCTION_ORDER_DELETE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return orderDelete(r);
			}
		});
		server.addHandler(FunctionTagTable.GET_ORDERINFO.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return orderInfo(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_ORDER.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return createOrder(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_DEFAULT_PAY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return defaultPay(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_PAYCHANNEL.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return payChannel(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_PREPARE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return prepare(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_REALPAY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return realPay(server, r);
			}
		});
		// The quick-pay SMS verify shares the recharge query's tag; every other msgType stays the wallet's.
		final Handler recharge = server.handler(FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag());
		server.addHandler(FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				String msgType = r.get("msgType");
				if ("19903302".equals(msgType) || "19902030".equals(msgType)) {
					return WalletHandlers.smsCode(r, r.get("mobileNo"), r.get("callFlow"));
				}
				if ("19902302".equals(msgType)) {
					return channel(r, r.get("payCardNo"), false);
				}
				return recharge.handle(r);
			}
		});
		// The bound card's reserved-mobile change shares the wallet's tag.
		final Handler wallet = server.handler(FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag());
		server.addHandler(FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				return "71000602".equals(r.get("msgType")) ? cardMobile(r) : wallet.handle(r);
			}
		});
		server.addHandler(FunctionTagTable.QMF_FUNCTION_CHECK_ORDER.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return checkOrder(r);
			}
		});
		server.addHandler(FunctionTagTable.VA_RECHARGE_SECOND_ORDER.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return secondOrder(r);
			}
		});
		server.addHandler(FunctionTagTable.THIRDBIZPAY_SECOND_PAY.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return secondPay(server, r);
			}
		});
		server.addHandler(FunctionTagTable.SEARCH_ALREADY_BIND.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				GatewayData.User u = WalletHandlers.user(r);
				if (u == null) {
					return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
				}
				synchronized (r.data) {
					Reply reply = WalletHandlers.cards(r.data, u);
					// each card with its saved repayment reminder (empty fields when none), as the repayment screens read it
					for (Object o : reply.json.getJSONArray("bindCardDetail")) {
						JSONObject item = (JSONObject) o;
						GatewayData.HistoryData saved = null;
						for (GatewayData.HistoryData x : historyOf(r.data, u)) {
							if ("repay_waring".equals(x.dataType) && item.getString("bankCardNo").equals(x.fields.get("cardNo"))) {
								saved = x;
							}
						}
						for (String k : new String[] { "settleDate", "dueDate", "remindDay", "invoiceAmount",
								"isSettleDateNotice", "isDueDateNotice" }) {
							String v = saved == null ? null : saved.fields.get(k);
							item.put(k, v == null ? "" : v);
						}
					}
					return reply;
				}
			}
		});
		server.addHandler(FunctionTagTable.SETTING_REPAY_WARING.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return repayReminder(r);
			}
		});
		server.addHandler(FunctionTagTable.GET_USER_HISTORYDATA.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return history(r, "get");
			}
		});
		server.addHandler(FunctionTagTable.SET_USER_HISTORYDATA.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return history(r, "set");
			}
		});
		server.addHandler(FunctionTagTable.DELETE_USER_HISTORYDATA.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return history(r, "delete");
			}
		});
		Handler paySms = new Handler() {
			public Reply handle(Request r) {
				return WalletHandlers.smsCode(r, r.get("mobile"), "pay");
			}
		};
		server.addHandler(FunctionTagTable.PAY_MESSAGE_SEND.getFunctionTag(), paySms);
		server.addHandler(FunctionTagTable.QUICKPAY_MESSAGE_SEND.getFunctionTag(), paySms);
	}

	/** "yyyyMMddHHmmss" as "yyyy-MM-dd HH:mm:ss". */
	static String displayTime(String t) {
		if (t == null || t.length() < 14) {
			return t;
		}
		return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10)
				+ ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
	}

	static String yuan(long fen) {
		return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
	}

	/** The order list's type code (operType) of an order: merchant orders carry it, wallet records are mapped. */
	static String operType(GatewayData.Order o) {
		if (o.type != null && o.type.matches("\\d+")) {
			return o.type;
		}
		if ("recharge-order".equals(o.type)) {
			return "31";
		}
		if ("提现".equals(o.memo)) {
			return "32";
		}
		return "30";
	}

	static GatewayData.Order userOrder(Request r, GatewayData.User u, String orderId) {
		GatewayData.Order o = orderId == null ? null : r.data.orders.get(orderId);
		return o != null && u != null && u.ssid.equals(o.ssid) && !"DEL".equals(o.state) ? o : null;
	}

	static Reply orderQuery(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			u = r.data.findUser(r.get("userName"));
		}
		JSONObject json = new JSONObject(true);
		if (u == null) {
			json.put("RESULT", "FAIL");
			json.put("ERROR_TYPE", "9999");
			json.put("RESULT_MESSAGE", "用户不存在");
			return Reply.ok(json);
		}
		String operType = r.get("operType");
		List<String> types = new ArrayList<String>();
		if (!WalletHandlers.empty(operType)) {
			for (String t : operType.split(",")) {
				types.add(t.trim());
			}
		}
		List<GatewayData.Order> rows = new ArrayList<GatewayData.Order>();
		synchronized (r.data) {
			for (GatewayData.Order o : r.data.orders.values()) {
				if (u.ssid.equals(o.ssid) && !"DEL".equals(o.state) && (types.isEmpty() || types.contains(operType(o)))) {
					rows.add(0, o);
				}
			}
		}
		int perPage = Math.max(1, r.json.getIntValue("rowsPerPage"));
		int pageNo = Math.max(1, r.json.getIntValue("pageNo"));
		JSONArray page = new JSONArray();
		for (int i = (pageNo - 1) * perPage; i < rows.size() && i < pageNo * perPage; i++) {
			GatewayData.Order o = rows.get(i);
			JSONObject item = new JSONObject(true);
			item.put("orderid", o.orderId);
			item.put("userName", u.loginName);
			item.put("orderamt", String.valueOf(Math.abs(o.amountFen)));
			item.put("orderTime", displayTime(o.time));
			// the list's states: "0" done, anything else not paid
			String state = "1".equals(o.state) ? "0" : "3";
			item.put("state", state);
			item.put("payState", state);
			item.put("operType", operType(o));
			item.put("productName", o.memo == null ? "" : o.memo);
			item.put("billNo", o.merOrderId == null ? "" : o.merOrderId);
			item.put("MerchantId", o.merchantId == null ? "" : o.merchantId);
			item.put("Currency", "156");
			page.add(item);
		}
		json.put("RESULT", "SUCCESS");
		json.put("recordCount", rows.size());
		json.put("pageNo", pageNo);
		json.put("pageSumCount", (rows.size() + perPage - 1) / perPage);
		json.put("resultSet", page);
		return Reply.ok(json);
	}

	static Reply orderDelete(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		synchronized (r.data) {
			GatewayData.Order o = userOrder(r, u, r.get("orderId"));
			if (o == null) {
				return WalletHandlers.fail(NO_ORDER, "订单不存在");
			}
			o.state = "DEL";
		}
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "删除成功"));
	}

	static JSONObject row(String key, String name, String value) {
		JSONObject row = new JSONObject(true);
		row.put("key", key);
		row.put("name", name);
		row.put("value", value);
		return row;
	}

	static Reply orderInfo(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		GatewayData.Order o;
		synchronized (r.data) {
			o = userOrder(r, u, r.get("orderId"));
		}
		if (o == null) {
			return WalletHandlers.fail(NO_ORDER, "订单不存在");
		}
		JSONArray rows = new JSONArray();
		rows.add(row("orderId", "订单号", o.orderId));
		rows.add(row("orderTime", "下单时间", displayTime(o.time)));
		rows.add(row("operType", "交易类型", o.memo == null ? "" : o.memo));
		if (o.merOrderId != null) {
			rows.add(row("billNo", "商户订单号", o.merOrderId));
		}
		rows.add(row("orderamt", "订单金额", yuan(o.amountFen)));
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "成功");
		json.put("resultSet", rows.toJSONString());
		json.put("payMethod", "5".equals(o.type) ? payMethods(r.data, u) : "");
		json.put("excludePayMethod", "");
		return Reply.ok(json);
	}

	/**
	 * The pay methods a merchant order offers the user: card number for each card type of the BIN table (35-1
	 * credit, 35-2 debit), the wallet balance (37) when it is active, quick pay (36-1, 36-2) for the types of the
	 * bound cards. Other orders answer none, so the caller's own choices stand.
	 */
	static String payMethods(GatewayData data, GatewayData.User u) {
		StringBuilder m = new StringBuilder();
		for (String type : cardTypes(java.util.Arrays.asList(CardHandlers.BINS), 3)) {
			m.append("|35-").append("1".equals(type) ? "1" : "2");
		}
		synchronized (data) {
			GatewayData.Account a = data.accounts.get(u.ssid);
			if (a != null && a.active) {
				m.append("|37");
			}
			List<GatewayData.Card> cards = data.cards.get(u.ssid);
			List<String[]> types = new ArrayList<String[]>();
			for (GatewayData.Card c : cards == null ? new ArrayList<GatewayData.Card>() : cards) {
				types.add(new String[] { c.cardType });
			}
			for (String type : cardTypes(types, 0)) {
				m.append("|36-").append("1".equals(type) ? "1" : "2");
			}
		}
		return m.substring(1);
	}

	/** The card types ("0" debit, "1" credit) in column i of the rows, each once, in the order first seen. */
	static List<String> cardTypes(List<String[]> rows, int i) {
		List<String> types = new ArrayList<String>();
		for (String[] row : rows) {
			if (!types.contains(row[i])) {
				types.add(row[i]);
			}
		}
		return types;
	}

	/**
	 * A merchant app's order check: TransId is the gateway's order id; the reply carries the order (RespCode 00000)
	 * and the card pay types open to it (PayTypeStat: 1 debit, 2 credit, as the BIN table holds them). The order's
	 * merchant signs it with its key (GatewayData.merchantKeys): MerSign is the Base64 of HmacSHA256 under that key
	 * over "ChrCode=" + ChrCode + "&TransId=" + TransId; another sign refuses the request (BAD_SIGNATURE).
	 */
	static Reply checkOrder(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		GatewayData.Order o;
		String key;
		synchronized (r.data) {
			o = userOrder(r, u, r.get("TransId"));
			key = o == null || o.merchantId == null ? null : r.data.merchantKeys.get(o.merchantId);
		}
		JSONObject json = new JSONObject(true);
		if (o == null) {
			json.put("RespCode", NO_ORDER);
			json.put("RespMsg", "订单不存在");
			return Reply.ok(json);
		}
		if (key == null || !merSign(key, r.get("ChrCode"), r.get("TransId")).equals(r.get("MerSign"))) {
			return Reply.error(Reply.BAD_SIGNATURE, "商户签名有误");
		}
		if (!"0".equals(o.state)) {
			json.put("RespCode", ORDER_PAID);
			json.put("RespMsg", "订单已支付");
			return Reply.ok(json);
		}
		json.put("RespCode", "00000");
		json.put("RespMsg", "成功");
		json.put("TransId", o.orderId);
		json.put("TransAmt", String.valueOf(o.amountFen));
		json.put("MerOrderId", o.merOrderId == null ? "" : o.merOrderId);
		json.put("OrderDate", o.time.substring(0, 8));
		json.put("OrderTime", o.time.substring(8));
		StringBuilder stat = new StringBuilder();
		for (String type : cardTypes(java.util.Arrays.asList(CardHandlers.BINS), 3)) {
			stat.append(',').append("1".equals(type) ? "2" : "1");
		}
		json.put("PayTypeStat", stat.substring(1));
		return Reply.ok(json);
	}

	/** A merchant's sign of its order (see checkOrder). */
	static String merSign(String key, String chrCode, String transId) {
		try {
			javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
			mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			return java.util.Base64.getEncoder().encodeToString(
					mac.doFinal(("ChrCode=" + chrCode + "&TransId=" + transId).getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An unpaid order of the user, kept in the gateway's order list. */
	static GatewayData.Order newOrder(GatewayData data, GatewayData.User u, String type, long fen, String memo,
			String merOrderId) {
		GatewayData.Order o = new GatewayData.Order();
		o.ssid = u.ssid;
		o.type = type;
		o.state = "0";
		o.amountFen = fen;
		o.time = WalletHandlers.now();
		o.memo = memo;
		o.merOrderId = merOrderId;
		synchronized (data) {
			o.orderId = o.time + data.hex(4);
			data.orders.put(o.orderId, o);
		}
		return o;
	}

	static Reply createOrder(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		long amt = WalletHandlers.fen(r.get("amount"));
		if (amt <= 0) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "金额有误");
		}
		if (WalletHandlers.empty(r.get("billsMID")) || WalletHandlers.empty(r.get("sign"))) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "商户信息不完整");
		}
		GatewayData.Order o = newOrder(r.data, u, "5", amt, "商户订单支付", r.get("merOrderId"));
		o.merchantId = r.get("billsMID");
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "下单成功");
		json.put("orderId", o.orderId);
		json.put("amount", String.valueOf(amt));
		return Reply.ok(json);
	}

	/** The wallet when the user has an active one, else the first bound card. */
	static Reply defaultPay(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		synchronized (r.data) {
			GatewayData.Account a = r.data.accounts.get(u.ssid);
			List<GatewayData.Card> cards = r.data.cards.get(u.ssid);
			JSONObject json = WalletHandlers.result(WalletHandlers.OK, "成功");
			if (a != null && a.active) {
				json.put("payMethod", "01");
				json.put("acctBalance", String.valueOf(a.balanceFen));
			} else if (cards != null && !cards.isEmpty()) {
				GatewayData.Card c = cards.get(0);
				json.put("payMethod", "02");
				json.put("bankName", c.bankName);
				json.put("bankCode", c.bankCode);
				json.put("bankCardNo", c.cardNo);
				json.put("cardPhone", c.mobile);
				json.put("cardType", c.cardType);
			} else {
				return WalletHandlers.fail(NO_CARD, "请先开通钱包或绑定银行卡");
			}
			return Reply.ok(json);
		}
	}

	static GatewayData.Card boundCard(GatewayData data, GatewayData.User u, String cardNo) {
		List<GatewayData.Card> cards = data.cards.get(u.ssid);
		if (cards != null && cardNo != null) {
			for (GatewayData.Card c : cards) {
				if (cardNo.equals(c.cardNo)) {
					return c;
				}
			}
		}
		return null;
	}

	static Reply payChannel(Request r) {
		return channel(r, r.get("pAccount"), true);
	}

	/**
	 * A card's pay channel: a bound card pays by quick pay (QP01), any other card of a known bank card-not-present
	 * (WKZZ); an SMS code to the card's mobile ("DC") is needed, or first the mobile ("PN") when the bound card has
	 * none. The bank and type come from the bound card or the BIN table; the pay-channel reply (payTypeCodes) gives
	 * the type as 01 debit / 03 credit, the card-pay channel query as the table's 0 / 1.
	 */
	static Reply channel(Request r, String cardNo, boolean typeCodes) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		String[] bin = CardHandlers.bin(cardNo);
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "成功");
		synchronized (r.data) {
			GatewayData.Card c = boundCard(r.data, u, CardHandlers.digits(cardNo));
			if (c == null && bin == null) {
				return WalletHandlers.fail(NO_CARD, "暂不支持该银行卡");
			}
			String type = c != null ? c.cardType : bin[3];
			json.put("payChannel", c != null ? "QP01" : "WKZZ");
			json.put("requiredFactor", c != null && WalletHandlers.empty(c.mobile) ? "PN" : "DC");
			json.put("optionalFactor", "");
			json.put("callFlow", r.data.hex(4));
			json.put("cardType", !typeCodes ? type : "1".equals(type) ? "03" : "01");
			json.put("bankName", c != null ? c.bankName : bin[2]);
			json.put("bankCode", c != null ? c.bankCode : bin[1]);
		}
		return Reply.ok(json);
	}

	/** A bound card's reserved mobile, changed after the SMS code sent to the new number. */
	static Reply cardMobile(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		String mobile = r.get("cardPhone");
		synchronized (r.data) {
			GatewayData.Card c = boundCard(r.data, u, CardHandlers.digits(r.get("bankCardNo")));
			if (c == null) {
				return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
			}
			if (WalletHandlers.empty(mobile) || !WalletHandlers.codeOk(r.data, mobile, r.get("authCode"))) {
				return WalletHandlers.fail(WalletHandlers.BAD_CODE, "短信验证码错误");
			}
			r.data.smsCodes.remove(mobile);
			c.mobile = mobile;
		}
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "修改成功"));
	}

	/** Why an order cannot be paid (missing, or no longer unpaid), or null. */
	static Reply notPayable(GatewayData.Order o) {
		if (o == null) {
			return WalletHandlers.fail(NO_ORDER, "订单不存在");
		}
		return "0".equals(o.state) ? null : WalletHandlers.fail(ORDER_PAID, "订单已支付");
	}

	static Reply prepare(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		synchronized (r.data) {
			GatewayData.Order o = userOrder(r, u, r.get("orderId"));
			Reply refused = notPayable(o);
			if (refused != null) {
				return refused;
			}
			if ("34".equals(r.get("payType")) && boundCard(r.data, u, r.get("payAccountNo")) == null) {
				return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
			}
		}
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "成功"));
	}

	/**
	 * Pays an order: payType "37" (or the account pay's saleType "3", with its pay password) takes the amount from the
	 * wallet balance, "36" (or a swiped card number) charges a bound or swiped card; a verify code, when sent, must be
	 * the last SMS code to the card's mobile, sent for this pay (its callFlow, else a pay SMS).
	 */
	static Reply realPay(GatewayServer server, Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		GatewayData data = r.data;
		synchronized (data) {
			GatewayData.Order o = userOrder(r, u, r.get("orderId"));
			Reply refused = notPayable(o);
			if (refused != null) {
				return refused;
			}
			String payType = r.get("payType");
			// the cashier's account pay sends saleType "3" (PayType in the wallet's key set) with the pay password
			boolean wallet = "37".equals(payType) || "3".equals(r.get("saleType")) || "3".equals(r.get("PayType"));
			// the pay password: personIdData1 (PIN1 in the wallet's key set), or the pay dialog's password
			String sent = first(first(r.get("personIdData1"), r.get("PIN1")), r.get("password"));
			GatewayData.Account a = data.accounts.get(u.ssid);
			// a bound card's quick pay (saleType "4", the pay dialog's "36") is confirmed by the wallet's pay password
			if (wallet || "4".equals(r.get("saleType")) || "36".equals(payType)) {
				if (a == null || !a.active) {
					return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "钱包账户未开通");
				}
				if (WalletHandlers.empty(sent) || !WalletHandlers.pin(server, sent).equals(a.payPassword)) {
					return WalletHandlers.fail(WalletHandlers.BAD_PIN, "支付密码错误");
				}
			}
			if (wallet) {
				if (o.amountFen > a.balanceFen) {
					return WalletHandlers.fail(WalletHandlers.NO_MONEY, "账户余额不足");
				}
				a.balanceFen -= o.amountFen;
				o.payCard = a.accountNo;
			} else {
				String cardNo = "36".equals(payType) ? r.get("payAccountNo") : first(r.get("cardNo"), r.get("pAccount"));
				GatewayData.Card c = boundCard(data, u, cardNo);
				if ("36".equals(payType) && c == null) {
					return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
				}
				if (WalletHandlers.empty(cardNo)) {
					return WalletHandlers.fail(NO_CARD, "卡号不能为空");
				}
				String code = first(r.get("verifyCode"), r.get("smsCode"));
				// the code of this pay's flow (its callFlow, else the pay SMS), sent to the card's mobile
				String flow = first(r.get("callFlow"), "pay");
				String mobile = first(first(first(first(r.get("mobile"), r.get("carderMobileId")), r.get("mobileNo")),
						WalletHandlers.sentTo(data, flow)), u.mobile);
				if (!WalletHandlers.empty(code)) {
					if (!WalletHandlers.codeOk(data, mobile, flow, code)) {
						return WalletHandlers.fail(WalletHandlers.BAD_CODE, "短信验证码错误");
					}
					data.smsCodes.remove(mobile);
				}
				o.payCard = cardNo;
			}
			o.state = "1";
			JSONObject json = WalletHandlers.result(WalletHandlers.OK, "支付成功");
			json.put("TransId", o.orderId);
			json.put("TransAmt", String.valueOf(o.amountFen));
			return Reply.ok(json);
		}
	}

	/** a, or b when a is empty (the app sends one field under different names). */
	static String first(String a, String b) {
		return WalletHandlers.empty(a) ? b : a;
	}

	/** Repayment: an order for the credit card to repay (type 42). */
	static Reply secondOrder(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		long amt = WalletHandlers.fen(r.get("amount"));
		if (amt <= 0) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "金额有误");
		}
		if (WalletHandlers.empty(r.get("transferAccount"))) {
			return WalletHandlers.fail(NO_CARD, "请选择还款信用卡");
		}
		GatewayData.Order o = newOrder(r.data, u, "42", amt, "信用卡还款", r.get("transferAccount"));
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "成功");
		json.put("orderId", o.orderId);
		json.put("amount", String.valueOf(amt));
		json.put("fee", "0");
		return Reply.ok(json);
	}

	/** Pays a repayment order from the wallet (pAccount is the wallet account) or a bound debit card. */
	static Reply secondPay(GatewayServer server, Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		GatewayData data = r.data;
		synchronized (data) {
			GatewayData.Order o = userOrder(r, u, r.get("orderId"));
			Reply refused = notPayable(o);
			if (refused != null) {
				return refused;
			}
			String from = r.get("pAccount");
			GatewayData.Account a = data.accounts.get(u.ssid);
			if (a != null && a.accountNo.equals(from)) {
				String p = WalletHandlers.pin(server, r.get("personIdData1"));
				if (p == null || !p.equals(a.payPassword)) {
					return WalletHandlers.fail(WalletHandlers.BAD_PIN, "支付密码错误");
				}
				if (o.amountFen > a.balanceFen) {
					return WalletHandlers.fail(WalletHandlers.NO_MONEY, "账户余额不足");
				}
				a.balanceFen -= o.amountFen;
			} else if (boundCard(data, u, from) == null) {
				return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
			}
			o.payCard = from;
			o.state = "1";
		}
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "还款成功"));
	}

	static List<GatewayData.HistoryData> historyOf(GatewayData data, GatewayData.User u) {
		List<GatewayData.HistoryData> list = data.history.get(u.ssid);
		if (list == null) {
			list = new ArrayList<GatewayData.HistoryData>();
			data.history.put(u.ssid, list);
		}
		return list;
	}

	/** A repayment reminder for one card, kept as history data of type "repay_waring". */
	static Reply repayReminder(Request r) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		String cardNo = r.get("cardNo");
		if (WalletHandlers.empty(cardNo)) {
			return WalletHandlers.fail(NO_CARD, "卡号不能为空");
		}
		synchronized (r.data) {
			List<GatewayData.HistoryData> list = historyOf(r.data, u);
			GatewayData.HistoryData h = null;
			for (GatewayData.HistoryData x : list) {
				if ("repay_waring".equals(x.dataType) && cardNo.equals(x.fields.get("cardNo"))) {
					h = x;
				}
			}
			if (h == null) {
				h = new GatewayData.HistoryData();
				h.dataNo = r.data.hex(4);
				h.dataType = "repay_waring";
				list.add(h);
			}
			for (String key : r.json.keySet()) {
				h.fields.put(key, r.get(key));
			}
		}
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "设置成功"));
	}

	/** Saved data by type: list ("dataList" with each record's dataDetail), add or replace, delete. */
	static Reply history(Request r, String op) {
		GatewayData.User u = WalletHandlers.user(r);
		if (u == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "用户不存在");
		}
		String type = r.get("dataType");
		synchronized (r.data) {
			List<GatewayData.HistoryData> list = historyOf(r.data, u);
			if ("get".equals(op)) {
				JSONArray rows = new JSONArray();
				for (GatewayData.HistoryData h : list) {
					if (h.dataType.equals(type)) {
						JSONObject row = new JSONObject(true);
						row.put("dataNo", h.dataNo);
						String detail = h.fields.get("dataDetail");
						row.put("dataDetail", detail == null ? new JSONObject() : JSON.parseObject(detail));
						rows.add(row);
					}
				}
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "成功");
				json.put("dataList", rows);
				return Reply.ok(json);
			}
			String dataNo = r.get("dataNo");
			GatewayData.HistoryData found = null;
			for (GatewayData.HistoryData h : list) {
				if (h.dataType.equals(type) && h.dataNo.equals(dataNo)) {
					found = h;
				}
			}
			if ("delete".equals(op)) {
				if (found == null) {
					return WalletHandlers.fail(NO_ORDER, "记录不存在");
				}
				list.remove(found);
				return Reply.ok(WalletHandlers.result(WalletHandlers.OK, "删除成功"));
			}
			if (found == null) {
				found = new GatewayData.HistoryData();
				found.dataNo = WalletHandlers.empty(dataNo) ? r.data.hex(4) : dataNo;
				found.dataType = type;
				list.add(found);
			}
			Object detail = r.json.get("dataDetail");
			found.fields.put("dataDetail", detail == null ? "{}" : detail.toString());
			JSONObject json = WalletHandlers.result(WalletHandlers.OK, "保存成功");
			json.put("dataNo", found.dataNo);
			return Reply.ok(json);
		}
	}
}
