package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

/**
 * The emojis the user sent last, most recent first, as their text tokens.
 */
@SettingsKey(value = "hot_emoji_local_settings")
public interface IHotEmojiLocalSettings extends ILocalSettings {
    /** Null when none was ever stored. */
    List<String> getEmojiList();

    void setEmojiList(List<String> value);
}
