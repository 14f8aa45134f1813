package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.setting.model.SearchEntranceConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The search settings that the app reads at launch: whether the search bar shows a suggested word,
 * and where search can be entered from.
 */
@SettingsKey(value = "search_launch_settings")
public interface ISearchLaunchSettings extends ISettings {
    boolean getShowSearchBarWord();

    SearchEntranceConfig getSearchEntranceConfig();
}
