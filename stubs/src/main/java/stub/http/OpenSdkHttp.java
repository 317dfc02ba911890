package stub.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stands in for the open-platform REST server (com.chinaums.opensdk.net.UmsConnection posts to
 * opensdk.rest.host, by default this stand-in's address). Each action is a POST of
 * {"appId", "bizData":{...}, "envData":{"appName", "externalSession":{id, ...}}}; the answer is HTTP 200 with
 * errCode "0000" and the action's fields, or another errCode and errInfo.
 * Data: http-data/open/bizlist.json (categories, packs with their areaCodes), open/packs/CODE/ (the files of
 * a pack), open/messages.json (per biz code: bizName and msgs).
 * - /v1/bizlist/bizlist/query/byareacontainsnational (areaCode): ads, and biz, the JSON text
 *   {"categories":[...], "packs":[...]} of the packs whose areaCodes hold that area or "01" (all of the
 *   country), each with resUrl /openres/CODE.zip and the MD5 of that zip, iconUrl when icons/CODE.png exists.
 * - GET /openres/CODE.zip: the files of open/packs/CODE/ zipped (index.html ...).
 * - /v1/bizlist/msgplanlist/query/bybizcode (biz: codes split by ",", none for all; curPage, pageNum):
 *   one plan a biz (biz, bizName, msgCount, lastMsg the newest); msgPlanCount the plans of that page.
 * - /v1/bizlist/msglist/query/bybizcode (biz, curPage, pageNum): msgs of that biz, newest first; msgCount.
 * - /v1/bizlist/msglist/query (msgNo with pageNum "-1": that message; else all messages paged): msgs, msgCount.
 * - /v1/mobile/storage/query|save|delete (dataType, dataNo, dataDetail): the user's entries of a data type,
 *   kept in memory per externalSession id; query answers dataList, the JSON text [{dataNo, dataDetail}].
 * The session, user, card and pay actions are answered by OpenSdkUserHttp.
 * Paths are read with repeated "/" folded ("/v1//bizlist/..." is "/v1/bizlist/...").
 */
final class OpenSdkHttp {

	static final String OK = "0000";

	/** Stored entries: user id + "|" + dataType -> dataNo -> entry. */
	static final Map<String, Map<String, JSONObject>> storage = new ConcurrentHashMap<String, Map<String, JSONObject>>();
	private static final AtomicInteger nextDataNo = new AtomicInteger(1);

	private OpenSdkHttp() {
	}

	static void register(final HttpStandIn server, final File dataDir) {
		final File openDir = new File(dataDir, "open");
		server.addHandler("/v1/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
				JSONObject req;
				try {
					req = JSON.parseObject(HttpStandIn.readBody(ex));
				} catch (RuntimeException e) {
					req = null;
				}
				if (!"POST".equals(ex.getRequestMethod()) || req == null) {
					reply(ex, 400, error("1001", "请求报文格式错误"));
					return;
				}
				JSONObject biz = req.getJSONObject("bizData");
				if (biz == null) {
					biz = new JSONObject();
				}
				JSONObject out;
				if (path.equals("/v1/bizlist/bizlist/query/byareacontainsnational")) {
					out = bizList(server, openDir, biz);
				} else if (path.equals("/v1/bizlist/msgplanlist/query/bybizcode")) {
					out = msgPlans(openDir, biz);
				} else if (path.equals("/v1/bizlist/msglist/query/bybizcode")) {
					out = bizMessages(openDir, biz);
				} else if (path.equals("/v1/bizlist/msglist/query")) {
					out = messages(openDir, biz);
				} else if (path.startsWith("/v1/mobile/storage/")) {
					out = storage(path.substring("/v1/mobile/storage/".length()), user(req), biz);
				} else {
					try {
						out = OpenSdkUserHttp.answer(path, req, biz);
					} catch (OpenSdkUserHttp.Fail e) {
						reply(ex, e.status, error(e.code, e.getMessage()));
						return;
					}
					if (out == null) {
						reply(ex, 404, error("1004", "接口不存在：" + path));
						return;
					}
				}
				reply(ex, 200, out);
			}
		});
		server.addHandler("/openres/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring("/openres/".length());
				byte[] zip = name.endsWith(".zip") ? packZip(openDir, name.substring(0, name.length() - 4)) : null;
				if (zip == null) {
					HttpStandIn.send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
				} else {
					HttpStandIn.send(ex, 200, zip, "application/zip");
				}
			}
		});
	}

	// ---- biz list ----

	static JSONObject bizList(HttpStandIn server, File openDir, JSONObject biz) throws IOException {
		String areaCode = biz.getString("areaCode");
		JSONObject data = readJson(new File(openDir, "bizlist.json"));
		JSONArray packs = new JSONArray();
		JSONArray all = data.getJSONArray("packs");
		for (int i = 0; all != null && i < all.size(); i++) {
			JSONObject pack = (JSONObject) all.getJSONObject(i).clone();
			String areas = pack.getString("areaCodes");
			pack.remove("areaCodes");
			List<String> list = Arrays.asList((areas == null ? "01" : areas).split(","));
			if (!list.contains("01") && (areaCode == null || !list.contains(areaCode))) {
				continue;
			}
			String code = pack.getString("code");
			byte[] zip = packZip(openDir, code);
			if (zip != null) {
				pack.put("resUrl", "/openres/" + code + ".zip");
				pack.put("md5", md5(zip));
			}
			if (new File(openDir.getParentFile(), "icons/" + code + ".png").isFile()) {
				pack.put("iconUrl", server.baseUrl() + "/bizapp/" + code + ".png");
			}
			packs.add(pack);
		}
		JSONObject list = new JSONObject(true);
		list.put("categories", data.getJSONArray("categories"));
		list.put("packs", packs);
		JSONObject out = ok();
		Object ads = data.get("ads");
		out.put("ads", ads == null ? "" : JSON.toJSONString(ads));
		out.put("biz", list.toJSONString());
		return out;
	}

	/** The files of open/packs/CODE/ zipped at the top level; null if absent. */
	static byte[] packZip(File openDir, String code) throws IOException {
		File dir = new File(openDir, "packs/" + code);
		if (code == null || code.contains("..") || !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		Arrays.sort(files);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		for (File f : files) {
			if (f.isFile()) {
				ZipEntry e = new ZipEntry(f.getName());
				e.setTime(0L);
				zos.putNextEntry(e);
				zos.write(Files.readAllBytes(f.toPath()));
				zos.closeEntry();
			}
		}
		zos.close();
		return bos.toByteArray();
	}

	// ---- messages ----

	/** The messages of one biz code, newest first. */
	static List<JSONObject> msgsOf(JSONObject bizMsgs) {
		List<JSONObject> msgs = new ArrayList<JSONObject>();
		JSONArray arr = bizMsgs == null ? null : bizMsgs.getJSONArray("msgs");
		for (int i = 0; arr != null && i < arr.size(); i++) {
			msgs.add(arr.getJSONObject(i));
		}
		Collections.sort(msgs, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return String.valueOf(b.getString("createTime")).compareTo(String.valueOf(a.getString("createTime")));
			}
		});
		return msgs;
	}

	static JSONObject msgPlans(File openDir, JSONObject biz) throws IOException {
		JSONObject data = readJson(new File(openDir, "messages.json"));
		String asked = biz.getString("biz");
		List<String> codes = asked == null || asked.trim().length() == 0 ? new ArrayList<String>(data.keySet())
				: Arrays.asList(asked.split(","));
		List<JSONObject> plans = new ArrayList<JSONObject>();
		for (String code : codes) {
			JSONObject bizMsgs = data.getJSONObject(code.trim());
			if (bizMsgs == null) {
				continue;
			}
			List<JSONObject> msgs = msgsOf(bizMsgs);
			JSONObject plan = new JSONObject(true);
			plan.put("biz", code.trim());
			plan.put("bizName", bizMsgs.getString("bizName"));
			plan.put("msgCount", String.valueOf(msgs.size()));
			plan.put("lastMsg", msgs.isEmpty() ? null : msgs.get(0));
			plans.add(plan);
		}
		List<JSONObject> page = page(plans, biz);
		JSONObject out = ok();
		out.put("msgPlanCount", page.size());
		out.put("msgPushs", page);
		return out;
	}

	static JSONObject bizMessages(File openDir, JSONObject biz) throws IOException {
		JSONObject data = readJson(new File(openDir, "messages.json"));
		String code = biz.getString("biz");
		List<JSONObject> msgs = msgsOf(code == null ? null : data.getJSONObject(code));
		JSONObject out = ok();
		out.put("msgCount", String.valueOf(msgs.size()));
		out.put("msgs", page(msgs, biz));
		return out;
	}

	static JSONObject messages(File openDir, JSONObject biz) throws IOException {
		JSONObject data = readJson(new File(openDir, "messages.json"));
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (String code : data.keySet()) {
			all.addAll(msgsOf(data.getJSONObject(code)));
		}
		String msgNo = biz.getString("msgNo");
		List<JSONObject> msgs;
		if ("-1".equals(biz.getString("pageNum")) && msgNo != null) {
			msgs = new ArrayList<JSONObject>();
			for (JSONObject m : all) {
				if (msgNo.equals(m.getString("msgId"))) {
					msgs.add(m);
				}
			}
		} else {
			msgs = page(all, biz);
		}
		JSONObject out = ok();
		out.put("msgCount", String.valueOf(msgs.size()));
		out.put("curPage", biz.getString("curPage"));
		out.put("pageNum", biz.getString("pageNum"));
		out.put("msgs", msgs);
		return out;
	}

	/** Page curPage (from 1) of pageNum items; all of them when pageNum is not a positive number. */
	static <T> List<T> page(List<T> items, JSONObject biz) {
		int size = number(biz.getString("pageNum"));
		if (size <= 0) {
			return items;
		}
		int cur = Math.max(1, number(biz.getString("curPage")));
		int from = Math.min(items.size(), (cur - 1) * size);
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	// ---- storage ----

	static String user(JSONObject req) {
		JSONObject env = req.getJSONObject("envData");
		JSONObject session = env == null ? null : env.getJSONObject("externalSession");
		String id = session == null ? null : session.getString("id");
		return id == null ? "" : id;
	}

	static JSONObject storage(String op, String user, JSONObject biz) {
		String dataType = biz.getString("dataType");
		if (dataType == null || dataType.length() == 0) {
			return error("2001", "缓存数据类型为空");
		}
		String key = user + "|" + dataType;
		Map<String, JSONObject> entries = storage.get(key);
		if (entries == null) {
			storage.putIfAbsent(key, Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>()));
			entries = storage.get(key);
		}
		String dataNo = biz.getString("dataNo");
		JSONObject out = ok();
		if ("query".equals(op)) {
			JSONArray list = new JSONArray();
			synchronized (entries) {
				list.addAll(entries.values());
			}
			out.put("dataList", list.toJSONString());
		} else if ("save".equals(op)) {
			if (dataNo == null || dataNo.length() == 0) {
				dataNo = "D" + nextDataNo.getAndIncrement();
			}
			String detail = biz.getString("dataDetail");
			JSONObject entry = new JSONObject(true);
			entry.put("dataNo", dataNo);
			try {
				entry.put("dataDetail", JSON.parse(detail));
			} catch (RuntimeException e) {
				entry.put("dataDetail", detail);
			}
			entries.put(dataNo, entry);
			out.put("dataNo", dataNo);
			out.put("dataDetail", detail);
		} else if ("delete".equals(op)) {
			if (dataNo == null || entries.remove(dataNo) == null) {
				return error("2002", "缓存数据不存在");
			}
		} else {
			return error("1004", "接口不存在：/v1/mobile/storage/" + op);
		}
		return out;
	}

	// ---- helpers ----

	private static JSONObject readJson(File f) throws IOException {
		JSONObject json = f.isFile() ? JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
		return json == null ? new JSONObject() : json;
	}

	/** Lower-case hex MD5, as the pack check of com.chinaums.opensdk.download.process.ResourceManager computes it. */
	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject ok() {
		JSONObject out = new JSONObject(true);
		out.put("errCode", OK);
		out.put("errInfo", "成功");
		return out;
	}

	private static JSONObject error(String code, String info) {
		JSONObject out = new JSONObject(true);
		out.put("errCode", code);
		out.put("errInfo", info);
		return out;
	}

	private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
		HttpStandIn.send(ex, status, body.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
	}
}
