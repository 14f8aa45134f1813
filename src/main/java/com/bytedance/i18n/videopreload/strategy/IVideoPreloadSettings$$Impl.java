/*
 * Reads and writes one boolean setting in the given storage. Storage is written only when a
 * payload carries the key.
 */
package com.bytedance.i18n.videopreload.strategy;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import org.json.JSONObject;

/**
 * Keeps the enable_feed_video_preload_opt flag of the last payload in storage; false while nothing
 * is stored.
 */
public class IVideoPreloadSettings$$Impl implements IVideoPreloadSettings {
    private static final String KEY = "enable_feed_video_preload_opt";

    public SettingsStorage mStorage;

    public IVideoPreloadSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public boolean enableFeedVideoPreloadOpt() {
        // A null storage or a missing key gives false, without reading a value.
        return mStorage != null && mStorage.contains(KEY) && mStorage.getBoolean(KEY);
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A payload without the key leaves the stored flag as it was. A value optBoolean can't
        // read as a boolean is stored as false.
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putBoolean(KEY, json.optBoolean(KEY));
            mStorage.apply();
        }
    }
}
