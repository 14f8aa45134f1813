package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's switches of the comment input: whether "#" opens the topic search, the pattern that
 * finds links, and whether "comment with repost" starts checked.
 */
@SettingsKey(value = "publisher_settings")
public interface IPublisherSettings extends ISettings {
    boolean getIsCommentEnableSearchTopic();

    /** Null or blank means the default web address pattern. */
    String getUGCLinkRule();

    boolean getCommentWithRepostAsDefault();
}
