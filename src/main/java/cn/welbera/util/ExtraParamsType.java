/*
 * Gson type token that reads a JSON object as a String-to-String map.
 */
package cn.welbera.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ExtraParamsType extends TypeToken<Map<String, String>> {
}
