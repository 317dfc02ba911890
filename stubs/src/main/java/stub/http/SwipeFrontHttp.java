package stub.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stub.gateway.DeviceHandlers;
import stub.gateway.DeviceHandlers.BankCard;

/**
 * Stand-in for the servers of the card-reader test app (com.chinaums.umsswipe.demo): its acquiring front
 * (setting umsswipe.front.url, by default http://203.0.113.10:9132/ac_front) and its console's device check
 * (setting umsswipe.auth.url, .../console-webapp/services/auth/authDevice). JSON in, JSON out; in memory.
 * - POST /ac_front/order, msgType 61000500 (an order to pay) or 61000507 (an inquiry order, amount 0): keeps
 *   the order and answers respCode "00" with its orderId (18 digits: the date and a serial) and orderTime
 *   (yyyy-MM-dd HH:mm:ss).
 * - POST /ac_front/pay, msgType 21000500 pay, 21000507 inquiry, 29902500 cancel of the paid order. Checked in
 *   turn: the order; the box's authData, which the ME30 reader makes as the first 16 bytes of SHA-256 over its
 *   serial (boxId) and the BCD of the order's auth random (its orderTime as yyyyMMddHHmmss00); the card, known
 *   to the issuing bank of the gateway stand-in (DeviceHandlers.BANK) by the PAN of its track 2 (track2DataKsn,
 *   the reader's clear BCD track), then a swiped card's PIN (the ISO 9564 format-0 block personIdDataKsn) or an
 *   IC card's cryptogram in its field 55 (icCardData, BankCard.cryptogramValid; a pay's 9F02 must be its
 *   amount). A pay debits the card's bank balance and a cancel credits it back. Approvals answer respCode "00"
 *   with authCode and, for an IC card, icCardData (8A, the response code, and 91, the issuer's answer BankCard.mac: the
 *   first 8 bytes of HmacSHA256 under the card's key over the cryptogram and the response code, then the code)
 *   and icCardDataKsn; refusals a code with errInfo: 25 unknown order, 94 paid already, 12 cancelled already
 *   or not paid, 13 wrong amount, A0 device check failed, 14 unknown card, 55 wrong PIN, Q1 bad cryptogram,
 *   51 no funds.
 * - POST /ac_front/notify, msgType 49904331: records the script result, reversal and TC data (scrRstIcData,
 *   reversalIcData, tcIcData) on the order; a reversal carrying the order's card cryptogram gives back the
 *   money of a paid order. Answers respCode and errInfo.
 * - POST /console-webapp/services/auth/authDevice {deviceId, cryptMessage, authRandom}: respCode "00" when
 *   cryptMessage is the authData of that device and auth random, else "01"; errInfo says which.
 */
final class SwipeFrontHttp {

	static final String FRONT = "/ac_front/";
	static final String AUTH = "/console-webapp/services/auth/authDevice";

	/** An order of the front. */
	static final class Order {
		String orderId;
		String msgType;
		Date time;
		long amountFen;
		String state = "new";
		String pan;
		final List<JSONObject> notices = new ArrayList<JSONObject>();
	}

	static final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private static final AtomicLong serial = new AtomicLong(1);

	private SwipeFrontHttp() {
	}

