package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's settings for the posting guides: which effect types count as an effect post, and
 * how long the guide popup stays.
 */
@SettingsKey(value = "ugc_guide_settings")
public interface IUgcGuideSettings extends ISettings {
    UgcGuideSettingsConfig getUgcGuideSettingsConfig();
}
