/*
 * Stores the search settings kept on the device in a SettingsStorage. The guessed words are turned
 * into a JSON string by Gson when written and parsed back when read, and the experiment value is
 * read as a plain string. Every method checks the storage for null first.
 */
package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.model.GuessWordsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

/**
 * Keeps each value in local storage, the guessed words as JSON; a value never stored, or one that
 * does not parse, reads as null.
 */
public class ISearchLocalSettings$$Impl implements ISearchLocalSettings {
    private static final String GUESS_SEARCH_CACHE = "guess_search_cache";
    private static final String SEARCH_MODULE_EXPERIMENT_CACHE = "search_module_experiment_cache";

    /**
     * This field is public and not final, so it can be swapped after construction; the null checks
     * in each method cover the case where it is null.
     */
    public SettingsStorage mStorage;

    private final Gson gson = new Gson();

    public ISearchLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public GuessWordsData getGuessSearchCache() {
        // Checking contains first separates a missing key from a stored value, before any string
        // reaches Gson.
        if (mStorage == null || !mStorage.contains(GUESS_SEARCH_CACHE)) {
            return null;
        }
        try {
            return gson.fromJson(mStorage.getString(GUESS_SEARCH_CACHE), GuessWordsData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void setGuessSearchCache(GuessWordsData value) {
        if (mStorage != null) {
            // Gson turns a null value into the JSON text null, and the getter parses that back to
            // null.
            mStorage.putString(GUESS_SEARCH_CACHE, gson.toJson(value));
            mStorage.apply();
        }
    }

    @Override
    public String getSearchModuleExperimentCache() {
        return mStorage != null && mStorage.contains(SEARCH_MODULE_EXPERIMENT_CACHE)
                ? mStorage.getString(SEARCH_MODULE_EXPERIMENT_CACHE) : null;
    }
}
