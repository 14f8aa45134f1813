package com.ss.android.buzz.trends;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * Keeps the trends_revert_config JSON of the last payload in storage and reads it back as an
 * object; the default config stands while nothing is stored.
 */
public class ITrendsRevertSettings$$Impl implements ITrendsRevertSettings {
    private static final Gson GSON = new Gson();
    private static final String KEY = "trends_revert_config";

    public SettingsStorage mStorage;

    public ITrendsRevertSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public TrendsRevertConfig getConfig() {
        if (mStorage != null && mStorage.contains(KEY)) {
            TrendsRevertConfig config = GSON.fromJson(mStorage.getString(KEY), TrendsRevertConfig.class);
            if (config != null) {
                return config;
            }
        }
        return new TrendsRevertConfig();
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
