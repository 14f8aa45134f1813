// Stand-in for the maker's settings framework: another name of SettingsJsonReader.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.SettingsMigration;

import org.json.JSONObject;

public class MigrationUtils {
    public static boolean getBoolean(JSONObject json, String key) {
        return SettingsJsonReader.getBoolean(json, key);
    }

    public static boolean getBoolean(SettingsMigration migration, String key) {
        return migration.getBoolean(key);
    }
}
