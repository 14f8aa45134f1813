// Stand-in for the maker's dynamic UI engine (not rebuilt here): the properties given to a view.
package com.lynx.tasm.behavior;

import com.lynx.react.bridge.ReadableArray;

import java.util.HashMap;
import java.util.Map;

public class t {
    private final Map<String, Object> values;

    public t(Map<String, Object> values) {
        this.values = values == null ? new HashMap<String, Object>() : values;
    }

    public boolean a(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int a(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public String c(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public ReadableArray d(String key) {
        Object v = values.get(key);
        return v instanceof ReadableArray ? (ReadableArray) v : null;
    }
}
