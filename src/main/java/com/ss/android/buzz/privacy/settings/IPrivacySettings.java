package com.ss.android.buzz.privacy.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Server-pushed switches of the privacy pages.
 */
@SettingsKey(value = "privacy_settings")
public interface IPrivacySettings extends ISettings {
    /**
     * The least age at which a granted contacts permission turns the contact suggestion on.
     */
    int userAgeThresholdForAutoOpenSuggestionToOthers();
}
