// Stand-in for the maker's settings framework: an old store that local settings read their first values from.
package com.bytedance.news.common.settings.api;

public interface SettingsMigration {
    int getInt(String key);

    boolean getBoolean(String key);

    long getLong(String key);

    String getString(String key);

    boolean contains(String key);

    default boolean hasKey(String key) {
        return contains(key);
    }

    default boolean has(String key) {
        return contains(key);
    }

    default String getValue(String key) {
        return getString(key);
    }
}
