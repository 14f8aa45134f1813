package com.ss.android.dynamic.publisher.base;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The keyboard height last measured under a comment input, so the next input lays out its panel
 * before the keyboard shows.
 */
@SettingsKey(value = "ime_local_settings")
public interface IImeLocalSettings extends ILocalSettings {
    /** Negative when no height was stored yet. */
    int getLastImeHeight();

    void setLastImeHeight(int value);
}
