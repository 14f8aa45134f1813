/*
 * Declares the search settings read through the settings framework: three boolean flags and nine
 * typed config objects, each served by one getter.
 */
package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.setting.model.SearchConfig;
import com.bytedance.i18n.search.setting.model.SearchHistoryConfig;
import com.bytedance.i18n.search.setting.model.SearchInTopicWord;
import com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfig;
import com.bytedance.i18n.search.setting.model.SearchTrendsConfig;
import com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.search.SearchFirstScreenConfig;
import com.ss.android.buzz.search.SearchPresetWord;

/**
 * This key starts the name under which the implementation keeps this model's version, token and
 * migration flag.
 */
@SettingsKey(key = "search_settings_model")
public interface ISearchSettings extends ISettings {
    /**
     * Flags give false when unset, while each object getter gives a default instance instead of
     * null.
     */
    boolean enableCreateTopicHighlight();

    boolean enableSearchBarButton();

    boolean getSearchGuessWordsShow();

    SearchConfig getSearchConfig();

    SearchFirstScreenConfig getSearchFirstScreenConfig();

    SearchHistoryConfig getSearchHistoryConfig();

    SearchHistoryConfig getSearchHistoryConfigForGuess();

    SearchInTopicWord getSearchInTopicWord();

    SearchPresetWord getSearchPresetWord();

    SearchSugTitleImageConfig getSearchSugTitleImageConfig();

    SearchTrendsConfig getSearchTrendsConfig();

    SearchUgcTopicNewStyleConfig getSearchUgcTopicNewStyleConfig();
}
