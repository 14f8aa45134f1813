/*
 * Stores the raw JSON text of one settings key and parses it with Gson on each read. Nothing
 * parsed is held in memory, so every read sees what updateSettings last stored.
 */
package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * Keeps the ugc_guide_settings object of the last payload in storage; the defaults while nothing
 * (or nothing readable) is stored.
 */
public class IUgcGuideSettings$$Impl implements IUgcGuideSettings {
    private static final String KEY = "ugc_guide_settings";
    private static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public IUgcGuideSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public UgcGuideSettingsConfig getUgcGuideSettingsConfig() {
        UgcGuideSettingsConfig config = null;
        // A missing storage, a missing key or JSON that Gson cannot parse all end in the default
        // config.
        if (mStorage != null && mStorage.contains(KEY)) {
            try {
                config = GSON.fromJson(mStorage.getString(KEY), UgcGuideSettingsConfig.class);
            } catch (Exception e) {
                config = null;
            }
        }
        // Gson can also return null without throwing, for a stored JSON null, and this check
        // covers that case too.
        return config != null ? config : new UgcGuideSettingsConfig();
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A payload without this key leaves the stored value untouched rather than clearing it.
        // optString keeps the nested object as its JSON text.
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putString(KEY, json.optString(KEY));
            mStorage.apply();
        }
    }
}
