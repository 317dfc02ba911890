package com.chinaums.opensdk.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Intent 取值工具：取不到时返回 null，不抛异常
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static Object getExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        return extras == null ? null : extras.get(key);
    }

    public static ArrayList getListExtra(Intent intent, String key) {
        Object value = getExtra(intent, key);
        return value instanceof ArrayList ? (ArrayList) value : null;
    }
}
