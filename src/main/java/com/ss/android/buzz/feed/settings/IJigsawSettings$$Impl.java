package com.ss.android.buzz.feed.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * IJigsawSettings over its SettingsStorage. updateSettings copies the keys present in a payload
 * into storage; getters read storage on every call and give the default for an absent key.
 */
public class IJigsawSettings$$Impl implements IJigsawSettings {
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public IJigsawSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public float getImpressionMinVisibilityPercent() {
        if (mStorage != null && mStorage.contains("impression_min_visibility_percent")) {
            return mStorage.getFloat("impression_min_visibility_percent");
        }
        return 0.5f;
    }

    /**
     * The stored JSON text is parsed on each call; absent or unparsable text gives the defaults.
     */
    @Override
    public FeedVishnuConfig getFeedVishnuConfig() {
        if (mStorage != null && mStorage.contains("feed_vishnu_config")) {
            try {
                FeedVishnuConfig config = GSON.fromJson(mStorage.getString("feed_vishnu_config"), FeedVishnuConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new FeedVishnuConfig();
    }

    @Override
    public boolean enableFeedCacheOptimize() {
        return mStorage != null && mStorage.contains("enable_feed_cache_optimize")
                && mStorage.getBoolean("enable_feed_cache_optimize");
    }

    @Override
    public boolean feedHasFixSize() {
        return mStorage != null && mStorage.contains("feed_has_fix_size") && mStorage.getBoolean("feed_has_fix_size");
    }

    /**
     * A null payload or one without these keys leaves storage as it is.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        JSONObject appSettings = settingsData == null ? null : settingsData.getAppSettings();
        if (appSettings == null || mStorage == null) {
            return;
        }
        if (appSettings.has("impression_min_visibility_percent")) {
            mStorage.putFloat("impression_min_visibility_percent",
                    (float) appSettings.optDouble("impression_min_visibility_percent"));
        }
        if (appSettings.has("feed_vishnu_config")) {
            mStorage.putString("feed_vishnu_config", appSettings.optString("feed_vishnu_config"));
        }
        if (appSettings.has("enable_feed_cache_optimize")) {
            mStorage.putBoolean("enable_feed_cache_optimize", appSettings.optBoolean("enable_feed_cache_optimize"));
        }
        if (appSettings.has("feed_has_fix_size")) {
            mStorage.putBoolean("feed_has_fix_size", appSettings.optBoolean("feed_has_fix_size"));
        }
        mStorage.apply();
    }
}
