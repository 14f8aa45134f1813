// Stand-in for the maker's video engine: its data loader, which keeps the options set on it by key.
package com.ss.ttvideoengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataLoaderHelper {
    private static final DataLoaderHelper DATA_LOADER = new DataLoaderHelper();

    private final Map<Integer, Object> options = new ConcurrentHashMap<>();

    public static DataLoaderHelper getDataLoader() {
        return DATA_LOADER;
    }

    public void setIntValue(int key, int value) {
        options.put(key, value);
    }

    public void setLongValue(int key, long value) {
        options.put(key, value);
    }

    public void setStringValue(int key, String value) {
        options.put(key, value);
    }
}
