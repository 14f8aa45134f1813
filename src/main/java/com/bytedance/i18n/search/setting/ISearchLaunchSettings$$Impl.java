package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.setting.model.SearchEntranceConfig;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads each value from its storage key: false, or an entrance config that shows nothing, while
 * the key is absent; the config is stored as JSON. updateSettings copies the keys that a payload
 * carries into storage.
 */
public class ISearchLaunchSettings$$Impl implements ISearchLaunchSettings {
    private static final Gson GSON = new Gson();
    private static final String SHOW_SEARCH_BAR_WORD = "show_search_bar_word";
    private static final String SEARCH_ENTRANCE_CONFIG = "search_entrance_config";

    private final SettingsStorage mStorage;

    public ISearchLaunchSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    private boolean has(String key) {
        return mStorage != null && mStorage.contains(key);
    }

    @Override
    public boolean getShowSearchBarWord() {
        return has(SHOW_SEARCH_BAR_WORD) && mStorage.getBoolean(SHOW_SEARCH_BAR_WORD);
    }

    @Override
    public SearchEntranceConfig getSearchEntranceConfig() {
        SearchEntranceConfig config = null;
        if (has(SEARCH_ENTRANCE_CONFIG)) {
            try {
                config = GSON.fromJson(mStorage.getString(SEARCH_ENTRANCE_CONFIG), SearchEntranceConfig.class);
            } catch (RuntimeException e) {
                // Malformed JSON reads as absent.
            }
        }
        return config != null ? config : new SearchEntranceConfig();
    }

    /**
     * A null payload means the last one, from the local cache. Keys the payload lacks keep their
     * stored value.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        if (settingsData == null && SettingsContextHolder.getContext() != null) {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
        }
        JSONObject json = settingsData == null ? null : settingsData.getSettings();
        if (json == null || mStorage == null) {
            return;
        }
        if (json.has(SHOW_SEARCH_BAR_WORD)) {
            mStorage.putBoolean(SHOW_SEARCH_BAR_WORD, json.optBoolean(SHOW_SEARCH_BAR_WORD));
        }
        if (json.has(SEARCH_ENTRANCE_CONFIG)) {
            mStorage.putString(SEARCH_ENTRANCE_CONFIG, String.valueOf(json.opt(SEARCH_ENTRANCE_CONFIG)));
        }
        mStorage.apply();
    }
}
