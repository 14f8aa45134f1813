/*
 * Keeps the video player's six settings entries in a SettingsStorage. updateSettings copies each
 * listed key found in the payload JSON, storing booleans as booleans and any other value as its
 * string form. The getters read booleans directly and parse object entries back with Gson. With no
 * storage, or before any update, booleans read false and configs are fresh default instances.
 */
package com.bytedance.i18n.foundation.init_video.settings;

import com.bytedance.i18n.business.video.facade.service.model.VideoWaterMarkStrategy;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Keeps the video player's entries of the last payload in storage and reads them back; the
 * defaults stand while nothing is stored.
 */
public class VideoAppSettings$$Impl implements VideoAppSettings {
    private static final Gson GSON = new Gson();
    /**
     * updateSettings copies only these keys, so a getter whose key is missing here never sees a
     * server value.
     */
    private static final String[] KEYS = {"enable_replay_opt", "use_surface_view", "video_prepare_config",
            "enable_play_opt", "player_memory_opt", "video_water_mark_config"};

    public SettingsStorage mStorage;

    public VideoAppSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    private boolean getBoolean(String key) {
        return mStorage != null && mStorage.contains(key) && mStorage.getBoolean(key);
    }

    /**
     * A null storage, a missing key, or a stored text of null (Gson returns null for it) each fall
     * back to a no-argument instance, whose field initializers supply the defaults.
     */
    private <T> T getObject(String key, Class<T> type) {
        if (mStorage != null && mStorage.contains(key)) {
            T value = GSON.fromJson(mStorage.getString(key), type);
            if (value != null) {
                return value;
            }
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean enableReplayOpt() {
        return getBoolean("enable_replay_opt");
    }

    @Override
    public boolean useSurfaceView() {
        return getBoolean("use_surface_view");
    }

    @Override
    public VideoPrepareConfig getVideoPrepareConfig() {
        return getObject("video_prepare_config", VideoPrepareConfig.class);
    }

    @Override
    public boolean enablePlayOpt() {
        return getBoolean("enable_play_opt");
    }

    @Override
    public boolean playerMemoryOpt() {
        return getBoolean("player_memory_opt");
    }

    @Override
    public VideoWaterMarkStrategy getVideoWaterMarkStrategy() {
        return getObject("video_water_mark_config", VideoWaterMarkStrategy.class);
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        if (json == null || mStorage == null) {
            return;
        }
        // A key the payload lacks keeps whatever was stored before, because nothing is removed.
        for (String key : KEYS) {
            if (json.has(key)) {
                Object value = json.opt(key);
                if (value instanceof Boolean) {
                    mStorage.putBoolean(key, (Boolean) value);
                } else {
                    // Nested objects such as video_prepare_config are stored as their JSON text,
                    // which getObject later parses; a JSON null becomes the text null and reads
                    // back as the default.
                    mStorage.putString(key, String.valueOf(value));
                }
            }
        }
        // A single apply after the loop commits all the writes together.
        mStorage.apply();
    }
}
