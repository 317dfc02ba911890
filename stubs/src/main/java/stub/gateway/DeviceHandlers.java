package stub.gateway;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the card-reader functions. It holds the issuing bank's
 * side of the test cards (PIN, balance) and, per user, the bound reader boxes and the cards bound to them.
 * <ul>
 * <li>Pay by swiped card (the order's own tag, BILL_PAY "200_1001"): the card comes from track 2, either the
 * ME30's clear BCD track (track2DataKsn with a trackKsn, "...D..." hex) or the audio box's track that it
 * encrypts with the gateway's card key (RSA, hex or Base64); the PIN from the ISO 9564 format-0 block, or for an IC
 * card (saleType 10), which checks the PIN itself, its cryptogram in field 55 over the amount; the amount in fen is
 * debited from the card.</li>
 * <li>Card number from a track (CARD_TRACK_INFO, CARD_TRACK_INFO_FOR_GET_CARD_DETAIL).</li>
 * <li>Reader box bind, query and unbind (BOX_BIND, BOX_DETAIL_QUERY, BOX_UNBIND); cards on the box: bind,
 * query, unbind (BOX_CARD_BIND, BOX_CARD_BIND_QUERY, BOX_CARD_BIND_UNBIND).</li>
 * <li>IC-card service orders (IC_SERVICE_BALANCE_ORDER, IC_SERVICE_QUANCUN_ORDER, _INQUIRY) and the load of a
 * load order ("800_1103"): the card's cryptogram is checked, its account is debited, the order keeps the card and
 * the answer carries the ARPC (tag 91) that the card checks before it raises its e-cash balance; the reader's
 * notice of the IC transaction's end (NOTIFICATION_SEND).</li>
 * </ul>
 */
public final class DeviceHandlers {

	/** The issuing bank's record of a card. */
	public static final class BankCard {
		public final String pan;
		public final String pin;
		public final String bankName;
		public long balanceFen;
		/** The chip's application key (hex), which the bank issued into the card. */
		public final String key;

		BankCard(String pan, String pin, String bankName, long balanceFen, String key) {
			this.pan = pan;
			this.pin = pin;
			this.bankName = bankName;
			this.balanceFen = balanceFen;
			this.key = key;
		}

		/**
		 * Whether an IC card's field 55 carries this card's cryptogram (9F26): the first 8 bytes of HmacSHA256
		 * under the card's key over 9F02 (amount) | 9F37 (unpredictable number) | 9F36 (ATC).
		 */
		public boolean cryptogramValid(byte[] field55) {
			com.newland.mtype.tlv.TLVPackage tlv = new com.newland.mtype.tlv.TLVPackage();
			tlv.unpack(field55);
			byte[] arqc = tlv.getValue(0x9F26);
			try {
				byte[] mine = mac(tlv.getValue(0x9F02), tlv.getValue(0x9F37), tlv.getValue(0x9F36));
				return arqc != null && java.security.MessageDigest.isEqual(mine, arqc);
			} catch (RuntimeException e) {
				return false;
			}
		}

		/** The first 8 bytes of HmacSHA256 under the card's key over the parts; the ARPC is over ARQC | 8A. */
		public byte[] mac(byte[]... parts) {
			try {
				javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
				mac.init(new javax.crypto.spec.SecretKeySpec(
						com.newland.mtype.util.ISOUtils.hex2byte(key), "HmacSHA256"));
				for (byte[] part : parts) {
					mac.update(part);
				}
				return java.util.Arrays.copyOf(mac.doFinal(), 8);
			} catch (java.security.GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A card bound to a user's reader box. */
	static final class BoxCard {
		String cardNo;
		String alias;
		String bankName;
		String boundTime;
		int transCount;
	}

	/** A user's reader box and its cards. */
	static final class Box {
		String boxSid;
		String idType;
		String idNo;
		String name;
		final List<BoxCard> cards = new ArrayList<BoxCard>();
	}

	/** The test card of the simulated readers (their default PAN), as its bank knows it. */
	public static final String TEST_PAN = "6222021001115678901";
	public static final String TEST_PIN = "123456";

	/** Card number -> bank record. */
	public static final Map<String, BankCard> BANK = new LinkedHashMap<String, BankCard>();

	static {
		BANK.put(TEST_PAN, new BankCard(TEST_PAN, TEST_PIN, "中国工商银行", 1000000L,
				"00112233445566778899AABBCCDDEEFF"));
	}

	/** Per gateway: ssid -> the user's box. */
	private static final Map<GatewayData, Map<String, Box>> BOXES = new WeakHashMap<GatewayData, Map<String, Box>>();

	private DeviceHandlers() {
	}

	private interface Body {
		Reply run(Request r) throws Exception;
	}

	private static void add(GatewayServer server, String tag, final Body body) {
		server.addHandler(tag, new Handler() {
			public Reply handle(Request r) throws Exception {
				return body.run(r);
			}
		});
	}

	static void register(final GatewayServer server) {
		add(server, FunctionTagTable.BILL_PAY.getFunctionTag(), new Body() {
			public Reply run(Request r) throws Exception {
				return cardPay(server, r);
			}
		});
		Body cardInfo = new Body() {
			public Reply run(Request r) throws Exception {
				return cardInfo(server, r);
			}
		};
		add(server, FunctionTagTable.CARD_TRACK_INFO.getFunctionTag(), cardInfo);
		add(server, FunctionTagTable.CARD_TRACK_INFO_FOR_GET_CARD_DETAIL.getFunctionTag(), cardInfo);
		add(server, FunctionTagTable.BOX_BIND.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return boxBind(r);
			}
		});
		add(server, FunctionTagTable.BOX_DETAIL_QUERY.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return boxQuery(r);
			}
		});
		add(server, FunctionTagTable.BOX_UNBIND.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return boxUnbind(r);
			}
		});
		add(server, FunctionTagTable.BOX_CARD_BIND.getFunctionTag(), new Body() {
			public Reply run(Request r) throws Exception {
				return boxCardBind(server, r);
			}
		});
		add(server, FunctionTagTable.BOX_CARD_BIND_QUERY.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return boxCardQuery(r);
			}
		});
		add(server, FunctionTagTable.BOX_CARD_BIND_UNBIND.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return boxCardUnbind(r);
			}
		});
		add(server, FunctionTagTable.IC_SERVICE_BALANCE_ORDER.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return icOrder(r, "IC余额查询", 0L);
			}
		});
		add(server, FunctionTagTable.IC_SERVICE_QUANCUN_ORDER.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return icOrder(r, "电子现金圈存", parseFen(r.get("amount")));
			}
		});
		add(server, FunctionTagTable.IC_SERVICE_QUANCUN_ORDER_INQUIRY.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return icOrderInquiry(r);
			}
		});
		// the load itself: its tag is the one the load order's JSON names (QuancunActivity.buildOrderJson)
		add(server, "800_1103", new Body() {
			public Reply run(Request r) {
				return icLoad(server, r);
			}
		});
		add(server, FunctionTagTable.NOTIFICATION_SEND.getFunctionTag(), new Body() {
			public Reply run(Request r) {
				return icNotification(r);
			}
		});
	}

	/** The gateway's card key as the readers are given it: X.509, Base64 (the umsbox.rsa.publicKey setting). */
	public static String cardPublicKeyX509(GatewayServer server) throws Exception {
		PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
				GatewayKeys.modulus(server.cardKey), GatewayKeys.publicExponent(server.cardKey)));
		return Base64.getEncoder().encodeToString(pub.getEncoded());
	}

	// ------------------------------------------------------------------ tracks and PINs

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String first(Request r, String... keys) {
		for (String k : keys) {
			String v = r.get(k);
			if (!empty(v)) {
				return v;
			}
		}
		return null;
	}

	static byte[] hexToBytes(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	/**
	 * The card number in a track 2 as the readers send it: the ME30's clear BCD ("6222...D3012...F"), or the
	 * box's 128-byte RSA block (hex or Base64) holding the ASCII track ("6222...=3012..."). null when the track
	 * can't be read.
	 */
	static String panFromTrack(GatewayServer server, String track) {
		if (empty(track)) {
			return null;
		}
		try {
			String text;
			if (track.matches("[0-9A-Fa-f]+") && track.length() == 256) {
				text = rsaTrack(server, hexToBytes(track));
			} else if (track.matches("[0-9A-Fa-f]+")) {
				text = track.toUpperCase();
			} else {
				text = rsaTrack(server, Base64.getDecoder().decode(track));
			}
			String pan = text.split("[D=]")[0];
			return pan.matches("\\d{12,19}") ? pan : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** A 128-byte track block: RSA under the card key, or (a box without the key) the ASCII track padded with zeros. */
	private static String rsaTrack(GatewayServer server, byte[] block) throws Exception {
		byte[] plain;
		try {
			plain = GatewayCrypto.rsaDecrypt(block, server.cardKey);
		} catch (Exception e) {
			plain = block;
		}
		int n = 0;
		while (n < plain.length && plain[n] != 0) {
			n++;
		}
		return new String(plain, 0, n, StandardCharsets.US_ASCII);
	}

	/** The PIN in an ISO 9564 format-0 block (hex) for the card, or null. */
	public static String pinFromBlock(String blockHex, String pan) {
		if (empty(blockHex) || !blockHex.matches("[0-9A-Fa-f]{16}") || pan.length() < 13) {
			return null;
		}
		byte[] pb = hexToBytes(blockHex);
		byte[] ab = hexToBytes("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append(String.format("%02X", (pb[i] ^ ab[i]) & 0xFF));
		}
		int len = Integer.parseInt(sb.substring(0, 2));
		if (len < 4 || len > 12) {
			return null;
		}
		return sb.substring(2, 2 + len);
	}

	static String mask(String pan) {
		if (pan == null || pan.length() < 10) {
			return pan;
		}
		StringBuilder sb = new StringBuilder(pan.substring(0, 6));
		for (int i = 6; i < pan.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(pan.substring(pan.length() - 4)).toString();
	}

	/** A card number as the box screens show it: the first six digits, six stars, the last four. */
	static String boxMask(String pan) {
		return pan.length() < 10 ? pan : pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
	}

	public static long parseFen(String amount) {
		try {
			return Long.parseLong(amount.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static JSONObject result(String errCode, String respCode, String info) {
		JSONObject json = new JSONObject(true);
		json.put("errCode", errCode);
		json.put("respCode", respCode);
		json.put("errInfo", info);
		return json;
	}

	/**
	 * A refusal in the RespCode style: the app's tables (UserResponseParser.parseBoxAndCardBind,
	 * ResponseParser.parseVerifyResult) give a message only for their own codes, so refusals answer 9997 (未知错误).
	 */
	static final String REFUSED = "9997";

	/** The RespCode style of the box functions: "00000" success. */
	private static JSONObject resp(String code, String msg) {
		JSONObject json = new JSONObject(true);
		json.put("RespCode", code);
		json.put("RespMsg", msg);
		return json;
	}

	// ------------------------------------------------------------------ pay and card info

	/** Pay an order by a swiped card: the card, its PIN and its balance are checked, then the amount is debited. */
	static Reply cardPay(GatewayServer server, Request r) {
		if (r.session == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String track = first(r, "track2DataKsn", "Track2DataKsn", "track2", "Track2");
		String pan = panFromTrack(server, track);
		if (pan == null) {
			return Reply.ok(result("1001", "14", "无法识别的卡片，请重新刷卡"));
		}
		long amount = parseFen(r.get("amount"));
		if (amount <= 0) {
			return Reply.ok(result("1001", "13", "交易金额有误"));
		}
		synchronized (BANK) {
			BankCard card = BANK.get(pan);
			if (card == null) {
				return Reply.ok(result("1001", "14", "无效卡号"));
			}
			String pin = pinFromBlock(first(r, "personIdDataKsn", "PIN1"), pan);
			if (pin == null && !empty(r.get("personIdData1"))) {
				// the box pay's PIN: the secure keyboard's cipher
				pin = WalletHandlers.pin(server, r.get("personIdData1"));
			}
			String ic = "10".equals(r.get("saleType")) ? r.get("icCardData") : null;
			if (pin == null && !empty(ic)) {
				// an IC card has checked its PIN itself: the card's cryptogram over the amount authorises it
				if (!icAuthentic(card, ic, amount)) {
					return Reply.ok(result("1001", "05", "卡片认证失败"));
				}
			} else if (pin == null || !pin.equals(card.pin)) {
				return Reply.ok(result("1001", "55", "密码错误"));
			}
			if (card.balanceFen < amount) {
				return Reply.ok(result("1001", "51", "余额不足"));
			}
			card.balanceFen -= amount;
		}
		String orderId = first(r, "orderId");
		synchronized (r.data) {
			GatewayData.Order o = new GatewayData.Order();
			o.orderId = orderId != null ? orderId : r.data.hex(9);
			o.ssid = r.session.user.ssid;
			o.type = "card";
			o.state = "paid";
			o.amountFen = amount;
			o.time = now();
			o.memo = mask(pan);
			r.data.orders.put(o.orderId, o);
			orderId = o.orderId;
		}
		JSONObject out = result("0000", "00", "交易成功");
		out.put("orderId", orderId);
		out.put("amount", String.valueOf(amount));
		out.put("account", mask(pan));
		return Reply.ok(out);
	}

	/** Whether an IC request's field 55 (hex) carries the card's cryptogram over this amount (9F02). */
	static boolean icAuthentic(BankCard card, String field55, long amountFen) {
		try {
			byte[] f55 = hexToBytes(field55);
			com.newland.mtype.tlv.TLVPackage tlv = new com.newland.mtype.tlv.TLVPackage();
			tlv.unpack(f55);
			return card.cryptogramValid(f55)
					&& String.format("%012d", amountFen).equals(com.newland.mtype.util.ISOUtils.hexString(tlv.getValue(0x9F02)));
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** The full card number of a swiped track. */
	static Reply cardInfo(GatewayServer server, Request r) {
		String pan = panFromTrack(server, first(r, "track2DataKsn", "Track2DataKsn", "track2", "Track2"));
		if (pan == null) {
			JSONObject out = result("1001", "14", "无法识别的卡片，请重新刷卡");
			out.put("RespCode", "40014");
			return Reply.ok(out);
		}
		JSONObject out = result("0000", "00", "成功");
		out.put("RespCode", "00000");
		out.put("account", pan);
		out.put("Account", pan);
		BankCard card = BANK.get(pan);
		if (card != null) {
			out.put("bankName", card.bankName);
		}
		return Reply.ok(out);
	}

	// ------------------------------------------------------------------ reader boxes

	private static Map<String, Box> boxes(GatewayData data) {
		synchronized (BOXES) {
			Map<String, Box> m = BOXES.get(data);
			if (m == null) {
				m = new LinkedHashMap<String, Box>();
				BOXES.put(data, m);
			}
			return m;
		}
	}

	private static Box box(Request r) {
		return r.session == null ? null : boxes(r.data).get(r.session.user.ssid);
	}

	static Reply boxBind(Request r) {
		if (r.session == null) {
			return Reply.ok(resp("99014", "会话超时，请重新登录"));
		}
		String sid = r.get("BoxSid");
		if (empty(sid) || empty(r.get("IDNo")) || empty(r.get("Name"))) {
			return Reply.ok(resp(REFUSED, "绑定信息不完整"));
		}
		synchronized (BOXES) {
			Map<String, Box> all = boxes(r.data);
			for (Map.Entry<String, Box> e : all.entrySet()) {
				if (sid.equals(e.getValue().boxSid) && !e.getKey().equals(r.session.user.ssid)) {
					return Reply.ok(resp(REFUSED, "该刷卡器已被其他用户绑定"));
				}
			}
			Box b = new Box();
			b.boxSid = sid;
			b.idType = r.get("IDType");
			b.idNo = r.get("IDNo");
			b.name = r.get("Name");
			all.put(r.session.user.ssid, b);
		}
		return Reply.ok(resp("00000", "刷卡器绑定成功"));
	}

	static Reply boxQuery(Request r) {
		Box b = box(r);
		JSONObject out = resp("00000", b == null ? "未绑定刷卡器" : "查询成功");
		out.put("Boxsid", b == null ? "" : b.boxSid);
		out.put("identityState", b == null ? "01" : "02");
		return Reply.ok(out);
	}

	static Reply boxUnbind(Request r) {
		synchronized (BOXES) {
			Box b = box(r);
			if (b == null || !b.boxSid.equals(r.get("boxSid") != null ? r.get("boxSid") : r.get("BoxSid"))) {
				return Reply.ok(resp(REFUSED, "未绑定该刷卡器"));
			}
			boxes(r.data).remove(r.session.user.ssid);
		}
		return Reply.ok(resp("00000", "解绑成功"));
	}

	/** Bind the swiped card to the user's box: the track must carry the card number given. */
	static Reply boxCardBind(GatewayServer server, Request r) {
		if (r.session == null) {
			return Reply.ok(resp("99014", "会话超时，请重新登录"));
		}
		String cardNo = r.get("BankCardNo");
		String pan = panFromTrack(server, first(r, "Track2DataKsn", "Track2"));
		if (pan == null || empty(cardNo) || !(pan.equals(cardNo) || boxMask(pan).equals(cardNo))) {
			return Reply.ok(resp(REFUSED, "卡号与刷卡信息不符"));
		}
		if (empty(r.get("Name")) || empty(r.get("IDNo"))) {
			return Reply.ok(resp(REFUSED, "绑定信息不完整"));
		}
		synchronized (BOXES) {
			Map<String, Box> all = boxes(r.data);
			Box b = all.get(r.session.user.ssid);
			if (b == null) {
				b = new Box();
				b.boxSid = r.get("BoxSid");
				b.idNo = r.get("IDNo");
				b.name = r.get("Name");
				all.put(r.session.user.ssid, b);
			}
			for (BoxCard c : b.cards) {
				if (c.cardNo.equals(pan)) {
					return Reply.ok(resp(REFUSED, "该卡已绑定"));
				}
			}
			BoxCard c = new BoxCard();
			c.cardNo = pan;
			c.alias = r.get("CustomCardAlias");
			BankCard bank = BANK.get(pan);
			c.bankName = bank != null ? bank.bankName : "";
			c.boundTime = now();
			b.cards.add(c);
		}
		return Reply.ok(resp("00000", "银行卡绑定成功"));
	}

	static Reply boxCardQuery(Request r) {
		Box b = box(r);
		JSONObject out = resp("00000", "查询成功");
		out.put("IDNo", b == null || b.idNo == null ? "" : b.idNo);
		out.put("Name", b == null || b.name == null ? "" : b.name);
		JSONArray list = new JSONArray();
		if (b != null) {
			for (BoxCard c : b.cards) {
				JSONObject j = new JSONObject(true);
				j.put("BankCardNo", boxMask(c.cardNo));
				j.put("BoundTime", c.boundTime);
				j.put("TransCount", String.valueOf(c.transCount));
				j.put("CustomCardAlias", c.alias == null ? "" : c.alias);
				j.put("BankName", c.bankName);
				j.put("CardType", "0");
				list.add(j);
			}
		}
		out.put("BankDetails", list);
		out.put("TotalNum", String.valueOf(list.size()));
		return Reply.ok(out);
	}

	static Reply boxCardUnbind(Request r) {
		String cardNo = first(r, "BankCardNo", "bankCardNo");
		synchronized (BOXES) {
			Box b = box(r);
			if (b != null && cardNo != null) {
				for (BoxCard c : b.cards) {
					if (c.cardNo.equals(cardNo) || boxMask(c.cardNo).equals(cardNo)) {
						b.cards.remove(c);
						return Reply.ok(resp("00000", "解绑成功"));
					}
				}
			}
		}
		return Reply.ok(resp(REFUSED, "未绑定该银行卡"));
	}

	// ------------------------------------------------------------------ IC-card services

	static Reply icOrder(Request r, String memo, long amountFen) {
		if (r.session == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		if (amountFen < 0) {
			return Reply.ok(result("1001", "13", "金额有误"));
		}
		GatewayData.Order o = new GatewayData.Order();
		synchronized (r.data) {
			o.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + r.data.hex(5).substring(0, 10);
			o.ssid = r.session.user.ssid;
			o.type = "ic";
			o.state = "created";
			o.amountFen = amountFen;
			o.time = now();
			o.memo = memo;
			r.data.orders.put(o.orderId, o);
		}
		JSONObject out = result("0000", "00", "下单成功");
		out.put("orderId", o.orderId);
		out.put("orderTime", o.time);
		out.put("memo", memo);
		return Reply.ok(out);
	}

	/** Load an IC card from its account: the load order of the user, the card from its track, the amount debited. */
	static Reply icLoad(GatewayServer server, Request r) {
		if (r.session == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		GatewayData.Order o;
		synchronized (r.data) {
			o = r.data.orders.get(r.get("orderId"));
		}
		if (o == null || !o.ssid.equals(r.session.user.ssid) || !"ic".equals(o.type) || o.amountFen <= 0) {
			return Reply.ok(result("1001", "25", "订单不存在"));
		}
		if (!"created".equals(o.state)) {
			return Reply.ok(result("1001", "94", "订单已圈存"));
		}
		if (parseFen(r.get("amount")) != o.amountFen) {
			return Reply.ok(result("1001", "13", "交易金额有误"));
		}
		String pan = panFromTrack(server, first(r, "track2DataKsn", "track2"));
		String arpc;
		synchronized (BANK) {
			BankCard card = pan == null ? null : BANK.get(pan);
			if (card == null) {
				return Reply.ok(result("1001", "14", "无效卡号"));
			}
			if (!icAuthentic(card, r.get("icCardData"), o.amountFen)) {
				return Reply.ok(result("1001", "05", "卡片认证失败"));
			}
			if (card.balanceFen < o.amountFen) {
				return Reply.ok(result("1001", "51", "余额不足"));
			}
			card.balanceFen -= o.amountFen;
			com.newland.mtype.tlv.TLVPackage tlv = new com.newland.mtype.tlv.TLVPackage();
			tlv.unpack(hexToBytes(r.get("icCardData")));
			arpc = com.newland.mtype.util.ISOUtils.hexString(card.mac(tlv.getValue(0x9F26), hexToBytes("3030")));
		}
		String authNo;
		synchronized (r.data) {
			o.state = "paid";
			o.payCard = pan;
			o.time = now();
			authNo = r.data.hex(3);
		}
		JSONObject out = result("0000", "00", "圈存成功");
		out.put("orderId", o.orderId);
		out.put("authNo", authNo);
		// the issuer's answer to the card: its authentication data (tag 91: the ARPC over the card's cryptogram and
		// the response code, then that code) and the approval (8A "00")
		out.put("icCardData", "910A" + arpc + "3030" + "8A023030");
		out.put("icCardDataKsn", empty(r.get("icCardDataKsn")) ? "" : r.get("icCardDataKsn"));
		return Reply.ok(out);
	}

	/** The reader's notice that an IC transaction of the user's order has ended (TC, script result, reversal). */
	static Reply icNotification(Request r) {
		GatewayData.Order o;
		synchronized (r.data) {
			o = r.data.orders.get(r.get("orderId"));
		}
		if (o == null || r.session == null || !o.ssid.equals(r.session.user.ssid)) {
			return Reply.ok(result("1001", "25", "订单不存在"));
		}
		return Reply.ok(result("0000", "00", "通知成功"));
	}

	static Reply icOrderInquiry(Request r) {
		GatewayData.Order o;
		synchronized (r.data) {
			o = r.data.orders.get(r.get("orderId"));
		}
		if (o == null || r.session == null || !o.ssid.equals(r.session.user.ssid)) {
			return Reply.ok(result("1001", "25", "订单不存在"));
		}
		JSONObject out = result("0000", "00", "查询成功");
		out.put("orderId", o.orderId);
		out.put("amount", String.valueOf(o.amountFen));
		out.put("salesSlip", o.memo);
		JSONArray items = new JSONArray();
		String[][] rows = { { "orderId", "订单号", o.orderId }, { "account", "卡号", o.payCard == null ? "" : o.payCard },
				{ "amount", "金额", String.format("%d.%02d", o.amountFen / 100, o.amountFen % 100) },
				{ "transTime", "交易时间", o.time } };
		for (String[] row : rows) {
			JSONObject j = new JSONObject(true);
			j.put("id", row[0]);
			j.put("name", row[1]);
			j.put("value", row[2]);
			items.add(j);
		}
		out.put("salesSlipDetails", items);
		return Reply.ok(out);
	}
}
