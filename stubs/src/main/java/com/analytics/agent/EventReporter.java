/*
 * Stand-in for the usage-analytics SDK (a Cobub Razor style event agent) that the app reports
 * events, sessions and the signed-in user name to. There is no analytics server here:
 * each report is written to the Android log with the client id, user and session it belongs to,
 * and events are counted per id.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

	private static final String TAG = "EventReporter";

	private static String baseUrl;
	private static String clientId;
	private static String userName;
	private static long sessionStart;
	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	public static void init() {
		synchronized (counts) {
			counts.clear();
		}
		sessionStart = 0;
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static void setClientId(Context context, String id) {
		clientId = id;
	}

	public static void setUserName(Context context, String name) {
		userName = name;
		Log.i(TAG, "user " + name + " client " + clientId);
	}

	public static void startSession(Context context) {
		sessionStart = System.currentTimeMillis();
		Log.i(TAG, "session start " + sessionStart + " client " + clientId + " to " + baseUrl);
	}

	public static void sendLaunchEvent(Context context) {
		onEvent(context, "launch");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + (context == null ? null : context.getClass().getSimpleName()));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + (context == null ? null : context.getClass().getSimpleName()));
	}

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null, 1);
	}

	/** An event with a label, counted acc times. */
	public static void onEvent(Context context, String eventId, String label, int acc) {
		if (eventId == null) {
			return;
		}
		int total;
		synchronized (counts) {
			Integer old = counts.get(eventId);
			total = (old == null ? 0 : old) + acc;
			counts.put(eventId, total);
		}
		Log.i(TAG, "event " + eventId + (label == null ? "" : " label " + label) + " x" + acc
				+ " (total " + total + ") user " + userName + " session " + sessionStart);
	}
}
