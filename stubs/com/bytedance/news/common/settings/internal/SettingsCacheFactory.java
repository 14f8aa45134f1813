// Stand-in for the maker's settings framework: keeps the last settings payload on the device, so
// settings can be filled before (or without) a server answer.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsCacheFactory {
    private static volatile SettingsCacheFactory instance;
    private final SharedPreferences prefs;

    private SettingsCacheFactory(Context context) {
        prefs = context.getSharedPreferences("__settings_cache", Context.MODE_PRIVATE);
    }

    public static SettingsCacheFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsCacheFactory.class) {
                if (instance == null) {
                    instance = new SettingsCacheFactory(context);
                }
            }
        }
        return instance;
    }

    public static SettingsCacheFactory getCache(Context context) { return getInstance(context); }

    public static SettingsCacheFactory of(Context context) { return getInstance(context); }

    public static SettingsCacheFactory get(Context context) { return getInstance(context); }

    public static SettingsCacheFactory create(Context context) { return getInstance(context); }

    /** Stores the payload under its id ("" for the app's settings). */
    public void save(String id, SettingsData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data.getAppSettings());
            json.put("vid_info", data.getVersionInfo());
            json.put("ctx_infos", data.getToken());
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("settings_" + id, json.toString()).commit();
    }

    /** The stored payload, marked as not remote, or null. */
    public SettingsData load(String id) {
        String text = prefs.getString("settings_" + id, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new SettingsData(json.optJSONObject("data"), json.optJSONObject("vid_info"), json.optString("ctx_infos", null), false);
        } catch (JSONException e) {
            return null;
        }
    }

    public SettingsData readCache(String id) { return load(id); }

    public SettingsData getCachedSettings(String id) { return load(id); }

    public SettingsData getSettings(String id) { return load(id); }

    public SettingsData getSettingsData(String id) { return load(id); }

    public SettingsData loadSettings(String id) { return load(id); }

    public SettingsData loadSettingsData(String id) { return load(id); }

    public SettingsData readSettingsData(String id) { return load(id); }
}
