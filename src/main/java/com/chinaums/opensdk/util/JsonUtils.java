package com.chinaums.opensdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 工具（fastjson）
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** 对象转为 JSONObject；null 返回 null */
    public static JSONObject convert2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        if (obj instanceof String) {
            return JSON.parseObject((String) obj);
        }
        return (JSONObject) JSON.toJSON(obj);
    }

    public static String convertObject2String(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** 取字符串值；json 为 null 或无此键时返回 null */
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }
}
