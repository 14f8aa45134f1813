package com.ss.android.buzz.ug.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig;

import org.json.JSONObject;

/**
 * Keeps the diwali_config JSON of the last payload in storage and reads it back as an object; an
 * empty config stands while nothing is stored.
 */
public class IDiwaliSettings$$Impl implements IDiwaliSettings {
    private static final Gson GSON = new Gson();
    private static final String KEY = "diwali_config";

    public SettingsStorage mStorage;

    public IDiwaliSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public DiwaliConfig getDiwaliConfig() {
        if (mStorage != null && mStorage.contains(KEY)) {
            DiwaliConfig config = GSON.fromJson(mStorage.getString(KEY), DiwaliConfig.class);
            if (config != null) {
                return config;
            }
        }
        return new DiwaliConfig();
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putString(KEY, json.optString(KEY));
            mStorage.apply();
        }
    }
}
