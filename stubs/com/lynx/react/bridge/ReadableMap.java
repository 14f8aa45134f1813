// Stand-in for the maker's dynamic UI engine (not rebuilt here): a map of values from a page's script.
package com.lynx.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String key);

    String getString(String key);

    int getInt(String key);

    double getDouble(String key);

    boolean getBoolean(String key);

    ReadableMap getMap(String key);

    ReadableArray getArray(String key);

    HashMap<String, Object> toHashMap();
}
