package com.ss.android.buzz.feed.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IJigsawLocalSettings over its SettingsStorage; the map is stored as JSON text.
 */
public class IJigsawLocalSettings$$Impl implements IJigsawLocalSettings {
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public IJigsawLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    /**
     * Each call parses the stored text into a new map, so changes reach storage only through the
     * setter. Absent or unparsable text gives null.
     */
    @Override
    public Map<String, String> getFeedTopHotTimes() {
        if (mStorage == null || !mStorage.contains("feed_top_hot_times")) {
            return null;
        }
        try {
            return GSON.fromJson(mStorage.getString("feed_top_hot_times"),
                    new TypeToken<ConcurrentHashMap<String, String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setFeedTopHotTimes(Map<String, String> times) {
        if (mStorage != null) {
            mStorage.putString("feed_top_hot_times", GSON.toJson(times));
            mStorage.apply();
        }
    }

    @Override
    public long getStreamCommandId() {
        if (mStorage != null && mStorage.contains("stream_command_id")) {
            return mStorage.getLong("stream_command_id");
        }
        return 0L;
    }

    @Override
    public void setStreamCommandId(long id) {
        if (mStorage != null) {
            mStorage.putLong("stream_command_id", id);
            mStorage.apply();
        }
    }
}
