// Stand-in for the maker's settings framework: reads a flag from a settings payload, taking true, 1 or "true".
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.SettingsMigration;

import org.json.JSONObject;

public class SettingsJsonReader {
    public static boolean getBoolean(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }

    public static boolean readBoolean(JSONObject json, String key) { return getBoolean(json, key); }

    /** A flag from an old store. */
    public static boolean getBoolean(SettingsMigration migration, String key) { return migration.getBoolean(key); }

    public static boolean readBoolean(SettingsMigration migration, String key) { return migration.getBoolean(key); }

    public static boolean optBoolean(SettingsMigration migration, String key) { return migration.getBoolean(key); }

    public static boolean optBoolean(JSONObject json, String key) { return getBoolean(json, key); }
}
