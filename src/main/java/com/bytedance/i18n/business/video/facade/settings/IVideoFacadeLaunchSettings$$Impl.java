/*
 * Backs IVideoFacadeLaunchSettings with a SettingsStorage. updateSettings copies this one key's
 * text from a payload and persists it, and the getter reads it back. A null storage makes updates
 * do nothing and reads return the empty string.
 */
package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;

import org.json.JSONObject;

/**
 * Keeps the video_common_config of the last payload in storage and reads it back.
 */
public class IVideoFacadeLaunchSettings$$Impl implements IVideoFacadeLaunchSettings {
    private static final String KEY = "video_common_config";

    public SettingsStorage mStorage;

    public IVideoFacadeLaunchSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public String getVideoCommonConfig() {
        // A null storage, or a key never stored, gives the empty string.
        return mStorage != null && mStorage.contains(KEY) ? mStorage.getString(KEY) : "";
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A payload without the key leaves the stored value as it was.
        if (json != null && mStorage != null && json.has(KEY)) {
            mStorage.putString(KEY, json.optString(KEY));
            mStorage.apply();
        }
    }
}
