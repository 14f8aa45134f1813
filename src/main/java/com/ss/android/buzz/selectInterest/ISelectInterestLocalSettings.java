package com.ss.android.buzz.selectInterest;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The interest selection's value of its experiment, kept once read; -1 while none is kept.
 */
@SettingsKey(value = "select_interest_local_settings")
public interface ISelectInterestLocalSettings extends ILocalSettings {
    int getSelectInterestOptimizeExpValue();

    void setSelectInterestOptimizeExpValue(int value);
}
