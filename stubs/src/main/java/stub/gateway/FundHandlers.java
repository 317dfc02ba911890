package stub.gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the money fund (the TTF_* tags). One fund account per user
 * (GatewayData.funds): open it with one of the user's cards, change that card, cash in from the card or the
 * wallet, cash out fast or normally, the receive and income days, limits, records, daily profits and the
 * yield series, the trade-notify switch and closing. Amounts are in fen, as the app sends them. Profit is added
 * for each whole day since the last reply, from the balance and the annual rate the stand-in holds
 * (GatewayData.fundRatePercent). Business failures come back as errCode/errInfo, as the app reads them.
 */
final class FundHandlers {

	static final String NO_FUND = "2001";
	static final String NO_CARD = "2002";
	static final String HAS_MONEY = "2003";

	/** Days of the yield series that the home chart draws (its longest range is 60). */
	static final int SERIES_DAYS = 60;

	private FundHandlers() {
	}

	private interface Call {
		Reply handle(GatewayServer server, Request r, GatewayData.User u) throws Exception;
	}

	private static void add(final GatewayServer server, FunctionTagTable tag, final Call call) {
		server.addHandler(tag.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				GatewayData.User u = WalletHandlers.user(r);
				if (u == null) {
					return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
				}
				synchronized (r.data) {
					GatewayData.Fund f = r.data.funds.get(u.ssid);
					if (f != null) {
						accrue(r.data, f, today());
					}
					return call.handle(server, r, u);
				}
			}
		});
	}

	static void register(GatewayServer server) {
		add(server, FunctionTagTable.TTF_ACCOUNT_INFO, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return accountInfo(r.data, r.data.funds.get(u.ssid));
			}
		});
		add(server, FunctionTagTable.TTF_TRADE_HISTORY_UNKNOW_STATE, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
				json.put("unknowStatus", "0");
				return Reply.ok(json);
			}
		});
		Call cards = new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return cards(r.data, u);
			}
		};
		add(server, FunctionTagTable.TTF_CARDBIND_AMOUNTLIMIT, cards);
		add(server, FunctionTagTable.TTF_CARD_BIND_QUERY, cards);
		add(server, FunctionTagTable.TTF_OPEN_ACCOUNT, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return open(r, u);
			}
		});
		add(server, FunctionTagTable.TTF_CHANGE_CARD_QUERY, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = openFund(r.data, u);
				if (f == null) {
					return WalletHandlers.fail(NO_FUND, "账户未开通");
				}
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
				json.put("canChangBankCard", f.balanceFen > 0 ? "2" : "1");
				return Reply.ok(json);
			}
		});
		add(server, FunctionTagTable.TTF_CHANGE_CARD, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return changeCard(s, r, u);
			}
		});
		add(server, FunctionTagTable.TTF_TRADE_LIMIT, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return limits(r.data.funds.get(u.ssid), r.get("transType"));
			}
		});
		add(server, FunctionTagTable.TTF_INCOME_DAY, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
				json.put("profitDate", day(today(), 1));
				return Reply.ok(json);
			}
		});
		add(server, FunctionTagTable.TTF_RECEIVE_DATE, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
				json.put("intoAcctDate", day(today(), 1));
				return Reply.ok(json);
			}
		});
		add(server, FunctionTagTable.TTF_CASHIN, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return cashIn(s, r, u, false);
			}
		});
		add(server, FunctionTagTable.TTF_ACCOUNT_CASHIN, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return cashIn(s, r, u, true);
			}
		});
		add(server, FunctionTagTable.TTF_CASHOUT_FAST, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return cashOut(s, r, u, true);
			}
		});
		add(server, FunctionTagTable.TTF_CASHOUT, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return cashOut(s, r, u, false);
			}
		});
		add(server, FunctionTagTable.TTF_CASHIN_RECORD_QUERY, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = r.data.funds.get(u.ssid);
				return page(r, f == null ? new ArrayList<GatewayData.FundRecord>() : f.cashIns, false);
			}
		});
		add(server, FunctionTagTable.TTF_CASHOUT_RECORD_QUERY, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = r.data.funds.get(u.ssid);
				return page(r, f == null ? new ArrayList<GatewayData.FundRecord>() : f.cashOuts, true);
			}
		});
		add(server, FunctionTagTable.TTF_PROFITS, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return profits(r, r.data.funds.get(u.ssid));
			}
		});
		add(server, FunctionTagTable.TTF_PROFITS_RATE, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				return rates(r.data);
			}
		});
		add(server, FunctionTagTable.TTF_TRADE_NOTIFICATION_QUERY, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = openFund(r.data, u);
				if (f == null) {
					return WalletHandlers.fail(NO_FUND, "账户未开通");
				}
				JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
				json.put("status", f.notify);
				return Reply.ok(json);
			}
		});
		add(server, FunctionTagTable.TTF_TRADE_NOTIFICATION_SET, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = openFund(r.data, u);
				if (f == null) {
					return WalletHandlers.fail(NO_FUND, "账户未开通");
				}
				String status = r.get("status");
				if (!"0".equals(status) && !"1".equals(status)) {
					return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "参数有误");
				}
				f.notify = status;
				return Reply.ok(WalletHandlers.result(WalletHandlers.OK, ""));
			}
		});
		add(server, FunctionTagTable.TTF_CANCEL_ACCOUNT, new Call() {
			public Reply handle(GatewayServer s, Request r, GatewayData.User u) {
				GatewayData.Fund f = openFund(r.data, u);
				if (f == null) {
					return WalletHandlers.fail(NO_FUND, "账户未开通");
				}
				if (f.balanceFen > 0) {
					return WalletHandlers.fail(HAS_MONEY, "日日生金存在可用金额或在途金额,无法完成注销.");
				}
				f.closed = true;
				return Reply.ok(WalletHandlers.result(WalletHandlers.OK, ""));
			}
		});
	}

	/** The user's fund account when it is open and not closed, else null. */
	static GatewayData.Fund openFund(GatewayData data, GatewayData.User u) {
		GatewayData.Fund f = data.funds.get(u.ssid);
		return f == null || f.closed ? null : f;
	}

	static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** yyyyMMdd moved by days. */
	static String day(String yyyyMMdd, int days) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(yyyyMMdd));
			c.add(Calendar.DAY_OF_MONTH, days);
			return f.format(c.getTime());
		} catch (ParseException e) {
			throw new IllegalArgumentException(yyyyMMdd);
		}
	}

	/** One day's profit on a balance: balance × rate / 365, in whole fen, half up. */
	static long dayProfit(long balanceFen, double ratePercent) {
		return new BigDecimal(balanceFen).multiply(BigDecimal.valueOf(ratePercent))
				.divide(new BigDecimal(36500), 0, RoundingMode.HALF_UP).longValue();
	}

	/** Profit per ten thousand yuan for one day, in yuan with four decimals. */
	static String perTenThousand(double ratePercent) {
		return BigDecimal.valueOf(ratePercent).multiply(new BigDecimal(100))
				.divide(new BigDecimal(365), 4, RoundingMode.HALF_UP).toPlainString();
	}

	/** Adds the profit of each whole day from accruedTo up to (not including) today, and records it. */
	static void accrue(GatewayData data, GatewayData.Fund f, String today) {
		if (f.closed || f.accruedTo == null) {
			return;
		}
		while (f.accruedTo.compareTo(today) < 0) {
			long p = dayProfit(f.balanceFen, data.fundRatePercent);
			f.balanceFen += p;
			f.totalProfitFen += p;
			f.dayProfitFen = p;
			GatewayData.FundRecord rec = new GatewayData.FundRecord();
			rec.date = f.accruedTo;
			rec.time = "000000";
			rec.amountFen = p;
			f.profits.add(rec);
			f.accruedTo = day(f.accruedTo, 1);
		}
	}

	static Reply accountInfo(GatewayData data, GatewayData.Fund f) {
		boolean open = f != null && !f.closed;
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("createTime", "");
		json.put("fundUserNo", open ? f.ssid : "");
		json.put("fundCode", "000001");
		json.put("fundName", "日日生金");
		json.put("acctStatus", open ? "1" : "0");
		json.put("fundAcctStatus", open ? "1" : "0");
		json.put("status", f != null && f.closed ? "0" : "1");
		long balance = open ? f.balanceFen : 0;
		json.put("totalFund", String.valueOf(balance));
		json.put("canDraw", String.valueOf(balance));
		json.put("shares", String.valueOf(balance));
		json.put("transitFund", "0");
		json.put("depositFund", "0");
		json.put("redeemFund", "0");
		json.put("notTransferProfit", "0");
		json.put("dayProfit", String.valueOf(open ? f.dayProfitFen : 0));
		json.put("totalProfit", String.valueOf(open ? f.totalProfitFen : 0));
		json.put("netValue", "1.0000");
		json.put("transDate", today());
		json.put("srcReqSettleDate", today());
		json.put("bindcardId", "");
		json.put("bindcardNo", open ? f.cardNo : "");
		json.put("bankCode", open ? f.bankCode : "");
		json.put("bankName", open ? f.bankName : "");
		json.put("payChannel", "01");
		json.put("profitPerTenThousand", perTenThousand(data.fundRatePercent));
		json.put("sevenDayYearRate", rate(data.fundRatePercent));
		// The chart's series: [["MM-dd","value"], ...], oldest first; seven-day rates as fractions.
		JSONArray perTenThousands = new JSONArray();
		JSONArray sevenDayRates = new JSONArray();
		String today = today();
		for (int i = SERIES_DAYS; i >= 1; i--) {
			String d = day(today, -i);
			String md = d.substring(4, 6) + "-" + d.substring(6, 8);
			perTenThousands.add(pair(md, perTenThousand(data.fundRatePercent)));
			sevenDayRates.add(pair(md, BigDecimal.valueOf(data.fundRatePercent)
					.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP).toPlainString()));
		}
		json.put("profitPerTenThousands", perTenThousands.toJSONString());
		json.put("sevenDayYearRates", sevenDayRates.toJSONString());
		return Reply.ok(json);
	}

	private static JSONArray pair(String a, String b) {
		JSONArray p = new JSONArray();
		p.add(a);
		p.add(b);
		return p;
	}

	static String rate(double percent) {
		return BigDecimal.valueOf(percent).setScale(4, RoundingMode.HALF_UP).toPlainString();
	}

	/** What each bank lets the fund take from one of its cards, in yuan: bank code, single, day, month. */
	static final String[][] BANK_LIMITS = { { "0102", "20000", "50000", "200000" },
			{ "0103", "10000", "50000", "500000" }, { "0104", "50000", "100000", "1000000" },
			{ "0105", "50000", "200000", "1000000" }, { "0301", "20000", "100000", "500000" },
			{ "0308", "50000", "200000", "1000000" } };

	/** The card limits of a bank in yuan (single, day, month); a bank not listed allows the least. */
	static long[] cardLimits(String bankCode) {
		for (String[] b : BANK_LIMITS) {
			if (b[0].equals(bankCode)) {
				return new long[] { Long.parseLong(b[1]), Long.parseLong(b[2]), Long.parseLong(b[3]) };
			}
		}
		return new long[] { 10000, 50000, 200000 };
	}

	static Reply cards(GatewayData data, GatewayData.User u) {
		List<GatewayData.Card> list = data.cards.get(u.ssid);
		JSONArray detail = new JSONArray();
		if (list != null) {
			int id = 1;
			for (GatewayData.Card c : list) {
				JSONObject item = new JSONObject(true);
				item.put("ID", String.valueOf(id++));
				item.put("bankCode", c.bankCode == null ? "" : c.bankCode);
				item.put("bankName", c.bankName == null ? "" : c.bankName);
				item.put("cardNo", c.cardNo);
				item.put("cardType", c.cardType == null ? "" : c.cardType);
				// The bank's limits in fen, as the trading limits.
				long[] l = cardLimits(c.bankCode);
				item.put("limitAmt", String.valueOf(l[0] * 100));
				item.put("dayLimitAmt", String.valueOf(l[1] * 100));
				item.put("monLimitAmt", String.valueOf(l[2] * 100));
				item.put("ukeyAgreement", "0");
				detail.add(item);
			}
		}
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("rowCount", String.valueOf(detail.size()));
		json.put("detail", detail);
		return Reply.ok(json);
	}

	static GatewayData.Card card(GatewayData data, GatewayData.User u, String cardNo) {
		List<GatewayData.Card> list = data.cards.get(u.ssid);
		if (list != null && cardNo != null) {
			for (GatewayData.Card c : list) {
				if (cardNo.equals(c.cardNo)) {
					return c;
				}
			}
		}
		return null;
	}

	static Reply open(Request r, GatewayData.User u) {
		GatewayData.Fund f = r.data.funds.get(u.ssid);
		if (f != null && !f.closed) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "账户已开通");
		}
		GatewayData.Card c = card(r.data, u, r.get("bankCardNo"));
		if (c == null) {
			return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
		}
		f = new GatewayData.Fund();
		f.ssid = u.ssid;
		f.cardNo = c.cardNo;
		f.bankCode = c.bankCode;
		f.bankName = c.bankName;
		f.accruedTo = today();
		r.data.funds.put(u.ssid, f);
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, ""));
	}

	/** The pay password checked against the user's wallet, else a failure reply. */
	static Reply checkPin(GatewayServer server, Request r, GatewayData.User u) {
		GatewayData.Account a = r.data.accounts.get(u.ssid);
		if (a == null) {
			return WalletHandlers.fail(WalletHandlers.NO_ACCOUNT, "账户不存在");
		}
		String p = WalletHandlers.pin(server, r.get("accountPIN"));
		if (WalletHandlers.empty(p) || !p.equals(a.payPassword)) {
			return WalletHandlers.fail(WalletHandlers.BAD_PIN, "支付密码输入错误");
		}
		return null;
	}

	static Reply changeCard(GatewayServer server, Request r, GatewayData.User u) {
		GatewayData.Fund f = openFund(r.data, u);
		if (f == null) {
			return WalletHandlers.fail(NO_FUND, "账户未开通");
		}
		Reply bad = checkPin(server, r, u);
		if (bad != null) {
			return bad;
		}
		if (f.balanceFen > 0) {
			return WalletHandlers.fail(HAS_MONEY, "有持有份额，暂时不能进行换卡操作。");
		}
		GatewayData.Card c = card(r.data, u, r.get("bankCardNo"));
		if (c == null) {
			return WalletHandlers.fail(NO_CARD, "请选择已绑定的银行卡");
		}
		f.cardNo = c.cardNo;
		f.bankCode = c.bankCode;
		f.bankName = c.bankName;
		return Reply.ok(WalletHandlers.result(WalletHandlers.OK, ""));
	}

	/**
	 * Single limit per trade type in fen: 0 cash in from card (the limit of the fund's card's bank), 1 from the
	 * wallet, 2 fast cash out, 3 normal.
	 */
	static long singleLimit(GatewayData.Fund f, String transType) {
		if ("0".equals(transType) && f != null) {
			return cardLimits(f.bankCode)[0] * 100;
		}
		if ("2".equals(transType)) {
			return 500000L;
		}
		if ("3".equals(transType)) {
			return 0L;
		}
		return 5000000L;
	}

	static long dailyLimit(GatewayData.Fund f, String transType) {
		if ("0".equals(transType) && f != null) {
			return cardLimits(f.bankCode)[1] * 100;
		}
		if ("2".equals(transType)) {
			return 1000000L;
		}
		if ("3".equals(transType)) {
			return 0L;
		}
		return 20000000L;
	}

	/** Amount and count of today's trades of one type. */
	static long[] usedToday(GatewayData.Fund f, String transType) {
		long amount = 0, count = 0;
		if (f != null) {
			List<GatewayData.FundRecord> list = "0".equals(transType) || "1".equals(transType) ? f.cashIns
					: f.cashOuts;
			String today = today();
			for (GatewayData.FundRecord rec : list) {
				if (transType.equals(rec.way) && today.equals(rec.date)) {
					amount += rec.amountFen;
					count++;
				}
			}
		}
		return new long[] { amount, count };
	}

	/**
	 * Limit items as the screens read them: type 0 a limit, 4 the amount used, 2 a count limit, 5 the count used;
	 * cycle S single, D day, M month. An empty amount means no limit (normal cash out has none).
	 */
	static Reply limits(GatewayData.Fund f, String transType) {
		if (!"0".equals(transType) && !"1".equals(transType) && !"2".equals(transType) && !"3".equals(transType)) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "交易类型有误");
		}
		long single = singleLimit(f, transType), daily = dailyLimit(f, transType);
		long[] used = usedToday(f, transType);
		JSONArray detail = new JSONArray();
		detail.add(limit(transType, "0", "S", single == 0 ? "" : String.valueOf(single)));
		detail.add(limit(transType, "0", "D", daily == 0 ? "" : String.valueOf(daily)));
		detail.add(limit(transType, "4", "D", String.valueOf(used[0])));
		detail.add(limit(transType, "0", "M", ""));
		detail.add(limit(transType, "4", "M", "0"));
		detail.add(limit(transType, "2", "D", "10"));
		detail.add(limit(transType, "5", "D", String.valueOf(used[1])));
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("rowCount", String.valueOf(detail.size()));
		json.put("detail", detail);
		return Reply.ok(json);
	}

	private static JSONObject limit(String transType, String type, String cycle, String amt) {
		JSONObject item = new JSONObject(true);
		item.put("transType", transType);
		item.put("type", type);
		item.put("cycle", cycle);
		item.put("amt", amt);
		return item;
	}

	/** A limit failure for amt of the trade type, or null. */
	static Reply overLimit(GatewayData.Fund f, String transType, long amt) {
		long single = singleLimit(f, transType), daily = dailyLimit(f, transType);
		if (single > 0 && amt > single) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "超过单笔限额");
		}
		if (daily > 0 && amt + usedToday(f, transType)[0] > daily) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "超过单日限额");
		}
		return null;
	}

	static GatewayData.FundRecord record(long amt, String way) {
		GatewayData.FundRecord rec = new GatewayData.FundRecord();
		Date now = new Date();
		rec.date = new SimpleDateFormat("yyyyMMdd").format(now);
		rec.time = new SimpleDateFormat("HHmmss").format(now);
		rec.amountFen = amt;
		rec.way = way;
		return rec;
	}

	static Reply cashIn(GatewayServer server, Request r, GatewayData.User u, boolean fromWallet) {
		GatewayData.Fund f = openFund(r.data, u);
		if (f == null) {
			return WalletHandlers.fail(NO_FUND, "账户未开通");
		}
		long amt = fen(r.get("transAmt"));
		if (amt <= 0) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "金额有误");
		}
		Reply bad = checkPin(server, r, u);
		if (bad != null) {
			return bad;
		}
		String way = fromWallet ? "1" : "0";
		bad = overLimit(f, way, amt);
		if (bad != null) {
			return bad;
		}
		if (fromWallet) {
			GatewayData.Account a = r.data.accounts.get(u.ssid);
			if (amt > a.balanceFen) {
				return WalletHandlers.fail(WalletHandlers.NO_MONEY, "账户余额不足");
			}
			a.balanceFen -= amt;
		} else if (!f.cardNo.equals(r.get("bankCardNo"))) {
			return WalletHandlers.fail(NO_CARD, "请使用绑定的银行卡");
		}
		f.balanceFen += amt;
		f.cashIns.add(record(amt, way));
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("fundTransDay", today());
		json.put("profitDay", day(today(), 1));
		return Reply.ok(json);
	}

	static Reply cashOut(GatewayServer server, Request r, GatewayData.User u, boolean fast) {
		GatewayData.Fund f = openFund(r.data, u);
		if (f == null) {
			return WalletHandlers.fail(NO_FUND, "账户未开通");
		}
		long amt = fen(r.get("transAmt"));
		if (amt <= 0) {
			return WalletHandlers.fail(WalletHandlers.BAD_INPUT, "金额有误");
		}
		Reply bad = checkPin(server, r, u);
		if (bad != null) {
			return bad;
		}
		if (amt > f.balanceFen) {
			return WalletHandlers.fail(WalletHandlers.NO_MONEY, "转出金额超过了您的可转金额");
		}
		String way = fast ? "2" : "3";
		bad = overLimit(f, way, amt);
		if (bad != null) {
			return bad;
		}
		f.balanceFen -= amt;
		f.cashOuts.add(record(amt, way));
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		if (!fast) {
			json.put("fundTransDay", today());
			json.put("nextFundTransDay", day(today(), 1));
		}
		return Reply.ok(json);
	}

	/** Newest first, pageSize rows (10 when not sent) from currentPage (1 when not sent). */
	static Reply page(Request r, List<GatewayData.FundRecord> rows, boolean out) {
		int pageSize = number(r.json.getString("pageSize"), 10);
		int pageNo = number(r.json.getString("currentPage"), 1);
		List<GatewayData.FundRecord> newest = new ArrayList<GatewayData.FundRecord>(rows);
		java.util.Collections.reverse(newest);
		JSONArray detail = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < newest.size() && i < pageNo * pageSize; i++) {
			GatewayData.FundRecord rec = newest.get(i);
			JSONObject item = new JSONObject(true);
			item.put("transDate", rec.date);
			item.put("transTime", rec.time);
			item.put("transStatus", "0");
			if (out) {
				item.put("redeemShare", BigDecimal.valueOf(rec.amountFen, 2).toPlainString());
			} else {
				item.put("transAmt", String.valueOf(rec.amountFen));
			}
			detail.add(item);
		}
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("rowCount", String.valueOf(rows.size()));
		json.put("pageCount", String.valueOf(Math.max(1, (rows.size() + pageSize - 1) / pageSize)));
		json.put("pageNo", String.valueOf(pageNo));
		json.put("detail", detail);
		return Reply.ok(json);
	}

	/** An amount in fen as the screens send it ("10000.0"); -1 when it is not a whole number of fen. */
	static long fen(String amount) {
		try {
			return new BigDecimal(amount.trim()).setScale(0, RoundingMode.UNNECESSARY).longValueExact();
		} catch (Exception e) {
			return -1;
		}
	}

	static int number(String s, int otherwise) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : otherwise;
		} catch (Exception e) {
			return otherwise;
		}
	}

	static Reply profits(Request r, GatewayData.Fund f) {
		JSONArray detail = new JSONArray();
		if (f != null) {
			for (int i = f.profits.size() - 1; i >= 0; i--) {
				GatewayData.FundRecord rec = f.profits.get(i);
				JSONObject item = new JSONObject(true);
				item.put("transDate", rec.date);
				item.put("dayProfit", String.valueOf(rec.amountFen));
				item.put("fundAcctNo", f.ssid);
				item.put("fundCode", "000001");
				item.put("fundUserNo", f.ssid);
				item.put("notTransferProfit", "0");
				detail.add(item);
			}
		}
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("rowCount", String.valueOf(detail.size()));
		json.put("pageCount", "1");
		json.put("pageNo", "1");
		json.put("detail", detail);
		return Reply.ok(json);
	}

	/** The daily per-ten-thousand profit and seven-day rate, oldest first (the lists show them newest on top). */
	static Reply rates(GatewayData data) {
		JSONArray detail = new JSONArray();
		String today = today();
		for (int i = SERIES_DAYS; i >= 1; i--) {
			JSONObject item = new JSONObject(true);
			item.put("transDate", day(today, -i));
			item.put("fundCode", "000001");
			item.put("fundName", "日日生金");
			item.put("netValue", "1.0000");
			item.put("profitPerTenThousand", perTenThousand(data.fundRatePercent));
			item.put("sevenDayYearRate", rate(data.fundRatePercent));
			detail.add(item);
		}
		JSONObject json = WalletHandlers.result(WalletHandlers.OK, "");
		json.put("rowCount", String.valueOf(detail.size()));
		json.put("detail", detail);
		return Reply.ok(json);
	}
}
