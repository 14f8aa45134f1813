package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's switches of the quick emoji bar, board and panel.
 */
@SettingsKey(value = "quick_emoji_settings")
public interface IQuickEmojiSettings extends ISettings {
    QuickEmojiConfig quickEmojiConfig();
}
