// Stand-in for the maker's settings framework: the minified form of SettingsJsonReader.
package com.bytedance.news.common.settings.a;

import com.bytedance.news.common.settings.internal.SettingsJsonReader;

import org.json.JSONObject;

public class d {
    public static boolean a(JSONObject json, String key) {
        return SettingsJsonReader.getBoolean(json, key);
    }
}
