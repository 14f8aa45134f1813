package com.ss.android.buzz.privacy.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;

import org.json.JSONObject;

/**
 * Reads the age threshold from its storage key, 0 while the key is absent. updateSettings copies
 * the key when a payload carries it.
 */
public class IPrivacySettings$$Impl implements IPrivacySettings {
    private static final String AGE_THRESHOLD = "user_age_threshold_for_auto_open_suggestion_to_others";

    private final SettingsStorage mStorage;

    public IPrivacySettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public int userAgeThresholdForAutoOpenSuggestionToOthers() {
        return mStorage != null && mStorage.contains(AGE_THRESHOLD) ? mStorage.getInt(AGE_THRESHOLD) : 0;
    }

    /**
     * A null payload means the last one, from the local cache.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        if (settingsData == null && SettingsContextHolder.getContext() != null) {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
        }
        JSONObject json = settingsData == null ? null : settingsData.getSettings();
        if (json == null || mStorage == null || !json.has(AGE_THRESHOLD)) {
            return;
        }
        mStorage.putInt(AGE_THRESHOLD, json.optInt(AGE_THRESHOLD));
        mStorage.apply();
    }
}
