package com.ss.android.buzz.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Settings of the feed engine (Jigsaw) grouped under "jigsaw_settings"; keys and defaults are
 * fixed in IJigsawSettings$$Impl.
 */
@SettingsKey(value = "jigsaw_settings")
public interface IJigsawSettings extends ISettings {
    /**
     * The share of a card, from 0 to 1, that must be on screen for an impression.
     */
    float getImpressionMinVisibilityPercent();

    FeedVishnuConfig getFeedVishnuConfig();

    boolean enableFeedCacheOptimize();

    boolean feedHasFixSize();
}
