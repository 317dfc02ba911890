/*
 * Persists String and Integer values under string keys in a private preferences file named
 * historyData, committing each write at once.
 */
package cn.welbera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:存储历史数据
 * */
public final class HistoryStore {

    private SharedPreferences mPreferences;
    /**
     * One editor is created in the constructor and reused by every putValue call.
     */
    private SharedPreferences.Editor mEditor;

    public HistoryStore(Context context) {
        mPreferences = context.getSharedPreferences("historyData",
                android.content.Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public final String getString(String key) {
        // Missing keys read as an empty string.
        return mPreferences.getString(key, "");
    }

    public final <T> void putValue(String key, T t) {
        // Only String and Integer values are stored; any other type, including null, throws
        // UnknownError.
        if (t instanceof String) {
            mEditor.putString(key, String.valueOf(t)).commit();
        } else if (t instanceof Integer) {
            int value = (Integer) t;
            mEditor.putInt(key, value).commit();
        } else {
            throw new UnknownError("无法修改该类型数据");
        }
    }
}
