package stub.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's HTTP servers: the biz-list and resource-pack server (app-list-server in
 * config-release.xml) and the area query here; the update download, image upload, share and help pages in
 * SettingsHttp; other servers (open-SDK REST /v1/...) register their handlers with addHandler. Built on the
 * JDK's com.sun.net.httpserver.
 *
 * It serves the files kept under stubs/http-data and computes the rest:
 * - POST /applist/ (biz-list query, JSON {sysCode, areaCode, ...}): answers code "00" with the list version
 *   and signature of MonitorBizList.zip, the asked area code, curBizCodes, the biz codes of the list
 *   whose bizAreaCodes hold that area (or "01", all of the country), and curAdsCode, those of bizType 03
 *   (ad packs: Ads.xml and its banner images).
 * - GET /bizlist/MonitorBizList.zip: http-data/MonitorBizList.xml zipped, each bizApp's empty bizResUrl,
 *   bizResMd5, bizImageUrl and bizImageMd5 filled with this server's URLs and the packs' digests.
 * - GET /bizapp/CODE.dl: the files of http-data/BizApp/CODE/ zipped (index.op, Md5Conf.xml ...).
 * - GET /bizapp/CODE.png: http-data/icons/CODE.png.
 * - GET /bizapp/CODE.apk: the package of a separately installed app (bizType 08 with an androidPackage in its
 *   bizParams, its bizResUrl filled with this address): a zip holding its androidAppVer.
 * - POST /area/ (JSON {areaLocation: {city}}): the area code of that city in http-data/areas.properties.
 * Digests use SHA-1, the digest attribute of app-list-server in config-release.xml; the list signature is
 * SHA1withRSA over the digest's upper-case hex text, with this server's own key (its modulus stands in
 * cn/welbera/crypto/RsaSignatureVerifier).
 *
 * Run: main([port [dataDir]]) listens on 127.0.0.1 (default 8090, the port in config-release.xml).
 * Tests: new HttpStandIn().start(8090); stop() ends it.
 */
public final class HttpStandIn {

	public static final int DEFAULT_PORT = 8090;

	/** bizType of an ad pack (Ads.xml and its images): listed in curAdsCode, not in curBizCodes. */
	static final String TYPE_ADS = "03";

	/** PKCS#8 private key that signs MonitorBizList.zip. */
	static final String SIGN_KEY_PKCS8 = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAMbx5e5D2LIvt6XlVaZ9N5cE2bM37fg5/fBv77BdbP2yCSrj1cv4Q7Qm2kpbHNAFN7qOtWUyh861UF/HUTDbTbZ9QA2/Q+/z4QgVTCN9sgJlha+fEVgwKGHjC1F3SI/VpJDkgBn5NHvfyeW8LODW8O/YcXGwaPnBOlNPI7RBzMvDAgMBAAECgYBEnrktVs+OnnDc0t6ZH4WmHHEupPL69J3HagSls4PdeaQ52/4pbYeEwwX2Mbkdcz9GpOSidCxtuxJvBuPVUz9ZP7JnvdTjIZMuVQmcSsqi+P3DE0TyfmI9Hg13NmXRqIhAsIYxdssxMgumYKfnkB43at72etf9VF0vl2QO5ZSqaQJBAO3fMbS68RGFlAu/k95f06p95kUrv1OL/zRkeby1ds47HSaLrNIbz8TLI6mkyNbkUQCbkBR2G+dCkOSN8l6h6D8CQQDWG0BmZVV4KOwoiONU593lwETTlTz0yun3bjFBAErGf5nl8cbHQeUoYgn4jI2krqmuGUtrkDOt1w21kkE00Ft9AkA8uQ9dTaOgj3L9lMhQqjHEgiM4YTSURVa+ry+Mht5vQxPr9RgHAuaFHD5cXh6PDPXIq+2Z65Sv8oQ+dCX9FmPNAkBIPSmdYtNTl3sWshkBrLnRqu2N9ex7K3uFYEh+Bfs0vhjO3KSU1kbbOTjkA4hG6CeX9jDcOes13Dlj6dTWXPaBAkBQz+KWWWmjIQapMPBxaYFZfB594SpMxma/EjSRgu4wgfcWs/iAey0Ukca1IoU7NXotMBcB2XdCGQmd+3i6tXWn";

