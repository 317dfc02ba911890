/*
 * Subclassing TypeToken lets Gson read the Map<String, String> type argument at runtime, which
 * erasure would otherwise hide.
 */
package cn.welbera.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, String>> {

    final JavaScriptPlugin api;

    MapTypeToken(JavaScriptPlugin api) {
        super();
        this.api = api;
    }
}
