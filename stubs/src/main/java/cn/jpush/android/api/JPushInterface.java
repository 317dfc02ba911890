/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api). There is no push
 * service here: init and setDebugMode only record their state; setTags / setAlias check the
 * values by the SDK's rules (letters, digits, '_', Chinese; at most 40 bytes each; at most 100
 * tags), keep them, and answer the callback on the main thread with 0 or the SDK's error code;
 * removeLocalNotification cancels the notification with that id. The intent actions and extras
 * keep the SDK's names so a receiver can be driven with broadcasts.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED_PROXY = "cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	static final int ALIAS_INVALID = 6003;
	static final int ALIAS_TOO_LONG = 6004;
	static final int TAG_INVALID = 6005;
	static final int TAG_TOO_LONG = 6006;
	static final int TOO_MANY_TAGS = 6007;

	private static final Pattern VALID = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_]+$");
	private static final int MAX_BYTES = 40;
	private static final int MAX_TAGS = 100;

	private static boolean debugMode;
	private static boolean initialized;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = context != null;
	}

	public static Set<String> filterValidTags(Set<String> input) {
		Set<String> valid = new LinkedHashSet<String>();
		if (input == null) {
			return valid;
		}
		for (String tag : input) {
			if (tag != null && VALID.matcher(tag).matches() && bytes(tag) <= MAX_BYTES) {
				valid.add(tag);
			}
			if (valid.size() == MAX_TAGS) {
				break;
			}
		}
		return valid;
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		int code = 0;
		Set<String> checked = newTags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(newTags);
		if (checked.size() > MAX_TAGS) {
			code = TOO_MANY_TAGS;
		} else {
			for (String tag : checked) {
				if (tag == null || !VALID.matcher(tag).matches()) {
					code = TAG_INVALID;
					break;
				}
				if (bytes(tag) > MAX_BYTES) {
					code = TAG_TOO_LONG;
					break;
				}
			}
		}
		if (code == 0) {
			tags = Collections.unmodifiableSet(checked);
		}
		answer(callback, code, alias, checked);
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		int code = 0;
		if (newAlias == null) {
			code = ALIAS_INVALID;
		} else if (newAlias.length() > 0 && !VALID.matcher(newAlias).matches()) {
			code = ALIAS_INVALID;
		} else if (bytes(newAlias) > MAX_BYTES) {
			code = ALIAS_TOO_LONG;
		}
		if (code == 0) {
			alias = newAlias;
		}
		answer(callback, code, newAlias, tags);
	}

	public static void removeLocalNotification(Context context, long notificationId) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel((int) notificationId);
		}
	}

	private static int bytes(String value) {
		return value.getBytes(Charset.forName("UTF-8")).length;
	}

	private static void answer(final TagAliasCallback callback, final int code, final String aliasValue,
			final Set<String> tagValues) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(code, aliasValue, tagValues);
			}
		});
	}
}
