// Stand-in for the maker's settings framework: the key-value store behind one settings interface.
package com.bytedance.news.common.settings.api;

import java.util.Set;

public interface SettingsStorage {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    boolean getBoolean(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    String getString(String key);

    Set<String> getStringSet(String key);

    boolean contains(String key);

    void remove(String key);

    void apply();

    default boolean containsKey(String key) {
        return contains(key);
    }

    default void commit() {
        apply();
    }

    default void put(String key, boolean value) {
        putBoolean(key, value);
    }

    default void put(String key, int value) {
        putInt(key, value);
    }

    default void put(String key, long value) {
        putLong(key, value);
    }

    default void put(String key, float value) {
        putFloat(key, value);
    }

    default void put(String key, String value) {
        putString(key, value);
    }

    default void put(String key, Set<String> value) {
        putStringSet(key, value);
    }
}
