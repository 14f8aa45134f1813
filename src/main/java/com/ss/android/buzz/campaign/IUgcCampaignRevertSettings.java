package com.ss.android.buzz.campaign;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's switch that takes the UGC campaign back.
 */
@SettingsKey(storageKey = "ugc_campaign_revert_settings")
public interface IUgcCampaignRevertSettings extends ISettings {
    boolean revert();
}
