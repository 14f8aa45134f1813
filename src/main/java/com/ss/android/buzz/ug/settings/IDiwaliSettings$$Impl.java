/*
 * Stores three blocks of the settings payload as raw JSON strings under their own keys and parses
 * each with Gson on read. updateSettings copies only the keys the payload carries and then applies
 * once. All three getters share one read helper that gives null for a missing key or missing
 * storage, and each getter then builds a fresh default object in place of null.
 */
package com.ss.android.buzz.ug.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig;

import org.json.JSONObject;

/**
 * Keeps the diwali_config, reward_login_config and file_preload_setting JSON of the last payload
 * in storage and reads each back as an object; an empty one stands while nothing is stored.
 */
public class IDiwaliSettings$$Impl implements IDiwaliSettings {
    private static final Gson GSON = new Gson();
    private static final String KEY = "diwali_config";
    private static final String REWARD_LOGIN_KEY = "reward_login_config";
    private static final String FILE_PRELOAD_KEY = "file_preload_setting";

    public SettingsStorage mStorage;

    public IDiwaliSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public DiwaliConfig getDiwaliConfig() {
        DiwaliConfig config = read(KEY, DiwaliConfig.class);
        return config != null ? config : new DiwaliConfig();
    }

    @Override
    public DiwaliConfig.RewardPageConfig getRewardLoginConfig() {
        DiwaliConfig.RewardPageConfig config = read(REWARD_LOGIN_KEY, DiwaliConfig.RewardPageConfig.class);
        return config != null ? config : new DiwaliConfig.RewardPageConfig();
    }

    @Override
    public DiwaliConfig.FilePreloadSetting getFilePreloadSetting() {
        DiwaliConfig.FilePreloadSetting setting = read(FILE_PRELOAD_KEY, DiwaliConfig.FilePreloadSetting.class);
        return setting != null ? setting : new DiwaliConfig.FilePreloadSetting();
    }

    /**
     * Returns null when storage is missing or the key was never written, or when Gson parses the
     * stored text to null; stored text that is not valid JSON makes fromJson throw.
     */
    private <T> T read(String key, Class<T> type) {
        return mStorage != null && mStorage.contains(key) ? GSON.fromJson(mStorage.getString(key), type) : null;
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A null payload or null storage leaves everything stored untouched.
        if (json == null || mStorage == null) {
            return;
        }
        // Keys absent from the payload are not removed, e.g. a payload with only diwali_config
        // updates that key and keeps the stored reward_login_config and file_preload_setting.
        for (String key : new String[]{KEY, REWARD_LOGIN_KEY, FILE_PRELOAD_KEY}) {
            if (json.has(key)) {
                // optString turns a nested object into its JSON text, which read later parses back
                // into the config class.
                mStorage.putString(key, json.optString(key));
            }
        }
        // One apply after all the puts commits the keys together.
        mStorage.apply();
    }
}
