package com.ss.android.buzz.ug.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig;

/**
 * What the Diwali campaign keeps on the device: the config URL whose fireworks are downloaded, when
 * the fireworks last showed, and the reward login backgrounds downloaded so far.
 */
@SettingsKey(value = "diwali_local_settings")
public interface IDiwaliLocalSettings extends ILocalSettings {
    String getDiwaliResourceLastUrl();

    void setDiwaliResourceLastUrl(String url);

    /** Milliseconds; 0 before the first show. */
    long getDiwaliFireworkLastShow();

    void setDiwaliFireworkLastShow(long timeMillis);

    /** Null until a background was downloaded. */
    DiwaliConfig.RewardLoginCache getRewardLoginState();

    void setRewardLoginState(DiwaliConfig.RewardLoginCache state);
}
