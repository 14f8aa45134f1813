package com.ss.android.buzz.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.Map;

/**
 * What the feed engine (Jigsaw) keeps on the device between launches.
 */
@SettingsKey(value = "jigsaw_local_settings")
public interface IJigsawLocalSettings extends ILocalSettings {
    /**
     * The top hot time of each feed, as a string, by feed key; null until one is saved.
     */
    Map<String, String> getFeedTopHotTimes();

    void setFeedTopHotTimes(Map<String, String> times);

    /**
     * The highest stream command id handled so far; 0 before any.
     */
    long getStreamCommandId();

    void setStreamCommandId(long id);
}
