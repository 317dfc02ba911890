package com.chinaums.opensdk.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundle 工具
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** Bundle 转为可修改的 Map；null 得到空 Map */
    public static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
