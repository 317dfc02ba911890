package cn.welbera.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the order of the workspace items (their ids, screen by screen) per app and city.
 */
public class LayoutStore {

    private static final String PREFS = "launcher_layout";

    private final SharedPreferences prefs;

    public LayoutStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String appCode, String cityCode) {
        return appCode + "_" + cityCode;
    }

    public void save(String appCode, String cityCode, ArrayList ids) {
        prefs.edit().putString(key(appCode, cityCode), TextUtils.join(",", ids)).commit();
    }

    /** The ids saved for the app and city, empty when none are. */
    public ArrayList load(String appCode, String cityCode) {
        String saved = prefs.getString(key(appCode, cityCode), "");
        ArrayList ids = new ArrayList();
        if (!TextUtils.isEmpty(saved)) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }
}
