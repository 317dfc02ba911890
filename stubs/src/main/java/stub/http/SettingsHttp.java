package stub.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the app's update, upload, share-message and help servers, on the HTTP stand-in:
 * - GET /update/chinaums_VERSION.apk and /download/: the release package (a zip holding its version), the
 *   address the gateway's version-update answer gives (stub.gateway.SettingsHandlers).
 * - POST /upload-server/upload/uploadFile (multipart, part "file", as loopj sends it): keeps the file and
 *   answers {"fileHttpPath": its address}; GET /upload-server/files/NAME gives it back.
 * - GET /share/...?userCode&bizCode&clientVersion&procStatus&params&shareType (app-sharemessage-server):
 *   the share content of that business app (title, context, shareUrl), its name taken from the biz list.
 * - GET /help/NAME.html: http-data/help/NAME.html.
 */
final class SettingsHttp {

	/** Uploaded files by name. */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private static final AtomicInteger nextUpload = new AtomicInteger(1);

	private SettingsHttp() {
	}

	static void register(final HttpStandIn server, final File dataDir) {
		server.addHandler("/update/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring("/update/".length());
				if (!name.startsWith("chinaums_") || !name.endsWith(".apk")) {
					HttpStandIn.send(ex, 404, utf8("not found"), "text/plain");
					return;
				}
				String version = name.substring("chinaums_".length(), name.length() - ".apk".length());
				HttpStandIn.send(ex, 200, apk(version), "application/vnd.android.package-archive");
			}
		});
		server.addHandler("/download/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				HttpStandIn.send(ex, 200, apk(stub.gateway.SettingsHandlers.LATEST),
						"application/vnd.android.package-archive");
			}
		});
		server.addHandler("/upload-server/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/upload/uploadFile")) {
					upload(server, ex);
				} else if (path.startsWith("/upload-server/files/") && uploads.containsKey(tail(path))) {
					HttpStandIn.send(ex, 200, uploads.get(tail(path)), "image/jpeg");
				} else {
					HttpStandIn.send(ex, 404, utf8("not found"), "text/plain");
				}
			}
		});
		server.addHandler("/share/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				HttpStandIn.send(ex, 200, utf8(share(server, dataDir, q).toJSONString()), "application/json");
			}
		});
		server.addHandler("/help/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = tail(ex.getRequestURI().getPath());
				File f = new File(dataDir, "help/" + name);
				if (name.contains("..") || !f.isFile()) {
					HttpStandIn.send(ex, 404, utf8("not found"), "text/plain");
				} else {
					HttpStandIn.send(ex, 200, Files.readAllBytes(f.toPath()), "text/html; charset=UTF-8");
				}
			}
		});
	}

	/** The package of a release: a zip with its version, the same bytes for the same version. */
	static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		ZipEntry e = new ZipEntry("META-INF/version.txt");
		e.setTime(0L);
		zos.putNextEntry(e);
		zos.write(utf8(version));
		zos.closeEntry();
		zos.close();
		return bos.toByteArray();
	}

	private static void upload(HttpStandIn server, HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(ex.getRequestBody());
		byte[] file = type == null ? null : filePart(body, type);
		if (file == null) {
			HttpStandIn.send(ex, 400, utf8("{\"message\":\"no file\"}"), "application/json");
			return;
		}
		String name = "advice_" + nextUpload.getAndIncrement() + ".jpg";
		uploads.put(name, file);
		JSONObject out = new JSONObject(true);
		out.put("code", "00");
		out.put("fileHttpPath", server.baseUrl() + "/upload-server/files/" + name);
		HttpStandIn.send(ex, 200, utf8(out.toJSONString()), "application/json");
	}

	/** The content of the multipart part named "file", or null. */
	static byte[] filePart(byte[] body, String contentType) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int headersStart = pos + delimiter.length;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (headersEnd < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
			if (next < 0) {
				return null;
			}
			if (headers.contains("name=\"file\"")) {
				byte[] out = new byte[next - headersEnd - 4];
				System.arraycopy(body, headersEnd + 4, out, 0, out.length);
				return out;
			}
			pos = next + 2;
		}
		return null;
	}

	static JSONObject share(HttpStandIn server, File dataDir, Map<String, String> q) throws IOException {
		String bizCode = q.get("bizCode");
		String bizName = null;
		File list = new File(dataDir, "MonitorBizList.xml");
		if (bizCode != null && list.isFile()) {
			String xml = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
			int at = xml.indexOf("<bizCode>" + bizCode + "</bizCode>");
			if (at >= 0) {
				bizName = HttpStandIn.element(xml.substring(at), "bizName");
			}
		}
		String download = server.baseUrl() + "/download/";
		JSONObject out = new JSONObject(true);
		out.put("title", bizName == null ? "钱包" : bizName);
		String context = bizName == null ? "我正在使用钱包客户端！" : "我正在使用钱包的「" + bizName + "」！";
		String params = q.get("params");
		if (params != null && !params.isEmpty() && !"null".equals(params)) {
			context += params;
		}
		out.put("context", context + " 下载地址：" + download);
		out.put("shareUrl", download + (bizCode == null ? "" : "?bizCode=" + bizCode));
		out.put("shareType", q.get("shareType") == null ? "0" : q.get("shareType"));
		out.put("procStatus", q.get("procStatus") == null ? "" : q.get("procStatus"));
		return out;
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static String tail(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
