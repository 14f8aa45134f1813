package com.ss.android.buzz.ug.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig;

/**
 * The server's settings of the Diwali campaign.
 */
@SettingsKey(storageKey = "diwali_settings")
public interface IDiwaliSettings extends ISettings {
    DiwaliConfig getDiwaliConfig();

    /** The reward login pages' look, with their background images by style. */
    DiwaliConfig.RewardPageConfig getRewardLoginConfig();

    DiwaliConfig.FilePreloadSetting getFilePreloadSetting();
}
