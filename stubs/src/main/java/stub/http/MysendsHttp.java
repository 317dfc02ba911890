package stub.http;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the courier mini-app's FrontService (com.unionpay.mysends, Constans.url(): the setting
 * mysends.front.url, by default POST /front_xgb/FrontService on the HTTP stand-in). Each request is a form of
 * request_time, device_type, shop_name, trans_type, data (JSON text) and mac, the MD5 hex of
 * request_time + device_type + trans_type + data + shop_name + the shared key (VolleyHttp's key). A wrong mac is
 * answered response_code "99". Answers are {"response_code", "response_msg", "data"}; in memory, per customer
 * (senderAccount / customerid / customerID): the address book, the sending orders, usage beacons.
 * - PS02 home figures (orders, their great-circle km between the cities of CITIES, days at the courier's km a
 *   day) and prompts; PGB6 the orders, newest first, by currPage/pageSize;
 * - PTX5 the default address; PTX4 the address book by page; PTX1 add, PTX3 change, PTX2 delete an address;
 * - PGB1 the couriers for a parcel with their fee (first kg and each further kg, cheaper within a province);
 * - PTX6 the courier page prompt; PGB2 places an order (status 11 已下单); PGB8 checks a discount code;
 * - PGB7 a usage beacon; PS01 a material order.
 */
final class MysendsHttp {

	static final String PATH = "/front_xgb/FrontService";
	static final String MAC_KEY = "YOUR_MAC_KEY";

	/** Couriers: id, name, first kg fee, further kg fee, isCommon, featureType, km carried a day. */
	static final String[][] COURIERS = {
			{"SF", "顺丰速运", "18", "6", "1", "0", "800"},
			{"YTO", "圆通速递", "10", "4", "1", "0", "500"},
			{"ZTO", "中通快递", "10", "4", "0", "0", "500"},
			{"STO", "申通快递", "10", "4", "0", "0", "500"},
			{"EMS", "EMS", "20", "8", "0", "1", "400"},
	};
	/** Cities the service delivers between: name, latitude, longitude. */
	static final String[][] CITIES = {
			{"北京市", "39.90", "116.41"}, {"上海市", "31.23", "121.47"}, {"天津市", "39.13", "117.20"},
			{"重庆市", "29.56", "106.55"}, {"广州市", "23.13", "113.26"}, {"深圳市", "22.54", "114.06"},
			{"成都市", "30.57", "104.07"}, {"杭州市", "30.27", "120.16"}, {"武汉市", "30.59", "114.31"},
			{"南京市", "32.06", "118.80"}, {"西安市", "34.34", "108.94"},
	};
	/** Discount codes the service has issued. */
	static final Set<String> DISCOUNT_CODES = new HashSet<String>(Collections.singletonList("XGB2016"));

	static final Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<String, List<JSONObject>>();
	static final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<String, List<JSONObject>>();
	static final Map<String, List<JSONObject>> beacons = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final AtomicLong nextId = new AtomicLong(1);

	private MysendsHttp() {
	}

	static void register(HttpStandIn server) {
		server.addHandler(PATH, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> form = form(HttpStandIn.readBody(ex));
				byte[] body = answer(form).toJSONString().getBytes(StandardCharsets.UTF_8);
				HttpStandIn.send(ex, 200, body, "application/json; charset=UTF-8");
			}
		});
	}

	static JSONObject answer(Map<String, String> form) {
		String type = form.get("trans_type");
		String data = form.get("data");
		String mac = md5(nz(form.get("request_time")) + nz(form.get("device_type")) + nz(type) + nz(data)
				+ nz(form.get("shop_name")) + MAC_KEY);
		if (type == null || !mac.equalsIgnoreCase(nz(form.get("mac")))) {
			return fail("99", "报文校验失败");
		}
		JSONObject req = data == null || data.length() == 0 || "null".equals(data) ? new JSONObject() : JSON.parseObject(data);
		synchronized (MysendsHttp.class) {
			if ("PS02".equals(type)) {
				return figures(req);
			} else if ("PGB6".equals(type)) {
				return orderList(req);
			} else if ("PTX5".equals(type)) {
				return defaultAddress(req);
			} else if ("PTX4".equals(type)) {
				return addressList(req);
			} else if ("PTX1".equals(type) || "PTX3".equals(type)) {
				return saveAddress(req, "PTX1".equals(type));
			} else if ("PTX2".equals(type)) {
				return deleteAddress(req);
			} else if ("PGB1".equals(type)) {
				return couriers(req);
			} else if ("PTX6".equals(type)) {
				JSONObject d = new JSONObject();
				d.put("message", "请在下单后两小时内等待快递员上门取件");
				return ok(d);
			} else if ("PGB2".equals(type)) {
				return placeOrder(req);
			} else if ("PGB8".equals(type)) {
				return DISCOUNT_CODES.contains(req.getString("identifyCode")) ? ok(new JSONObject())
						: fail("01", "优惠码不存在");
			} else if ("PGB7".equals(type)) {
				list(beacons, req.getString("customerID")).add(req);
				return ok(new JSONObject());
			} else if ("PS01".equals(type)) {
				JSONObject d = new JSONObject();
				d.put("orderId", "W" + nextId.getAndIncrement());
				d.put("message", "物料订购成功");
				return ok(d);
			}
		}
		return fail("98", "不支持的交易类型");
	}

	static JSONObject figures(JSONObject req) {
		List<JSONObject> mine = list(orders, req.getString("customerid"));
		JSONObject message = new JSONObject(true);
		message.put("authority", "Y");
		message.put("orderSum", String.valueOf(mine.size()));
		double km = 0, days = 0;
		for (JSONObject o : mine) {
			double d = distance(o.getString("sendCity"), o.getString("receiveCity"));
			km += d;
			days += Math.max(1, Math.ceil(d / Double.parseDouble(courier(o.getString("logisticsId"))[6])));
		}
		message.put("totalDistance", String.format(Locale.US, "%.2f", km));
		message.put("avgDelTime", String.format(Locale.US, "%.1f", mine.isEmpty() ? 0 : days / mine.size()));
		JSONArray reminder = new JSONArray();
		reminder.add(Collections.singletonMap("0002", "特殊物品请选择具备资质的物流公司"));
		reminder.add(Collections.singletonMap("0001", "寄件请如实填写物品类型，禁止寄递违禁品"));
		message.put("reminder", reminder);
		JSONObject d = new JSONObject();
		d.put("message", message);
		return ok(d);
	}

	static JSONObject orderList(JSONObject req) {
		List<JSONObject> mine = new ArrayList<JSONObject>(list(orders, req.getString("senderAccount")));
		Collections.reverse(mine);
		JSONObject d = new JSONObject();
		d.put("orders", page(mine, req));
		return ok(d);
	}

	static JSONObject defaultAddress(JSONObject req) {
		List<JSONObject> book = list(addresses, req.getString("customerID"));
		JSONObject d = new JSONObject(true);
		d.put("name", "");
		d.put("phone", "");
		for (JSONObject a : book) {
			if ("1".equals(a.getString("isDefault")) || d.getString("name").length() == 0) {
				d.put("name", a.getString("name"));
				d.put("phone", a.getString("phone"));
			}
		}
		return ok(d);
	}

	static JSONObject addressList(JSONObject req) {
		List<JSONObject> book = new ArrayList<JSONObject>();
		for (JSONObject a : list(addresses, req.getString("customerid"))) {
			if (req.getString("addressType") == null || req.getString("addressType").equals(a.getString("addressType"))) {
				book.add(a);
			}
		}
		JSONObject d = new JSONObject();
		d.put("tblAddressList", page(book, req));
		return ok(d);
	}

	static JSONObject saveAddress(JSONObject req, boolean add) {
		if (empty(req.getString("name")) || empty(req.getString("phone")) || empty(req.getString("detailAddress"))) {
			return fail("01", "请填写完整的联系人、电话和详细地址");
		}
		List<JSONObject> book = list(addresses, req.getString("customerid"));
		JSONObject d = new JSONObject(true);
		if (add) {
			JSONObject a = new JSONObject(true);
			a.putAll(req);
			a.put("sid", String.valueOf(nextId.getAndIncrement()));
			book.add(a);
			d.put("message", "添加成功");
		} else {
			JSONObject a = find(book, req.getString("sid"));
			if (a == null) {
				return fail("01", "地址不存在");
			}
			String sid = a.getString("sid");
			a.putAll(req);
			a.put("sid", sid);
			d.put("message", "修改成功");
		}
		d.put("messageCode", "00");
		return ok(d);
	}

	static JSONObject deleteAddress(JSONObject req) {
		List<JSONObject> book = list(addresses, req.getString("customerid"));
		JSONObject a = find(book, req.getString("sid"));
		if (a == null) {
			return fail("01", "地址不存在");
		}
		book.remove(a);
		JSONObject d = new JSONObject(true);
		d.put("message", "删除成功");
		d.put("messageCode", "00");
		return ok(d);
	}

	static JSONObject couriers(JSONObject req) {
		if (empty(req.getString("senderName")) || empty(req.getString("receiverName"))) {
			return fail("01", "请填写寄件人和收件人");
		}
		BigDecimal weight = weight(req.getString("weight"));
		boolean sameProvince = nz(req.getString("senderAddress")).length() >= 2
				&& nz(req.getString("receiverAddress")).startsWith(req.getString("senderAddress").substring(0, 2));
		JSONArray list = new JSONArray();
		for (String[] c : COURIERS) {
			JSONObject l = new JSONObject(true);
			l.put("logisticsId", c[0]);
			l.put("logisticsName", c[1]);
			l.put("ncod", fee(c, weight, sameProvince).toPlainString());
			l.put("image", "");
			l.put("isCommon", c[4]);
			l.put("featureType", c[5]);
			list.add(l);
		}
		JSONObject res = new JSONObject(true);
		res.put("response_code", "00");
		res.put("response_msg", "成功");
		res.put("data", list.toJSONString());
		return res;
	}

	/** First kg, then each started further kg; within a province the further kg costs half. */
	static BigDecimal fee(String[] courier, BigDecimal weight, boolean sameProvince) {
		BigDecimal further = weight.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, BigDecimal.ROUND_CEILING);
		BigDecimal perKg = new BigDecimal(courier[3]);
		if (sameProvince) {
			perKg = perKg.divide(new BigDecimal(2));
		}
		return new BigDecimal(courier[2]).add(perKg.multiply(further)).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/** Great-circle km between two cities of CITIES; 0 for a city it does not hold. */
	static double distance(String from, String to) {
		String[] a = city(from), b = city(to);
		if (a == null || b == null) {
			return 0;
		}
		double la1 = Math.toRadians(Double.parseDouble(a[1])), la2 = Math.toRadians(Double.parseDouble(b[1]));
		double dLon = Math.toRadians(Double.parseDouble(b[2]) - Double.parseDouble(a[2]));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static String[] city(String name) {
		for (String[] c : CITIES) {
			if (c[0].equals(name)) {
				return c;
			}
		}
		return null;
	}

	private static String[] courier(String id) {
		String[] courier = null;
		for (String[] c : COURIERS) {
			if (c[0].equals(id)) {
				courier = c;
			}
		}
		return courier;
	}

	static JSONObject placeOrder(JSONObject req) {
		String[] courier = courier(req.getString("logisticsId"));
		if (courier == null) {
			return fail("01", "请选择物流公司");
		}
		if (empty(req.getString("senderName")) || empty(req.getString("receiverName"))
				|| empty(req.getString("receiverPhone"))) {
			return fail("01", "寄件人或收件人信息不完整");
		}
		String orderId = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
				+ String.format(Locale.US, "%06d", nextId.getAndIncrement());
		JSONObject o = new JSONObject(true);
		o.put("orderId", orderId);
		o.put("wlName", courier[1]);
		o.put("logisticsId", courier[0]);
		o.put("nstatus", "11");
		o.put("wayBillId", "");
		o.put("wlPic", "");
		o.put("sendCity", req.getString("senderCity"));
		o.put("sendArea", req.getString("senderArea"));
		o.put("receiveName", req.getString("receiverName"));
		o.put("receiveCity", req.getString("receiverCity"));
		o.put("receiveArea", req.getString("receiverArea"));
		o.put("receiverAddress", req.getString("receiverAddress"));
		o.put("recTelephone", req.getString("receiverPhone"));
		o.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		o.put("dealDate", "");
		o.put("memo", req.getString("memo"));
		o.put("cod", req.getString("cod"));
		o.put("orderAmount", req.getString("cod"));
		o.put("merchantId", "");
		list(orders, req.getString("senderAccount")).add(o);
		JSONObject d = new JSONObject(true);
		d.put("orderID", orderId);
		d.put("messageCode", "00");
		return ok(d);
	}

	private static JSONArray page(List<JSONObject> all, JSONObject req) {
		int page = Math.max(1, req.getIntValue("currPage"));
		int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10;
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private static BigDecimal weight(String w) {
		try {
			return new BigDecimal(w.trim());
		} catch (Exception e) {
			return BigDecimal.ONE;
		}
	}

	private static JSONObject find(List<JSONObject> book, String sid) {
		for (JSONObject a : book) {
			if (a.getString("sid").equals(sid)) {
				return a;
			}
		}
		return null;
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> map, String customer) {
		String key = nz(customer);
		List<JSONObject> l = map.get(key);
		if (l == null) {
			l = Collections.synchronizedList(new ArrayList<JSONObject>());
			map.put(key, l);
		}
		return l;
	}

	static JSONObject ok(Object data) {
		JSONObject res = new JSONObject(true);
		res.put("response_code", "00");
		res.put("response_msg", "成功");
		res.put("data", JSON.toJSONString(data));
		return res;
	}

	static JSONObject fail(String code, String msg) {
		JSONObject res = new JSONObject(true);
		res.put("response_code", code);
		res.put("response_msg", msg);
		return res;
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
