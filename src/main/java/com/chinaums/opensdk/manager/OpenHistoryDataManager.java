package com.chinaums.opensdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 开放平台的本地历史数据（键值），存于 SharedPreferences
 */
public final class OpenHistoryDataManager {

    private static final String PREFS = "ums_open_history";

    private OpenHistoryDataManager() {
    }

    private static SharedPreferences prefs() {
        Context context = OpenDelegateManager.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getHistoryStringData(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void setHistoryData(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
