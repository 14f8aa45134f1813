// Stand-in for the maker's dynamic UI engine (not rebuilt here): a map of values built on the Java side.
package com.lynx.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override public boolean hasKey(String key) { return containsKey(key); }

    @Override public String getString(String key) { Object v = get(key); return v == null ? null : v.toString(); }

    @Override public int getInt(String key) { return ((Number) get(key)).intValue(); }

    @Override public double getDouble(String key) { return ((Number) get(key)).doubleValue(); }

    @Override public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

    @Override public ReadableMap getMap(String key) { return (ReadableMap) get(key); }

    @Override public ReadableArray getArray(String key) { return (ReadableArray) get(key); }

    @Override public HashMap<String, Object> toHashMap() { return new HashMap<>(this); }

    public void putString(String key, String value) { put(key, value); }

    public void putInt(String key, int value) { put(key, value); }

    public void putDouble(String key, double value) { put(key, value); }

    public void putBoolean(String key, boolean value) { put(key, value); }

    public void putMap(String key, ReadableMap value) { put(key, value); }

    public void putArray(String key, ReadableArray value) { put(key, value); }
}
