package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.model.GuessWordsData;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * What the search pages keep on the device: the last guessed words, shown while the server has
 * none, and the search module experiment the pages last ran in.
 */
@SettingsKey(value = "search_local_settings")
public interface ISearchLocalSettings extends ILocalSettings {
    GuessWordsData getGuessSearchCache();

    void setGuessSearchCache(GuessWordsData value);

    String getSearchModuleExperimentCache();
}
