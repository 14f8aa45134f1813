/*
 * Serves search feature settings from a key-value settings storage. Flags are read from storage on
 * every call, while config objects are parsed from JSON text with Gson on first use and kept in
 * mCachedSettings. Each getter marks its key as exposed first. It then falls back to a newly
 * created default instance when the key is absent, the JSON fails to parse, or parsing yields
 * null. updateSettings is the write path: it may load cached settings data when none is passed,
 * copies each known key from the app settings JSON into storage, applies it and evicts the
 * matching parsed objects. A generation counter shared by updateSettings and most object getters
 * stops a getter that read old JSON from caching it after an update.
 */
package com.bytedance.i18n.search.setting;

import com.bytedance.i18n.search.setting.model.SearchConfig;
import com.bytedance.i18n.search.setting.model.SearchConfigDefault;
import com.bytedance.i18n.search.setting.model.SearchFirstScreenConfigDefault;
import com.bytedance.i18n.search.setting.model.SearchHistoryConfig;
import com.bytedance.i18n.search.setting.model.SearchHistoryConfigDefault;
import com.bytedance.i18n.search.setting.model.SearchInTopicWord;
import com.bytedance.i18n.search.setting.model.SearchInTopicWordDefault;
import com.bytedance.i18n.search.setting.model.SearchPresetWordDefault;
import com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfig;
import com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfigDefault;
import com.bytedance.i18n.search.setting.model.SearchTrendsConfig;
import com.bytedance.i18n.search.setting.model.SearchTrendsConfigDefault;
import com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfig;
import com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfigDefault;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.search.SearchFirstScreenConfig;
import com.ss.android.buzz.search.SearchPresetWord;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ISearchSettings$$Impl implements ISearchSettings {

    /**
     * One Gson instance shared by every getter of every instance, used to turn stored JSON text
     * into config objects.
     */
    public static final Gson GSON = new Gson();

    /**
     * Backing storage given to the constructor. Every read and write checks it for null, so with
     * null storage the flags return false, the objects return defaults, and updateSettings skips
     * the copy and token steps.
     */
    public SettingsStorage mStorage;
    /**
     * Error reporter found through the service lookup in the constructor. Every call site checks
     * it for null before reporting unexpected nulls or parse errors.
     */
    public IEnsure iEnsure;
    /**
     * Compared in updateSettings with the version stored for this settings model. A mismatch makes
     * a null-data call load cached settings data, and this value is then written back as the
     * stored version.
     */
    public static final int VERSION = -330790148;

    /**
     * Parsed config objects keyed by their settings key; the flags never enter it.
     * ConcurrentHashMap rejects null values, so only non-null objects are put here, and
     * updateSettings removes an entry whenever its key arrives in a payload.
     */
    public final java.util.concurrent.ConcurrentHashMap<String, java.lang.Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Raised inside the mCachedSettings lock by each updateSettings call that carries app settings
     * JSON. Most object getters read it before touching storage and cache only if it is unchanged:
     * a getter that read 3 and finds 4 under the lock returns its value but leaves the cache
     * empty, so the next call reads storage again.
     */
    private volatile int mConfigGeneration;

    // Values kept here are not re-read for the life of this instance.
    public final java.util.concurrent.ConcurrentHashMap<String, java.lang.Object> mStickySettings = new java.util.concurrent.ConcurrentHashMap<>();

    public final java.util.concurrent.ConcurrentHashMap<String, java.lang.Object> mTransientSettings = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Builds default instances for SettingsMigrationFactory.obtain(...).create(), which every
     * object getter uses as its fallback. Classes are matched by exact identity, and any class not
     * listed yields null.
     */
    public final com.bytedance.news.common.settings.internal.InstanceCreator mInstanceCreator = new com.bytedance.news.common.settings.internal.InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == com.bytedance.i18n.search.setting.model.SearchHistoryConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchHistoryConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchHistoryConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchHistoryConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchFirstScreenConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchFirstScreenConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchPresetWordDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchPresetWordDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchInTopicWordDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchInTopicWordDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchTrendsConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchTrendsConfigDefault();
            }
            if (cls == com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfigDefault.class) {
                return (T) new com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfigDefault();
            }
            return null;
        }
    };
    /**
     * Marks a key as exposed before its value is read; every getter calls it first, and it is
     * assigned once in the constructor.
     */
    public ExposedManager mExposedManager;

    @Override
    public boolean enableCreateTopicHighlight() {
        // Not cached: each call reads storage, so a value written by updateSettings is seen on the
        // next call. An absent key or null storage gives false.
        this.mExposedManager.markExposed("search_create_topic_highlight");
        return mStorage != null && mStorage.contains("search_create_topic_highlight")
                ? mStorage.getBoolean("search_create_topic_highlight") : false;
    }

    @Override
    public boolean enableSearchBarButton() {
        // Same uncached read as the other flags, false unless storage holds the key.
        this.mExposedManager.markExposed("enable_search_bar_button");
        return mStorage != null && mStorage.contains("enable_search_bar_button")
                ? mStorage.getBoolean("enable_search_bar_button") : false;
    }

    @Override
    public boolean getSearchGuessWordsShow() {
        this.mExposedManager.markExposed("buzz_search_guess_words_enable");
        // updateSettings stores this key with SettingsJsonReader.readBoolean, so storage already
        // holds a boolean here.
        return mStorage != null && mStorage.contains("buzz_search_guess_words_enable")
                ? mStorage.getBoolean("buzz_search_guess_words_enable") : false;
    }

    @Override
    public SearchConfig getSearchConfig() {
        // Taken before any read, so that an updateSettings that runs while this method parses can
        // be detected when the value is about to be cached.
        int generation = mConfigGeneration;
        // Exposure is recorded on every call, including cache hits and fallbacks.
        this.mExposedManager.markExposed("search_config");
        SearchConfig value;
        // Cache hit: the stored JSON is not read again until updateSettings removes this key.
        if (this.mCachedSettings.containsKey("search_config")) {
            value = (SearchConfig)this.mCachedSettings.get("search_config");
            // The map holds no nulls, so null here means the entry was removed between containsKey
            // and get, for example by updateSettings. A default is returned and reported, and
            // nothing is cached.
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("search_config")) {
                // Holds the raw JSON text that updateSettings copied from the payload with
                // optString.
                String json = mStorage.getString("search_config");
                try {
                    // The TypeToken gives Gson the full target type. Malformed text throws into
                    // the catch below, while text that Gson maps to null reaches the null check
                    // further down.
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchConfig>() {}.getType());
                } catch (Exception e) {
                    // A parse failure returns a default, and that default still goes through the
                    // caching step below. It stays memoized until updateSettings delivers new text
                    // for this key.
                    value = SettingsMigrationFactory.obtain(SearchConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // Key never stored: a default is used in place of null and cached like a parsed
                // value.
                value = SettingsMigrationFactory.obtain(SearchConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("search_config", value);
                    }
                }
            else {
                // A null parse result is swapped for a default but not cached, so each later call
                // parses storage again.
                value = SettingsMigrationFactory.obtain(SearchConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchFirstScreenConfig getSearchFirstScreenConfig() {
        // Same cache, parse and default sequence as getSearchConfig, with
        // SearchFirstScreenConfigDefault as the fallback class.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("search_first_screen_config");
        SearchFirstScreenConfig value;
        if (this.mCachedSettings.containsKey("search_first_screen_config")) {
            value = (SearchFirstScreenConfig)this.mCachedSettings.get("search_first_screen_config");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchFirstScreenConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_first_screen_config");
                }
            }
        } else {
            // Reached only on a cache miss, either the first call or the first call after
            // updateSettings removed this key.
            if (mStorage != null && mStorage.contains("search_first_screen_config")) {
                String json = mStorage.getString("search_first_screen_config");
                try {
                    // Parses into SearchFirstScreenConfig, while every fallback builds
                    // SearchFirstScreenConfigDefault; both end up behind the declared return type.
                    value = GSON.fromJson(json, new TypeToken<com.ss.android.buzz.search.SearchFirstScreenConfig>() {}.getType());
                } catch (Exception e) {
                    // The bad JSON text is added to the report message before the stack trace is
                    // printed.
                    value = SettingsMigrationFactory.obtain(SearchFirstScreenConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchFirstScreenConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    // Skipped when updateSettings raised the generation after this method took its
                    // snapshot; the caller still receives what it parsed.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("search_first_screen_config", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchFirstScreenConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_first_screen_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchHistoryConfig getSearchHistoryConfig() {
        // Uses the same snapshot, exposure and fallback steps as the other object getters, under
        // its own key.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("buzz_search_history_config");
        SearchHistoryConfig value;
        if (this.mCachedSettings.containsKey("buzz_search_history_config")) {
            value = (SearchHistoryConfig)this.mCachedSettings.get("buzz_search_history_config");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null buzz_search_history_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("buzz_search_history_config")) {
                String json = mStorage.getString("buzz_search_history_config");
                try {
                    // Shares SearchHistoryConfig and its default class with
                    // getSearchHistoryConfigForGuess, but each is read, cached and evicted under
                    // its own key, so the two can hold different values.
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchHistoryConfig>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // A missing key gives the same default as a parse failure, so callers cannot tell
                // the two cases apart.
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("buzz_search_history_config", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = buzz_search_history_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchHistoryConfig getSearchHistoryConfigForGuess() {
        // Works on its own key, apart from getSearchHistoryConfig: a missing key or parse error
        // here falls back without affecting the other history setting.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("buzz_search_history_config_for_guess");
        SearchHistoryConfig value;
        if (this.mCachedSettings.containsKey("buzz_search_history_config_for_guess")) {
            value = (SearchHistoryConfig)this.mCachedSettings.get("buzz_search_history_config_for_guess");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null buzz_search_history_config_for_guess");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("buzz_search_history_config_for_guess")) {
                String json = mStorage.getString("buzz_search_history_config_for_guess");
                try {
                    // Same target type as getSearchHistoryConfig, parsed from this key's own
                    // stored text.
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchHistoryConfig>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        // Stays cached until a payload with this key reaches updateSettings.
                        mCachedSettings.put("buzz_search_history_config_for_guess", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchHistoryConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = buzz_search_history_config_for_guess");
                }
            }
        }
        return value;
    }

    @Override
    public SearchInTopicWord getSearchInTopicWord() {
        // Snapshot for the generation check before the cache put further down.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("search_from_topic_default_word");
        SearchInTopicWord value;
        if (this.mCachedSettings.containsKey("search_from_topic_default_word")) {
            value = (SearchInTopicWord)this.mCachedSettings.get("search_from_topic_default_word");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchInTopicWordDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_from_topic_default_word");
                }
            }
        } else {
            // A cache miss with null storage goes straight to the default branch below.
            if (mStorage != null && mStorage.contains("search_from_topic_default_word")) {
                String json = mStorage.getString("search_from_topic_default_word");
                try {
                    // Text that does not match SearchInTopicWord throws into the catch and yields
                    // SearchInTopicWordDefault.
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchInTopicWord>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchInTopicWordDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchInTopicWordDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        // A cached default or parsed value stays until updateSettings sees this
                        // key in app settings JSON.
                        mCachedSettings.put("search_from_topic_default_word", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchInTopicWordDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_from_topic_default_word");
                }
            }
        }
        return value;
    }

    @Override
    public SearchPresetWord getSearchPresetWord() {
        // Same flow as getSearchConfig, with SearchPresetWordDefault as the fallback.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("search_preset_word_config");
        SearchPresetWord value;
        if (this.mCachedSettings.containsKey("search_preset_word_config")) {
            value = (SearchPresetWord)this.mCachedSettings.get("search_preset_word_config");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchPresetWordDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_preset_word_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("search_preset_word_config")) {
                String json = mStorage.getString("search_preset_word_config");
                try {
                    // The parse target, SearchPresetWord, is in a different package from its
                    // fallback, SearchPresetWordDefault; both are used through the declared return
                    // type.
                    value = GSON.fromJson(json, new TypeToken<com.ss.android.buzz.search.SearchPresetWord>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchPresetWordDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchPresetWordDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        // Only this method puts under this key, so later cache hits cast back to
                        // the type parsed or defaulted here.
                        mCachedSettings.put("search_preset_word_config", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchPresetWordDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_preset_word_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchSugTitleImageConfig getSearchSugTitleImageConfig() {
        // Same snapshot, parse and fallback sequence as the other object getters, for the
        // suggestion title image config.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("search_sug_title_image_config");
        SearchSugTitleImageConfig value;
        if (this.mCachedSettings.containsKey("search_sug_title_image_config")) {
            // The cast holds because the only put under this key comes from this method.
            value = (SearchSugTitleImageConfig)this.mCachedSettings.get("search_sug_title_image_config");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchSugTitleImageConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_sug_title_image_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("search_sug_title_image_config")) {
                String json = mStorage.getString("search_sug_title_image_config");
                try {
                    // Parses the stored text into SearchSugTitleImageConfig.
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchSugTitleImageConfig>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchSugTitleImageConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchSugTitleImageConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("search_sug_title_image_config", value);
                    }
                }
            else {
                // Falls back to a default without caching it, so a later call reparses storage.
                value = SettingsMigrationFactory.obtain(SearchSugTitleImageConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_sug_title_image_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchTrendsConfig getSearchTrendsConfig() {
        // Same flow as getSearchConfig, with SearchTrendsConfigDefault as the fallback.
        int generation = mConfigGeneration;
        this.mExposedManager.markExposed("search_trends_config");
        SearchTrendsConfig value;
        if (this.mCachedSettings.containsKey("search_trends_config")) {
            value = (SearchTrendsConfig)this.mCachedSettings.get("search_trends_config");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchTrendsConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_trends_config");
                }
            }
        } else {
            // Storage is read only on a cache miss; a hit above returns the memoized object.
            if (mStorage != null && mStorage.contains("search_trends_config")) {
                String json = mStorage.getString("search_trends_config");
                try {
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchTrendsConfig>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchTrendsConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchTrendsConfigDefault.class, mInstanceCreator).create();
            }
            if (value != null)
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        // Skipped when the generation changed, so a value parsed from text
                        // replaced during this call is not kept.
                        mCachedSettings.put("search_trends_config", value);
                    }
                }
            else {
                value = SettingsMigrationFactory.obtain(SearchTrendsConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_trends_config");
                }
            }
        }
        return value;
    }

    @Override
    public SearchUgcTopicNewStyleConfig getSearchUgcTopicNewStyleConfig() {
        // Takes no generation snapshot, unlike the other object getters; the first value computed
        // is pinned in mStickySettings and returned on later calls whatever updateSettings stores
        // afterwards.
        this.mExposedManager.markExposed("search_ugc_topic_new_style");
        SearchUgcTopicNewStyleConfig value;
        // A pinned value returns at once, skipping exposure-independent cache and storage reads.
        if (this.mStickySettings.containsKey("search_ugc_topic_new_style")) {
            return (SearchUgcTopicNewStyleConfig) this.mStickySettings.get("search_ugc_topic_new_style");
        }
        if (this.mCachedSettings.containsKey("search_ugc_topic_new_style")) {
            value = (SearchUgcTopicNewStyleConfig)this.mCachedSettings.get("search_ugc_topic_new_style");
            if (value == null) {
                value = SettingsMigrationFactory.obtain(SearchUgcTopicNewStyleConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null search_ugc_topic_new_style");
                }
            }
        } else {
            // Reached only before anything has been pinned, so storage is read at most until the
            // first non-null value is found.
            if (mStorage != null && mStorage.contains("search_ugc_topic_new_style")) {
                String json = mStorage.getString("search_ugc_topic_new_style");
                try {
                    value = GSON.fromJson(json, new TypeToken<com.bytedance.i18n.search.setting.model.SearchUgcTopicNewStyleConfig>() {}.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(SearchUgcTopicNewStyleConfigDefault.class, mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = SettingsMigrationFactory.obtain(SearchUgcTopicNewStyleConfigDefault.class, mInstanceCreator).create();
            }
            // Cached directly, without the lock or generation check the other object getters use.
            if (value != null)
                mCachedSettings.put("search_ugc_topic_new_style", value);
            else {
                value = SettingsMigrationFactory.obtain(SearchUgcTopicNewStyleConfigDefault.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = search_ugc_topic_new_style");
                }
            }
        }
        // Pins whatever value was reached, including a fallback default, so a default chosen on
        // the first read also persists for this instance.
        if (value != null)
            this.mStickySettings.put("search_ugc_topic_new_style", value);
        return value;
    }

    /**
     * Takes the storage to read and write. The exposure manager comes from the global settings
     * context, and the error reporter from the service lookup.
     */
    public ISearchSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Applies a settings payload. With a null argument it first decides from this model's stored
     * version, token and migration flag whether to load cached settings data instead. Non-null
     * data is then copied key by key into storage, and the matching parsed objects are removed so
     * the getters parse again.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        // Holds the per-model version, token and migration flag that steer the null-data branch.
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Reload cached settings when the stored version differs or when moving to the shared storage.
            if (VERSION != spHolder.getVersion("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings")) {
                // Version mismatch: cached settings data is loaded, then VERSION is recorded so
                // later null calls skip this branch.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
                try {
                    // In shared-storage mode the version is recorded only when data actually
                    // loaded, so an empty load is tried again next time. Otherwise it is recorded
                    // in every case.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings", VERSION);
                    }
                } catch (Throwable tr) {
                    // If the mode check throws, the version is recorded only when data loaded, and
                    // the error is reported.
                    if (settingsData != null) {
                        spHolder.setVersion("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(tr, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.matchesToken("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings", "")) {
                // Version matches: cached data is loaded when the holder's token check for this
                // model passes.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
            } else {
                try {
                    // Otherwise, in shared-storage mode, cached data is loaded once for this model
                    // and it is marked migrated, so later null calls skip loading.
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
                        if (!spHolder.isMigrated("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
                            spHolder.setMigrated("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings");
                        }
                    }
                } catch (Throwable tr) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(tr, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Without both data and storage nothing below runs, so storage, cache, generation and
        // token stay as they were.
        if (settingsData != null && mStorage != null) {
            // A payload without app settings JSON skips the key copy and the generation raise, but
            // still applies storage and stores the token.
            JSONObject json = settingsData.getAppSettings();
            if (json != null) {
                if (json.has("buzz_search_guess_words_enable")) {
                    // Flags are stored as booleans and need no eviction, because their getters do
                    // not cache.
                    mStorage.putBoolean("buzz_search_guess_words_enable", com.bytedance.news.common.settings.internal.SettingsJsonReader.readBoolean(json, "buzz_search_guess_words_enable"));
                }
                if (json.has("buzz_search_history_config")) {
                    // Object settings are stored as JSON text and parsed later by their getter;
                    // optString turns a nested JSON object into its string form.
                    mStorage.putString("buzz_search_history_config", json.optString("buzz_search_history_config"));
                    // Removed straight after the write, so the next getter call parses the new
                    // text.
                    mCachedSettings.remove("buzz_search_history_config");
                }
                if (json.has("buzz_search_history_config_for_guess")) {
                    mStorage.putString("buzz_search_history_config_for_guess", json.optString("buzz_search_history_config_for_guess"));
                    mCachedSettings.remove("buzz_search_history_config_for_guess");
                }
                if (json.has("search_first_screen_config")) {
                    mStorage.putString("search_first_screen_config", json.optString("search_first_screen_config"));
                    mCachedSettings.remove("search_first_screen_config");
                }
                if (json.has("search_preset_word_config")) {
                    mStorage.putString("search_preset_word_config", json.optString("search_preset_word_config"));
                    mCachedSettings.remove("search_preset_word_config");
                }
                if (json.has("search_from_topic_default_word")) {
                    mStorage.putString("search_from_topic_default_word", json.optString("search_from_topic_default_word"));
                    mCachedSettings.remove("search_from_topic_default_word");
                }
                if (json.has("search_config")) {
                    mStorage.putString("search_config", json.optString("search_config"));
                    mCachedSettings.remove("search_config");
                }
                if (json.has("search_create_topic_highlight")) {
                    mStorage.putBoolean("search_create_topic_highlight", com.bytedance.news.common.settings.internal.SettingsJsonReader.readBoolean(json, "search_create_topic_highlight"));
                }
                if (json.has("enable_search_bar_button")) {
                    mStorage.putBoolean("enable_search_bar_button", com.bytedance.news.common.settings.internal.SettingsJsonReader.readBoolean(json, "enable_search_bar_button"));
                }
                if (json.has("search_sug_title_image_config")) {
                    mStorage.putString("search_sug_title_image_config", json.optString("search_sug_title_image_config"));
                    mCachedSettings.remove("search_sug_title_image_config");
                }
                if (json.has("search_trends_config")) {
                    mStorage.putString("search_trends_config", json.optString("search_trends_config"));
                    mCachedSettings.remove("search_trends_config");
                }
                if (json.has("search_ugc_topic_new_style")) {
                    mStorage.putString("search_ugc_topic_new_style", json.optString("search_ugc_topic_new_style"));
                    // The new text is stored, but a value already pinned in mStickySettings still
                    // wins in getSearchUgcTopicNewStyleConfig.
                    mCachedSettings.remove("search_ugc_topic_new_style");
                }
            }
            // Applies the queued puts before the generation raise and the second round of
            // removals.
            mStorage.apply();
            if (json != null) {
                synchronized (mCachedSettings) {
                    // The raise and second removals run under the lock that getters take before
                    // caching. Example: a getter snapshots 0 and reads old text before the write
                    // above; if it cached before this block, the removal below drops it, and if it
                    // reaches its put afterwards, it sees 1 and skips.
                    mConfigGeneration++;
                    if (json.has("buzz_search_history_config")) {
                        mCachedSettings.remove("buzz_search_history_config");
                    }
                    if (json.has("buzz_search_history_config_for_guess")) {
                        mCachedSettings.remove("buzz_search_history_config_for_guess");
                    }
                    if (json.has("search_first_screen_config")) {
                        mCachedSettings.remove("search_first_screen_config");
                    }
                    if (json.has("search_preset_word_config")) {
                        mCachedSettings.remove("search_preset_word_config");
                    }
                    if (json.has("search_from_topic_default_word")) {
                        mCachedSettings.remove("search_from_topic_default_word");
                    }
                    if (json.has("search_config")) {
                        mCachedSettings.remove("search_config");
                    }
                    if (json.has("search_sug_title_image_config")) {
                        mCachedSettings.remove("search_sug_title_image_config");
                    }
                    if (json.has("search_trends_config")) {
                        mCachedSettings.remove("search_trends_config");
                    }
                }
            }
            // Records the payload's token under this model's key, even when the payload had no app
            // settings JSON.
            spHolder.setToken("search_settings_model_com.bytedance.i18n.search.setting.ISearchSettings", settingsData.getToken());
        }
    }
}