	private final File dataDir;
	private final Map<String, HttpHandler> extra = new ConcurrentHashMap<String, HttpHandler>();
	private HttpServer server;
	private int port;

	public HttpStandIn() {
		this(defaultDataDir());
	}

	public HttpStandIn(File dataDir) {
		this.dataDir = dataDir;
		SettingsHttp.register(this, dataDir);
		MysendsHttp.register(this);
		OpenSdkHttp.register(this, dataDir);
		SwipeFrontHttp.register(this);
	}

	/** stubs/http-data, found from the working directory (project root or stubs/). */
	static File defaultDataDir() {
		String prop = System.getProperty("stub.http.data");
		if (prop != null) {
			return new File(prop);
		}
		File f = new File("stubs/http-data");
		if (!f.isDirectory()) {
			f = new File("http-data");
		}
		if (!f.isDirectory()) {
			f = new File("/work/main/stubs/http-data");
		}
		return f;
	}

	/** Registers a handler for a path prefix (e.g. "/v1/", "/upload-server/"); before or after start. */
	public void addHandler(String path, HttpHandler handler) {
		extra.put(path, handler);
		if (server != null) {
			server.createContext(path, handler);
		}
	}

	public synchronized int start(int port) throws IOException {
		if (server != null) {
			return this.port;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/applist/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				send(ex, 200, bizListQuery(readBody(ex)).getBytes(StandardCharsets.UTF_8), "application/json");
			}
		});
		server.createContext("/area/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				send(ex, 200, areaQuery(readBody(ex)).getBytes(StandardCharsets.UTF_8), "application/json");
			}
		});
		server.createContext("/bizlist/MonitorBizList.zip", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				send(ex, 200, monitorBizListZip(), "application/zip");
			}
		});
		server.createContext("/bizapp/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring("/bizapp/".length());
				byte[] body = null;
				if (name.endsWith(".dl")) {
					body = packZip(name.substring(0, name.length() - 3));
				} else if (name.endsWith(".png")) {
					body = readFile(new File(dataDir, "icons/" + name));
				} else if (name.endsWith(".apk")) {
					body = apk(name.substring(0, name.length() - 4));
				}
				if (body == null) {
					send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
				} else {
					send(ex, 200, body, "application/octet-stream");
				}
			}
		});
		for (Map.Entry<String, HttpHandler> e : extra.entrySet()) {
			server.createContext(e.getKey(), e.getValue());
		}
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		this.port = server.getAddress().getPort();
		return this.port;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	String baseUrl() {
		return "http://127.0.0.1:" + port;
	}

	// ---- biz list ----

	String bizListQuery(String body) throws IOException {
		JSONObject req = JSON.parseObject(body);
		String areaCode = req == null ? null : req.getString("areaCode");
		if (areaCode == null || areaCode.length() == 0) {
			areaCode = "01";
		}
		String xml = listXml();
		List<String> codes = new ArrayList<String>();
		List<String> ads = new ArrayList<String>();
		for (String app : bizApps(xml)) {
			String areas = element(app, "bizAreaCodes");
			List<String> list = Arrays.asList(areas.split(","));
			if (list.contains("01") || list.contains(areaCode)) {
				(TYPE_ADS.equals(element(app, "bizType")) ? ads : codes).add(element(app, "bizCode"));
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("code", "00");
		res.put("message", "ok");
		res.put("bizListVer", element(xml, "bizListVer"));
		res.put("bizListResUrl", baseUrl() + "/bizlist/MonitorBizList.zip");
		res.put("bizListSignature", sign(monitorBizListZip()));
		res.put("areaCode", areaCode);
		res.put("curAdsCode", join(ads));
		res.put("curBizCodes", join(codes));
		return res.toJSONString();
	}

	String areaQuery(String body) throws IOException {
		JSONObject req = JSON.parseObject(body);
		JSONObject loc = req == null ? null : req.getJSONObject("areaLocation");
		String city = loc == null ? null : loc.getString("city");
		java.util.Properties areas = new java.util.Properties();
		File f = new File(dataDir, "areas.properties");
		if (f.isFile()) {
			InputStream in = Files.newInputStream(f.toPath());
			try {
				areas.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		}
		String code = city == null ? null : areas.getProperty(city);
		JSONObject res = new JSONObject(true);
		if (code == null) {
			res.put("code", "01");
			res.put("message", "unknown area");
			return res.toJSONString();
		}
		res.put("code", "00");
		res.put("areaCode", code);
		JSONObject out = new JSONObject(true);
		out.put("city", city);
		res.put("areaLocation", out);
		return res.toJSONString();
	}

	byte[] monitorBizListZip() throws IOException {
		String xml = listXml();
		StringBuffer sb = new StringBuffer();
		Matcher m = Pattern.compile("(?s)<bizApp>.*?</bizApp>").matcher(xml);
		while (m.find()) {
			String app = m.group();
			String code = element(app, "bizCode");
			byte[] pack = packZip(code);
			if (pack != null) {
				app = fill(app, "bizResUrl", baseUrl() + "/bizapp/" + code + ".dl");
				app = fill(app, "bizResMd5", digest(pack));
			} else if (apk(code) != null) {
				app = fill(app, "bizResUrl", baseUrl() + "/bizapp/" + code + ".apk");
			}
			byte[] icon = readFile(new File(dataDir, "icons/" + code + ".png"));
			if (icon != null) {
				app = fill(app, "bizImageUrl", baseUrl() + "/bizapp/" + code + ".png");
				app = fill(app, "bizImageMd5", digest(icon));
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(app));
		}
		m.appendTail(sb);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		zip(zos, "MonitorBizList.xml", sb.toString().getBytes(StandardCharsets.UTF_8));
		zos.close();
		return bos.toByteArray();
	}

	/** The pack of a biz code: the files of BizApp/CODE/ zipped at the top level; null if absent. */
	byte[] packZip(String bizCode) throws IOException {
		File dir = new File(dataDir, "BizApp/" + bizCode);
		if (bizCode.contains("..") || !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		Arrays.sort(files);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		for (File f : files) {
			if (f.isFile()) {
				zip(zos, f.getName(), Files.readAllBytes(f.toPath()));
			}
		}
		zos.close();
		return bos.toByteArray();
	}

	/** The package of a separately installed app of the list (bizType 08 naming an androidPackage); null if none. */
	byte[] apk(String bizCode) throws IOException {
		for (String app : bizApps(listXml())) {
			if (element(app, "bizCode").equals(bizCode) && "08".equals(element(app, "bizType"))) {
				JSONObject params = JSON.parseObject(element(app, "bizParams"));
				if (params != null && params.containsKey("androidPackage")) {
					return SettingsHttp.apk(params.getString("androidAppVer"));
				}
			}
		}
		return null;
	}

	/** Fixed entry times, so the same files give the same zip and digest on each request. */
	private static void zip(ZipOutputStream zos, String name, byte[] data) throws IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(0L);
		zos.putNextEntry(e);
		zos.write(data);
		zos.closeEntry();
	}

	private String listXml() throws IOException {
		return new String(Files.readAllBytes(new File(dataDir, "MonitorBizList.xml").toPath()), StandardCharsets.UTF_8);
	}

	private static List<String> bizApps(String xml) {
		List<String> apps = new ArrayList<String>();
		Matcher m = Pattern.compile("(?s)<bizApp>.*?</bizApp>").matcher(xml);
		while (m.find()) {
			apps.add(m.group());
		}
		return apps;
	}

	static String element(String xml, String tag) {
		Matcher m = Pattern.compile("(?s)<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	/** Sets an element that the kept file leaves empty. */
	private static String fill(String xml, String tag, String value) {
		return xml.replace("<" + tag + "></" + tag + ">", "<" + tag + ">" + value + "</" + tag + ">")
				.replace("<" + tag + "/>", "<" + tag + ">" + value + "</" + tag + ">");
	}

	/** Upper-case hex SHA-1, as the app's DigestUtil computes it. */
	public static String digest(byte[] data) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String sign(byte[] data) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SIGN_KEY_PKCS8)));
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(key);
			s.update(digest(data).getBytes(StandardCharsets.US_ASCII));
			byte[] sig = s.sign();
			StringBuilder sb = new StringBuilder();
			for (byte b : sig) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String join(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	private static byte[] readFile(File f) throws IOException {
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	static String readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		HttpStandIn s = args.length > 1 ? new HttpStandIn(new File(args[1])) : new HttpStandIn();
		System.out.println("HTTP stand-in on 127.0.0.1:" + s.start(port) + ", data " + s.dataDir.getAbsolutePath());
	}
}
