package stub.gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the settings screens' requests.
 * - VERSION_UPDATE (RequestUpdateInfo: os, type, majorVer, subVer, minVer, pId): compares the client's
 *   version with the newest release (LATEST) and the oldest one still served (MINIMUM): status 2 (must update)
 *   below MINIMUM, 1 (may update) below LATEST, else 0; path is the APK on the HTTP stand-in.
 * - SUGGEST_COMMIT_INFO (RequestSuggestCommitInfo): keeps the feedback of the signed-in user; an empty text
 *   or a score outside 0..5 is refused.
 * - NOTIFICATION_LIST (NotificationListRequest: customerId): the messages pushed to that customer (push),
 *   newest first, in the jPushMessageList form the app parses.
 */
public final class SettingsHandlers {

	/** The newest release and the oldest release still served, as major.sub.min. */
	public static volatile String LATEST = "1.1.0";
	public static volatile String MINIMUM = "1.0.0";
	public static volatile String RELEASE_NOTES = "1.修复已知问题\n2.优化使用体验";

	/** Feedback received: each the request's JSON. */
	public static final List<JSONObject> feedback = new ArrayList<JSONObject>();

	/** customerId -> pushed messages, oldest first */
	static final Map<String, List<JSONObject>> pushed = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final AtomicLong nextMessageId = new AtomicLong(1000);

	private SettingsHandlers() {
	}

	public static void register(GatewayServer server) {
		server.addHandler(FunctionTagTable.VERSION_UPDATE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return versionUpdate(r);
			}
		});
		server.addHandler(FunctionTagTable.SUGGEST_COMMIT_INFO.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return suggest(r);
			}
		});
		server.addHandler(FunctionTagTable.NOTIFICATION_LIST.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return notificationList(r);
			}
		});
	}

	/** Where the HTTP stand-in serves the release packages. */
	public static volatile String HTTP_BASE = "http://127.0.0.1:8090";

	/** The APK of a release on the HTTP stand-in. */
	public static String apkUrl(String version) {
		return HTTP_BASE + "/update/chinaums_" + version + ".apk";
	}

	static Reply versionUpdate(Request r) {
		int[] client = parse(r.get("majorVer"), r.get("subVer"), r.get("minVer"));
		if (client == null) {
			return Reply.error(Reply.BAD_REQUEST, "版本号格式错误");
		}
		String latest = LATEST;
		int status = 0;
		if (compare(client, parse(MINIMUM.split("\\."))) < 0) {
			status = 2;
		} else if (compare(client, parse(latest.split("\\."))) < 0) {
			status = 1;
		}
		JSONObject out = new JSONObject(true);
		out.put("status", status);
		if (status != 0) {
			String[] v = latest.split("\\.");
			out.put("path", apkUrl(latest));
			out.put("info", RELEASE_NOTES);
			out.put("majorVer", v[0]);
			out.put("subVer", v[1]);
			out.put("minVer", v[2]);
		}
		return Reply.plain(out);
	}

	static Reply suggest(Request r) {
		if (r.session == null || r.session.user == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String content = r.get("content");
		if (content == null || content.trim().isEmpty()) {
			return Reply.error(Reply.BAD_REQUEST, "请填写意见内容");
		}
		String score = r.get("score");
		try {
			int s = score == null || score.isEmpty() ? 0 : Integer.parseInt(score);
			if (s < 0 || s > 5) {
				return Reply.error(Reply.BAD_REQUEST, "评分错误");
			}
		} catch (NumberFormatException e) {
			return Reply.error(Reply.BAD_REQUEST, "评分错误");
		}
		JSONObject kept = new JSONObject(r.json);
		kept.put("ssid", r.session.user.ssid);
		synchronized (feedback) {
			feedback.add(kept);
		}
		JSONObject out = new JSONObject();
		out.put("respCode", "0000");
		out.put("respMsg", "感谢您的意见");
		return Reply.ok(out);
	}

	/**
	 * Keeps a message pushed to a customer (what the push service sends it); returns it as the notification
	 * list carries it.
	 */
	public static JSONObject push(String customerId, String message, JSONObject extras) {
		long now = System.currentTimeMillis();
		JSONObject m = new JSONObject(true);
		m.put("id", String.valueOf(nextMessageId.incrementAndGet()));
		m.put("message", message);
		m.put("extras", extras == null ? "{}" : extras.toJSONString());
		JSONObject time = new JSONObject();
		time.put("time", now);
		m.put("createTime", time);
		m.put("updateTime", time);
		m.put("createUser", "system");
		m.put("updateUser", "system");
		m.put("alias", customerId);
		m.put("appName", "qmf");
		m.put("tag", "");
		List<JSONObject> list = pushed.get(customerId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			pushed.put(customerId, list);
		}
		synchronized (list) {
			list.add(m);
		}
		return m;
	}

	static Reply notificationList(Request r) {
		if (r.session == null || r.session.user == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String customerId = r.get("customerId");
		JSONArray items = new JSONArray();
		List<JSONObject> list = customerId == null ? null : pushed.get(customerId);
		if (list != null) {
			synchronized (list) {
				for (int i = list.size() - 1; i >= 0; i--) {
					items.add(list.get(i));
				}
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("errCode", "0000");
		out.put("errMsg", "成功");
		out.put("jPushMessageList", items);
		return Reply.ok(out);
	}

	/** major.sub.min as three numbers, or null when a part is missing or not a number. */
	static int[] parse(String... parts) {
		if (parts == null || parts.length != 3) {
			return null;
		}
		int[] v = new int[3];
		for (int i = 0; i < 3; i++) {
			try {
				v[i] = Integer.parseInt(parts[i].trim());
			} catch (RuntimeException e) {
				return null;
			}
		}
		return v;
	}

	static int compare(int[] a, int[] b) {
		for (int i = 0; i < 3; i++) {
			if (a[i] != b[i]) {
				return a[i] < b[i] ? -1 : 1;
			}
		}
		return 0;
	}
}
