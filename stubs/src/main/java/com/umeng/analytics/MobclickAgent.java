/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). There is no Umeng
 * service here: page resumes and pauses, the online-config refresh and the process end are
 * written to the Android log, with the time spent between a resume and its pause.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static boolean debugMode;
	private static long resumedAt;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void updateOnlineConfig(Context context) {
		if (debugMode) {
			Log.d(TAG, "online config " + name(context));
		}
	}

	public static void onResume(Context context) {
		resumedAt = System.currentTimeMillis();
		Log.d(TAG, "resume " + name(context));
	}

	public static void onPause(Context context) {
		long spent = resumedAt == 0 ? 0 : System.currentTimeMillis() - resumedAt;
		resumedAt = 0;
		Log.d(TAG, "pause " + name(context) + " after " + spent + " ms");
	}

	public static void onKillProcess(Context context) {
		Log.d(TAG, "process end " + name(context));
	}

	private static String name(Context context) {
		return context == null ? null : context.getClass().getSimpleName();
	}
}
