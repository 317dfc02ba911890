/*
 * Abstract string-to-string store backed by a private HashMap; get returns null for absent keys,
 * and put replaces an earlier value.
 */
package com.chinaums.qmf2.params;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyValueStore {
    private final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