	static void register(HttpStandIn server) {
		server.addHandler(FRONT, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String action = ex.getRequestURI().getPath().substring(FRONT.length());
				JSONObject req = JSON.parseObject(HttpStandIn.readBody(ex));
				JSONObject out = "order".equals(action) ? order(req) : "pay".equals(action) ? pay(req)
						: "notify".equals(action) ? notice(req) : null;
				if (out == null) {
					HttpStandIn.send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
				} else {
					HttpStandIn.send(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
				}
			}
		});
		server.addHandler(AUTH, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				JSONObject req = JSON.parseObject(HttpStandIn.readBody(ex));
				boolean ok = req != null && authValid(req.getString("deviceId"), req.getString("authRandom"),
						req.getString("cryptMessage"));
				JSONObject out = answer(ok ? "00" : "01", ok ? "设备认证通过" : "设备认证失败");
				HttpStandIn.send(ex, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
			}
		});
	}

	static JSONObject answer(String respCode, String errInfo) {
		JSONObject json = new JSONObject(true);
		json.put("respCode", respCode);
		if (errInfo != null) {
			json.put("errInfo", errInfo);
		}
		return json;
	}

	/** The reader's authData for its serial and an auth random (decimal digits, packed BCD). */
	static boolean authValid(String deviceId, String authRandom, String authData) {
		if (deviceId == null || authRandom == null || authData == null || !authRandom.matches("\\d+")) {
			return false;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(deviceId.getBytes());
			md.update(ISOUtils.str2bcd(authRandom, true));
			byte[] mine = java.util.Arrays.copyOf(md.digest(), 16);
			return ISOUtils.hexString(mine).equalsIgnoreCase(authData);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static synchronized JSONObject order(JSONObject req) {
		String type = req == null ? null : req.getString("msgType");
		if (!"61000500".equals(type) && !"61000507".equals(type)) {
			return answer("12", "无效交易");
		}
		long amount = DeviceHandlers.parseFen(req.getString("amount"));
		if (amount < 0 || (amount == 0 && "61000500".equals(type))) {
			return answer("13", "交易金额有误");
		}
		Order o = new Order();
		o.time = new Date();
		o.orderId = new SimpleDateFormat("yyyyMMdd").format(o.time) + String.format("%010d", serial.getAndIncrement());
		o.msgType = type;
		o.amountFen = amount;
		orders.put(o.orderId, o);
		JSONObject out = answer("00", null);
		out.put("orderId", o.orderId);
		out.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.time));
		out.put("amount", String.valueOf(amount));
		return out;
	}

	static synchronized JSONObject pay(JSONObject req) {
		String type = req == null ? null : req.getString("msgType");
		if (!"21000500".equals(type) && !"21000507".equals(type) && !"29902500".equals(type)) {
			return answer("12", "无效交易");
		}
		Order o = orders.get(String.valueOf(req.getString("orderId")));
		if (o == null) {
			return answer("25", "订单不存在");
		}
		if ("21000500".equals(type) && "paid".equals(o.state)) {
			return answer("94", "订单已支付");
		}
		if (("21000500".equals(type) || "29902500".equals(type)) && !"new".equals(o.state) && !"paid".equals(o.state)) {
			return answer("12", "订单已撤销");
		}
		if ("29902500".equals(type) && !"paid".equals(o.state)) {
			return answer("12", "订单未支付");
		}
		long amount = "21000500".equals(type) ? DeviceHandlers.parseFen(req.getString("amount")) : 0;
		if ("21000500".equals(type) && amount != o.amountFen) {
			return answer("13", "交易金额有误");
		}
		if (!authValid(req.getString("boxId"), new SimpleDateFormat("yyyyMMddHHmmss00").format(o.time),
				req.getString("authData"))) {
			return answer("A0", "设备认证失败");
		}
		String track = req.getString("track2DataKsn");
		String pan = track == null ? "" : track.toUpperCase().split("D")[0];
		String ic = req.getString("icCardData");
		JSONObject out = answer("00", null);
		synchronized (DeviceHandlers.BANK) {
			BankCard card = DeviceHandlers.BANK.get(pan);
			if (card == null || ("29902500".equals(type) && !pan.equals(o.pan))) {
				return answer("14", "无效卡号");
			}
			byte[] f55 = null;
			if (ic != null && ic.length() > 0) {
				f55 = ic.matches("([0-9A-Fa-f]{2})+") ? ISOUtils.hex2byte(ic) : new byte[0];
				if (!cryptogramValid(card, f55)) {
					return answer("Q1", "IC卡密文校验失败");
				}
				if (!ISOUtils.hexString(tlv(f55).getValue(0x9F02)).equals(String.format("%012d", amount))) {
					return answer("13", "交易金额有误");
				}
			} else if (!card.pin.equals(DeviceHandlers.pinFromBlock(req.getString("personIdDataKsn"), pan))) {
				return answer("55", "密码错误");
			}
			if ("21000500".equals(type)) {
				if (card.balanceFen < amount) {
					return answer("51", "余额不足");
				}
				card.balanceFen -= amount;
				o.state = "paid";
				o.pan = pan;
			} else if ("29902500".equals(type)) {
				card.balanceFen += o.amountFen;
				o.state = "cancelled";
			} else {
				out.put("balance", String.valueOf(card.balanceFen));
			}
			out.put("orderId", o.orderId);
			out.put("authCode", String.format("%06d", serial.getAndIncrement() % 1000000));
			if (f55 != null) {
				byte[] arc = "00".getBytes(StandardCharsets.US_ASCII);
				TLVPackage issuer = new TLVPackage();
				issuer.append(0x8A, arc);
				issuer.append(0x91, ISOUtils.concat(card.mac(tlv(f55).getValue(0x9F26), arc), arc));
				out.put("icCardData", ISOUtils.hexString(issuer.pack()));
				out.put("icCardDataKsn", req.getString("icCardDataKsn"));
			}
		}
		return out;
	}

	static TLVPackage tlv(byte[] data) {
		TLVPackage tlv = new TLVPackage();
		tlv.unpack(data);
		return tlv;
	}

	/** An IC card's field 55 with this card's cryptogram; false for a malformed one. */
	static boolean cryptogramValid(BankCard card, byte[] f55) {
		try {
			return card.cryptogramValid(f55) && tlv(f55).getValue(0x9F02) != null;
		} catch (RuntimeException e) {
			return false;
		}
	}

	static synchronized JSONObject notice(JSONObject req) {
		if (req == null || !"49904331".equals(req.getString("msgType"))) {
			return answer("12", "无效交易");
		}
		Order o = orders.get(String.valueOf(req.getString("orderId")));
		if (o == null) {
			return answer("25", "订单不存在");
		}
		o.notices.add(req);
		String reversal = req.getString("reversalIcData");
		if (reversal != null && reversal.length() > 0 && "paid".equals(o.state)) {
			synchronized (DeviceHandlers.BANK) {
				BankCard card = DeviceHandlers.BANK.get(o.pan);
				if (card == null || !reversal.matches("([0-9A-Fa-f]{2})+") || !cryptogramValid(card, ISOUtils.hex2byte(reversal))) {
					return answer("Q1", "冲正数据校验失败");
				}
				card.balanceFen += o.amountFen;
				o.state = "reversed";
			}
		}
		return answer("00", "");
	}
}
