/*
 * Stores the config as the payload's JSON text and parses it with Gson on each read.
 */
package com.bytedance.i18n.settings;

import com.bytedance.i18n.image_preload.ImagePreloadStrategyConfig;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * Keeps the image_preload_strategy_config of the last payload in storage; no strategies while
 * nothing is stored.
 */
public class IImagePreloadLaunchSettings$$Impl implements IImagePreloadLaunchSettings {
    private static final String KEY = "image_preload_strategy_config";

    public SettingsStorage mStorage;

    public IImagePreloadLaunchSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public ImagePreloadStrategyConfig getImagePreloadStrategyConfig() {
        if (mStorage != null && mStorage.contains(KEY)) {
            try {
                // A new parse runs on every call, so each caller gets its own object.
                ImagePreloadStrategyConfig config = new Gson().fromJson(mStorage.getString(KEY), ImagePreloadStrategyConfig.class);
                // Gson can return null, as for a stored JSON null, which falls through to the
                // default.
                if (config != null) {
                    return config;
                }
            } catch (RuntimeException ignored) {
                // A broken value counts as none.
            }
        }
        // Callers get a config with null strategies rather than null.
        return new ImagePreloadStrategyConfig(null);
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A payload without the key leaves the stored config as it was.
        if (json != null && json.has(KEY) && mStorage != null) {
            // optString turns a nested JSON object into its text, which the getter parses back.
            mStorage.putString(KEY, json.optString(KEY));
            mStorage.apply();
        }
    }
}
