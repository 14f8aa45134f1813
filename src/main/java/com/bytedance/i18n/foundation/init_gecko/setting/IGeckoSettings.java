/*
 * Declares the remote settings under key gecko_local_model: offline intercept rules, a byte diff
 * experiment code, and the groups and urls model.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

@SettingsKey("gecko_local_model")
public interface IGeckoSettings extends ISettings {
    List<String> geckoOfflineInterceptRules();

    int getByteDiffExpCode();

    GeckoGroupsAndUrls getGroupsAndUrls();
}
