package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * What the user has done in comment inputs: sent a comment, and tapped "comment with repost".
 */
@SettingsKey(value = "publisher_local_settings")
public interface IPublisherLocalSettings extends ILocalSettings {
    boolean getHasUserPostComment();

    void setHasUserPostComment(boolean value);

    boolean getHasClickedCommentWithRepost();

    void setHasClickedCommentWithRepost(boolean value);
}
