/*
 * Serves the topic settings from a key-value SettingsStorage, reading each value by its string key
 * and falling back to a default when the key or the storage is absent. Object-valued settings are
 * kept as JSON text, parsed with the shared Gson on first read and memoized in mCachedSettings,
 * while a few values are pinned in mStickySettings once first read. updateSettings copies fresh
 * values from the app-settings JSON into storage, commits them with apply, evicts affected cache
 * entries and increments mConfigGeneration, so a getter that parsed older data cannot write it
 * back into the cache afterwards. Each getter reports its key to the ExposedManager before
 * reading, and parse failures and null values are reported to IEnsure when that service was found.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.TopicDetailSettingsConfig;
import com.ss.android.buzz.settings.EmojiGuideSettings;
import com.ss.android.buzz.settings.TrendsTopicParticipateConfig;
import com.ss.android.buzz.settings.TrendsTopicParticipateNewConfig;
import com.ss.android.buzz.settings.TopicUgcHintConfig;
import com.ss.android.buzz.settings.TopicDetailGuideSettings;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Getters never write to storage; only updateSettings does, so the cache maps are the only state
 * the getters change.
 */
public class ITopicSettings$$Impl implements ITopicSettings {
    /**
     * May be null; every read checks it and treats a null storage as if the key were missing, so
     * the default is returned.
     */
    public SettingsStorage mStorage;
    /**
     * Dereferenced without a null check at the start of every getter, so it must already be set
     * when any getter runs.
     */
    public ExposedManager mExposedManager;
    /**
     * Can be null when the service lookup in the constructor finds nothing; each report is
     * guarded, so reporting is then skipped and the fallback value is still returned.
     */
    public IEnsure iEnsure;
    /**
     * Values put here are returned for the rest of this object's life: updateSettings never clears
     * this map, so later storage updates to topic_detail_async_stream and the four enable switches
     * are not seen once they have been read.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings;
    public final ConcurrentHashMap<String, Object> mTransientSettings;
    /**
     * Parsed setting objects keyed by setting key; the map itself is also the lock that guards
     * generation-checked puts and the generation increment in updateSettings.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    /**
     * Example: a getter captures 3, then updateSettings raises it to 4 and evicts the key; the
     * getter's check 3 == 4 fails, so it returns its object without caching it and the next call
     * parses the new data.
     */
    private volatile int mConfigGeneration;
    /**
     * A single Gson is shared by all parses in every instance; it is created in the static block.
     */
    public static final Gson GSON;
    /**
     * Passed to SettingsMigrationFactory.obtain so that each default provider class can be
     * instantiated on demand.
     */
    public final InstanceCreator mInstanceCreator;
    /**
     * Compared in updateSettings with the version recorded in SettingsSpHolder; a mismatch makes
     * the method reload cached settings and record this value.
     */
    public static final int VERSION = 423530111;

    /**
     * Object getter: cache hit, else parse the stored JSON, else a default from
     * DefaultTopicPrefetchSettingsProvider; the other generation-checked getters below follow the
     * same steps with their own key, type and provider.
     */
    @Override
    public EmojiGuideSettings getLongTimeTopicEmojiConfig() {
        // Captured before storage is read, so an update that lands during the parse is detected at
        // the cache put below.
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("long_time_topic_emoji_config");
        // ConcurrentHashMap never holds null values, so get returns null here only if the entry
        // was removed between containsKey and get, for example by a concurrent updateSettings.
        if (this.mCachedSettings.containsKey("long_time_topic_emoji_config")) {
            Object obj = this.mCachedSettings.get("long_time_topic_emoji_config");
            if (obj != null) {
                return (EmojiGuideSettings) obj;
            }
            // The default returned on this path is reported but not cached, so the next call goes
            // through storage again.
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null long_time_topic_emoji_config");
            }
            return (EmojiGuideSettings) createDefault;
        }
        EmojiGuideSettings emojiConfig;
        SettingsStorage settingsStorage = this.mStorage;
        // With no storage or no stored key the default is used; it is non-null in the normal case
        // and is then cached like a parsed value.
        if (settingsStorage == null || !settingsStorage.contains("long_time_topic_emoji_config")) {
            emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            // Holds the JSON text written by updateSettings through optString.
            String json = this.mStorage.getString("long_time_topic_emoji_config");
            try {
                // The anonymous TypeToken subclass records the full generic type for Gson; a
                // stored JSON null parses to null and takes the null branch below.
                emojiConfig = (EmojiGuideSettings) GSON.fromJson(json, new TypeToken<EmojiGuideSettings>() {
                }.getType());
            } catch (Exception e) {
                // A malformed string falls back to the default, which is then cached, so the same
                // text is not parsed again until updateSettings evicts the key.
                emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    // The report includes the raw JSON text that failed to parse.
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        // Only non-null results are cached; the put happens under the lock so it cannot interleave
        // with the generation increment in updateSettings.
        if (emojiConfig != null) {
            synchronized (this.mCachedSettings) {
                // A changed generation means updateSettings ran since the capture at the top, so
                // the possibly outdated object is returned but not cached.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("long_time_topic_emoji_config", emojiConfig);
                }
            }
        } else {
            // A null parse result is replaced by the default without caching, so each later call
            // parses the stored text again.
            emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = long_time_topic_emoji_config");
            }
        }
        return emojiConfig;
    }

    /**
     * Same steps as getLongTimeTopicEmojiConfig for key long_time_topic_ugc_hint_config, with
     * defaults from DefaultTopicTabSettingsProvider, the provider also used by
     * getTrendsTopicUgcHintConfig.
     */
    @Override
    public TopicUgcHintConfig getLongTimeTopicUgcHintConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("long_time_topic_ugc_hint_config");
        // A null after containsKey means a concurrent removal; see the emoji getter above.
        if (this.mCachedSettings.containsKey("long_time_topic_ugc_hint_config")) {
            Object obj = this.mCachedSettings.get("long_time_topic_ugc_hint_config");
            if (obj != null) {
                return (TopicUgcHintConfig) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null long_time_topic_ugc_hint_config");
            }
            return (TopicUgcHintConfig) createDefault;
        }
        TopicUgcHintConfig hintConfig;
        SettingsStorage settingsStorage = this.mStorage;
        // Missing storage or key gives the default, which is cached if non-null.
        if (settingsStorage == null || !settingsStorage.contains("long_time_topic_ugc_hint_config")) {
            hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("long_time_topic_ugc_hint_config");
            try {
                hintConfig = (TopicUgcHintConfig) GSON.fromJson(json, new TypeToken<TopicUgcHintConfig>() {
                }.getType());
            } catch (Exception e) {
                // On a parse exception the default is cached, and the JSON text is reported.
                hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (hintConfig != null) {
            synchronized (this.mCachedSettings) {
                // The put is skipped if an update ran during the parse.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("long_time_topic_ugc_hint_config", hintConfig);
                }
            }
        } else {
            hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = long_time_topic_ugc_hint_config");
            }
        }
        return hintConfig;
    }

    /**
     * Resolves through three levels: the sticky map, then the cache, then storage; whatever it
     * returns first is pinned in mStickySettings, so later updates to this key are not seen by
     * this object.
     */
    @Override
    public TopicDetailAsyncStream getTopicDetailAsyncStream() {
        // Unlike the other object getters, no generation is captured, so the cache puts here are
        // unconditional.
        this.mExposedManager.markExposed("topic_detail_async_stream");
        TopicDetailAsyncStream asyncStream;
        // A sticky hit wins over everything, including a value written to storage by a later
        // updateSettings.
        if (this.mStickySettings.containsKey("topic_detail_async_stream")) {
            Object obj = this.mStickySettings.get("topic_detail_async_stream");
            if (obj != null) {
                return (TopicDetailAsyncStream) obj;
            }
            return null;
        } else if (this.mCachedSettings.containsKey("topic_detail_async_stream")) {
            Object obj2 = this.mCachedSettings.get("topic_detail_async_stream");
            if (obj2 != null) {
                asyncStream = (TopicDetailAsyncStream) obj2;
            } else {
                // The entry vanished between containsKey and get, so a default from
                // DefaultTopicSettingsProvider is used and reported.
                asyncStream = SettingsMigrationFactory.obtain(DefaultTopicSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null topic_detail_async_stream");
                }
            }
            // The non-null guard is needed because ConcurrentHashMap.put rejects null values.
            if (asyncStream != null) {
                this.mStickySettings.put("topic_detail_async_stream", asyncStream);
            }
            return asyncStream;
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            if (settingsStorage == null || !settingsStorage.contains("topic_detail_async_stream")) {
                // With no storage or no stored key the default is used, then cached and pinned
                // below.
                asyncStream = SettingsMigrationFactory.obtain(DefaultTopicSettingsProvider.class, this.mInstanceCreator).createDefault();
            } else {
                String json = this.mStorage.getString("topic_detail_async_stream");
                try {
                    asyncStream = (TopicDetailAsyncStream) GSON.fromJson(json, new TypeToken<TopicDetailAsyncStream>() {
                    }.getType());
                } catch (Exception e) {
                    // A parse exception gives the default, which is cached and pinned for the
                    // object's life.
                    asyncStream = SettingsMigrationFactory.obtain(DefaultTopicSettingsProvider.class, this.mInstanceCreator).createDefault();
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            }
            if (asyncStream != null) {
                // Cached without a generation check; the first eviction pass in updateSettings
                // removes this key, but the sticky entry put below is kept.
                this.mCachedSettings.put("topic_detail_async_stream", asyncStream);
            } else {
                // A null parse result, for example from a stored JSON null, is replaced by the
                // default and reported.
                asyncStream = SettingsMigrationFactory.obtain(DefaultTopicSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure3 = this.iEnsure;
                if (iEnsure3 != null) {
                    iEnsure3.ensureNotReachHere("value == null key = topic_detail_async_stream");
                }
            }
            // Pins the result, so every later call returns this same object from the first branch.
            if (asyncStream != null) {
                this.mStickySettings.put("topic_detail_async_stream", asyncStream);
            }
            return asyncStream;
        }
    }

    /**
     * Same steps as getLongTimeTopicEmojiConfig for key buzz_topic_detail_settings, with defaults
     * from DefaultBuzzSettingsProvider.
     */
    @Override
    public TopicDetailSettingsConfig getTopicDetailConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("buzz_topic_detail_settings");
        // Returns a cached object directly; a null here comes only from a concurrent removal.
        if (this.mCachedSettings.containsKey("buzz_topic_detail_settings")) {
            Object obj = this.mCachedSettings.get("buzz_topic_detail_settings");
            if (obj != null) {
                return (TopicDetailSettingsConfig) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultBuzzSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null buzz_topic_detail_settings");
            }
            return (TopicDetailSettingsConfig) createDefault;
        }
        TopicDetailSettingsConfig detailConfig;
        SettingsStorage settingsStorage = this.mStorage;
        // No storage or no stored key means the provider default, which is then cached.
        if (settingsStorage == null || !settingsStorage.contains("buzz_topic_detail_settings")) {
            detailConfig = SettingsMigrationFactory.obtain(DefaultBuzzSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("buzz_topic_detail_settings");
            try {
                // The TypeToken gives Gson the target type; a JSON null yields null and falls to
                // the branch that returns an uncached default.
                detailConfig = (TopicDetailSettingsConfig) GSON.fromJson(json, new TypeToken<TopicDetailSettingsConfig>() {
                }.getType());
            } catch (Exception e) {
                detailConfig = SettingsMigrationFactory.obtain(DefaultBuzzSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (detailConfig != null) {
            synchronized (this.mCachedSettings) {
                // The put is skipped when updateSettings ran after the generation was captured.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("buzz_topic_detail_settings", detailConfig);
                }
            }
        } else {
            detailConfig = SettingsMigrationFactory.obtain(DefaultBuzzSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = buzz_topic_detail_settings");
            }
        }
        return detailConfig;
    }

    /**
     * Same steps for key buzz_topic_detail_tips_setting, with defaults from
     * DefaultTopicDisplaySettingsProvider.
     */
    @Override
    public TopicDetailGuideSettings getTopicDetailTipsConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("buzz_topic_detail_tips_setting");
        // A null after containsKey means the entry was removed concurrently.
        if (this.mCachedSettings.containsKey("buzz_topic_detail_tips_setting")) {
            Object obj = this.mCachedSettings.get("buzz_topic_detail_tips_setting");
            if (obj != null) {
                return (TopicDetailGuideSettings) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicDisplaySettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null buzz_topic_detail_tips_setting");
            }
            return (TopicDetailGuideSettings) createDefault;
        }
        TopicDetailGuideSettings tipsConfig;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("buzz_topic_detail_tips_setting")) {
            tipsConfig = SettingsMigrationFactory.obtain(DefaultTopicDisplaySettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("buzz_topic_detail_tips_setting");
            try {
                tipsConfig = (TopicDetailGuideSettings) GSON.fromJson(json, new TypeToken<TopicDetailGuideSettings>() {
                }.getType());
            } catch (Exception e) {
                // A parse exception yields the default, which is cached until the next update for
                // this key.
                tipsConfig = SettingsMigrationFactory.obtain(DefaultTopicDisplaySettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (tipsConfig != null) {
            synchronized (this.mCachedSettings) {
                // The generation check keeps a result parsed before an update out of the cache.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("buzz_topic_detail_tips_setting", tipsConfig);
                }
            }
        } else {
            tipsConfig = SettingsMigrationFactory.obtain(DefaultTopicDisplaySettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = buzz_topic_detail_tips_setting");
            }
        }
        return tipsConfig;
    }

    /**
     * Same steps for key trends_topic_emoji_config, sharing DefaultTopicPrefetchSettingsProvider
     * with getLongTimeTopicEmojiConfig.
     */
    @Override
    public EmojiGuideSettings getTrendsTopicEmojiConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("trends_topic_emoji_config");
        if (this.mCachedSettings.containsKey("trends_topic_emoji_config")) {
            Object obj = this.mCachedSettings.get("trends_topic_emoji_config");
            if (obj != null) {
                return (EmojiGuideSettings) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null trends_topic_emoji_config");
            }
            return (EmojiGuideSettings) createDefault;
        }
        EmojiGuideSettings emojiConfig;
        SettingsStorage settingsStorage = this.mStorage;
        // Missing storage or key yields the shared provider's default.
        if (settingsStorage == null || !settingsStorage.contains("trends_topic_emoji_config")) {
            emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("trends_topic_emoji_config");
            try {
                emojiConfig = (EmojiGuideSettings) GSON.fromJson(json, new TypeToken<EmojiGuideSettings>() {
                }.getType());
            } catch (Exception e) {
                // On failure the default is cached, so the bad text is not parsed again until
                // evicted.
                emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (emojiConfig != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("trends_topic_emoji_config", emojiConfig);
                }
            }
        } else {
            // A null result gives an uncached default, so parsing is retried on the next call.
            emojiConfig = SettingsMigrationFactory.obtain(DefaultTopicPrefetchSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = trends_topic_emoji_config");
            }
        }
        return emojiConfig;
    }

    /**
     * Same steps for key trends_topic_participate_config, with defaults from
     * DefaultTopicPreloadSettingsProvider.
     */
    @Override
    public TrendsTopicParticipateConfig getTrendsTopicParticipateConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("trends_topic_participate_config");
        if (this.mCachedSettings.containsKey("trends_topic_participate_config")) {
            Object obj = this.mCachedSettings.get("trends_topic_participate_config");
            if (obj != null) {
                return (TrendsTopicParticipateConfig) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicPreloadSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null trends_topic_participate_config");
            }
            return (TrendsTopicParticipateConfig) createDefault;
        }
        TrendsTopicParticipateConfig participateConfig;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("trends_topic_participate_config")) {
            participateConfig = SettingsMigrationFactory.obtain(DefaultTopicPreloadSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("trends_topic_participate_config");
            try {
                // The cast is checked only when a field typed TrendsTopicParticipateConfig is
                // assigned; Gson builds that type from the TypeToken.
                participateConfig = (TrendsTopicParticipateConfig) GSON.fromJson(json, new TypeToken<TrendsTopicParticipateConfig>() {
                }.getType());
            } catch (Exception e) {
                participateConfig = SettingsMigrationFactory.obtain(DefaultTopicPreloadSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (participateConfig != null) {
            synchronized (this.mCachedSettings) {
                // The put is skipped if the generation changed during the parse.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("trends_topic_participate_config", participateConfig);
                }
            }
        } else {
            participateConfig = SettingsMigrationFactory.obtain(DefaultTopicPreloadSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = trends_topic_participate_config");
            }
        }
        return participateConfig;
    }

    /**
     * Same steps for key trends_topic_participate_new, with defaults from
     * DefaultTopicCacheSettingsProvider.
     */
    @Override
    public TrendsTopicParticipateNewConfig getTrendsTopicParticipateNew() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("trends_topic_participate_new");
        if (this.mCachedSettings.containsKey("trends_topic_participate_new")) {
            Object obj = this.mCachedSettings.get("trends_topic_participate_new");
            if (obj != null) {
                return (TrendsTopicParticipateNewConfig) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicCacheSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null trends_topic_participate_new");
            }
            return (TrendsTopicParticipateNewConfig) createDefault;
        }
        TrendsTopicParticipateNewConfig participateNew;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("trends_topic_participate_new")) {
            participateNew = SettingsMigrationFactory.obtain(DefaultTopicCacheSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("trends_topic_participate_new");
            try {
                participateNew = (TrendsTopicParticipateNewConfig) GSON.fromJson(json, new TypeToken<TrendsTopicParticipateNewConfig>() {
                }.getType());
            } catch (Exception e) {
                // Any exception from parsing is reported with the raw text, and the default is
                // used and cached.
                participateNew = SettingsMigrationFactory.obtain(DefaultTopicCacheSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (participateNew != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("trends_topic_participate_new", participateNew);
                }
            }
        } else {
            // A null parse result is replaced by an uncached default.
            participateNew = SettingsMigrationFactory.obtain(DefaultTopicCacheSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = trends_topic_participate_new");
            }
        }
        return participateNew;
    }

    /**
     * Same steps for key topic_ugc_hint_config; the key lacks the trends prefix of the method
     * name, and defaults come from DefaultTopicTabSettingsProvider.
     */
    @Override
    public TopicUgcHintConfig getTrendsTopicUgcHintConfig() {
        int generation = this.mConfigGeneration;
        this.mExposedManager.markExposed("topic_ugc_hint_config");
        if (this.mCachedSettings.containsKey("topic_ugc_hint_config")) {
            Object obj = this.mCachedSettings.get("topic_ugc_hint_config");
            if (obj != null) {
                return (TopicUgcHintConfig) obj;
            }
            Object createDefault = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null topic_ugc_hint_config");
            }
            return (TopicUgcHintConfig) createDefault;
        }
        TopicUgcHintConfig hintConfig;
        SettingsStorage settingsStorage = this.mStorage;
        // No storage or no key: the default is used and cached.
        if (settingsStorage == null || !settingsStorage.contains("topic_ugc_hint_config")) {
            hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
        } else {
            String json = this.mStorage.getString("topic_ugc_hint_config");
            try {
                hintConfig = (TopicUgcHintConfig) GSON.fromJson(json, new TypeToken<TopicUgcHintConfig>() {
                }.getType());
            } catch (Exception e) {
                hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        }
        if (hintConfig != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    // The put is made only if no update ran since the generation was read.
                    this.mCachedSettings.put("topic_ugc_hint_config", hintConfig);
                }
            }
        } else {
            hintConfig = SettingsMigrationFactory.obtain(DefaultTopicTabSettingsProvider.class, this.mInstanceCreator).createDefault();
            IEnsure iEnsure3 = this.iEnsure;
            if (iEnsure3 != null) {
                iEnsure3.ensureNotReachHere("value == null key = topic_ugc_hint_config");
            }
        }
        return hintConfig;
    }

    /**
     * Primitive and string getters read storage on every call without caching, so a value written
     * by updateSettings is returned on the next call; this one returns an empty string when the
     * key is absent.
     */
    @Override
    public String getCreateTopicRulePageLink() {
        this.mExposedManager.markExposed("create_topic_rule_page_link");
        SettingsStorage settingsStorage = this.mStorage;
        return (settingsStorage == null || !settingsStorage.contains("create_topic_rule_page_link")) ? "" : this.mStorage.getString("create_topic_rule_page_link");
    }

    /**
     * Returns 0 when the storage or the key is missing, otherwise the stored int.
     */
    @Override
    public int getLongTimeTopicRepostAndPkCardStyle() {
        this.mExposedManager.markExposed("long_time_topic_repost_and_pk_card_style");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("long_time_topic_repost_and_pk_card_style")) {
            return 0;
        }
        return this.mStorage.getInt("long_time_topic_repost_and_pk_card_style");
    }

    /**
     * Defaults to the string not_revert when nothing is stored for topic_revert_type.
     */
    @Override
    public String getTopicRevertType() {
        this.mExposedManager.markExposed("topic_revert_type");
        SettingsStorage settingsStorage = this.mStorage;
        return (settingsStorage == null || !settingsStorage.contains("topic_revert_type")) ? "not_revert" : this.mStorage.getString("topic_revert_type");
    }

    /**
     * Reads key topic_repost_and_pk_card_style and defaults to 0.
     */
    @Override
    public int getTrendsTopicRepostAndPkCardStyle() {
        this.mExposedManager.markExposed("topic_repost_and_pk_card_style");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("topic_repost_and_pk_card_style")) {
            return 0;
        }
        return this.mStorage.getInt("topic_repost_and_pk_card_style");
    }

    /**
     * Reads key trend_topic_ugc_bar_show_gif_entry and defaults to false.
     */
    @Override
    public boolean getTrendsTopicUgcBarShowGifEntry() {
        this.mExposedManager.markExposed("trend_topic_ugc_bar_show_gif_entry");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("trend_topic_ugc_bar_show_gif_entry")) {
            return false;
        }
        return this.mStorage.getBoolean("trend_topic_ugc_bar_show_gif_entry");
    }

    /**
     * Reads key trend_topic_ugc_bar_style, not a key named after the method, and defaults to 0.
     */
    @Override
    public int getTrendsTopicUgcOptimizeConfig() {
        this.mExposedManager.markExposed("trend_topic_ugc_bar_style");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("trend_topic_ugc_bar_style")) {
            return 0;
        }
        return this.mStorage.getInt("trend_topic_ugc_bar_style");
    }

    /**
     * Reads key trend_topic_ugc_bar_target and defaults to 0.
     */
    @Override
    public int getTrendsTopicUgcTarget() {
        this.mExposedManager.markExposed("trend_topic_ugc_bar_target");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("trend_topic_ugc_bar_target")) {
            return 0;
        }
        return this.mStorage.getInt("trend_topic_ugc_bar_target");
    }

    /**
     * Sticky boolean: the first call reads storage or falls back to false, then pins the result,
     * so later updates to this key do not change what this object returns.
     */
    @Override
    public boolean enableNewTopicDecorationStyle() {
        boolean enabled;
        this.mExposedManager.markExposed("enable_new_topic_decoration_style");
        // Once pinned, the value comes only from the sticky map.
        if (this.mStickySettings.containsKey("enable_new_topic_decoration_style")) {
            return ((Boolean) this.mStickySettings.get("enable_new_topic_decoration_style")).booleanValue();
        }
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_new_topic_decoration_style")) {
            enabled = false;
        } else {
            enabled = this.mStorage.getBoolean("enable_new_topic_decoration_style");
        }
        // Boolean.valueOf boxes the value so it can be stored in the map, and from then on the
        // branch above answers.
        this.mStickySettings.put("enable_new_topic_decoration_style", Boolean.valueOf(enabled));
        return enabled;
    }

    /**
     * Sticky boolean for key enable_preload_topic_info_request, defaulting to false and pinned
     * after the first read.
     */
    @Override
    public boolean enableTopicPageRequestPreload() {
        boolean enabled;
        this.mExposedManager.markExposed("enable_preload_topic_info_request");
        if (this.mStickySettings.containsKey("enable_preload_topic_info_request")) {
            return ((Boolean) this.mStickySettings.get("enable_preload_topic_info_request")).booleanValue();
        }
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_preload_topic_info_request")) {
            enabled = false;
        } else {
            enabled = this.mStorage.getBoolean("enable_preload_topic_info_request");
        }
        this.mStickySettings.put("enable_preload_topic_info_request", Boolean.valueOf(enabled));
        return enabled;
    }

    /**
     * Sticky boolean for key enable_topic_stream_source_category_fix, defaulting to false and
     * pinned after the first read.
     */
    @Override
    public boolean enableTopicStreamSourceCategoryFix() {
        boolean enabled;
        this.mExposedManager.markExposed("enable_topic_stream_source_category_fix");
        if (this.mStickySettings.containsKey("enable_topic_stream_source_category_fix")) {
            return ((Boolean) this.mStickySettings.get("enable_topic_stream_source_category_fix")).booleanValue();
        }
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_topic_stream_source_category_fix")) {
            enabled = false;
        } else {
            enabled = this.mStorage.getBoolean("enable_topic_stream_source_category_fix");
        }
        this.mStickySettings.put("enable_topic_stream_source_category_fix", Boolean.valueOf(enabled));
        return enabled;
    }

    /**
     * Sticky boolean whose default is true, unlike the other switches; stored false still disables
     * it, and the first result is pinned.
     */
    @Override
    public boolean enableTopicUgcBarSwipeToDisappear() {
        boolean enabled;
        this.mExposedManager.markExposed("enable_topic_ugc_bar_swipe_to_disappear");
        if (this.mStickySettings.containsKey("enable_topic_ugc_bar_swipe_to_disappear")) {
            return ((Boolean) this.mStickySettings.get("enable_topic_ugc_bar_swipe_to_disappear")).booleanValue();
        }
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.contains("enable_topic_ugc_bar_swipe_to_disappear")) {
            // Used only when the storage or the key is absent.
            enabled = true;
        } else {
            enabled = this.mStorage.getBoolean("enable_topic_ugc_bar_swipe_to_disappear");
        }
        this.mStickySettings.put("enable_topic_ugc_bar_swipe_to_disappear", Boolean.valueOf(enabled));
        return enabled;
    }

    /**
     * The maps and the instance creator are final and set first; storage, exposure manager and
     * IEnsure are assigned after them.
     */
    public ITopicSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStickySettings = new ConcurrentHashMap<>();
        this.mTransientSettings = new ConcurrentHashMap<>();
        this.mCachedSettings = new ConcurrentHashMap<>();
        // Creates the providers of the default values used when a setting is missing or invalid.
        this.mInstanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> cls) {
                // Compares Class objects by identity; each match returns a new provider instance
                // of the requested type.
                if (cls == DefaultBuzzSettingsProvider.class) {
                    return (T) new DefaultBuzzSettingsProvider();
                }
                if (cls == DefaultTopicDisplaySettingsProvider.class) {
                    return (T) new DefaultTopicDisplaySettingsProvider();
                }
                if (cls == DefaultTopicPreloadSettingsProvider.class) {
                    return (T) new DefaultTopicPreloadSettingsProvider();
                }
                if (cls == DefaultTopicCacheSettingsProvider.class) {
                    return (T) new DefaultTopicCacheSettingsProvider();
                }
                if (cls == DefaultTopicSettingsProvider.class) {
                    return (T) new DefaultTopicSettingsProvider();
                }
                if (cls == DefaultTopicTabSettingsProvider.class) {
                    return (T) new DefaultTopicTabSettingsProvider();
                }
                if (cls == DefaultTopicTabSettingsProvider.class) {
                    return (T) new DefaultTopicTabSettingsProvider();
                }
                if (cls == DefaultTopicPrefetchSettingsProvider.class) {
                    return (T) new DefaultTopicPrefetchSettingsProvider();
                }
                if (cls == DefaultTopicPrefetchSettingsProvider.class) {
                    return (T) new DefaultTopicPrefetchSettingsProvider();
                }
                // Any class not listed gets null.
                return null;
            }
        };
        // Keeps the given storage, which may be null; the getters then always return defaults.
        this.mStorage = settingsStorage;
        // Obtains the exposure manager from the context held by SettingsContextHolder.
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // The service lookup may return null; every use of iEnsure checks for that.
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Without new data it may reload cached settings: on a version mismatch, a changed token, or a
     * pending one-SP migration. It then copies present keys into storage, applies them, evicts
     * affected cache entries, advances the generation and saves the token.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        // Stays null unless assigned inside the condition further down.
        JSONObject settingsJson = null;
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // Without new data, fall back to the cached settings when the stored version or token is outdated.
        if (settingsData == null) {
            // A stored version different from VERSION triggers a reload from the settings cache.
            if (VERSION != spHolder.getVersion("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-SP mode the version is recorded only if cached data was found, so a
                    // failed reload is retried on the next call; otherwise it is recorded at once.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // If the mode check throws, the version is still recorded when data was found,
                    // and the error is reported.
                    if (settingsData != null) {
                        spHolder.setVersion("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.hasTokenChanged("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings", "")) {
                // A changed token for this group also triggers a reload from the settings cache.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
                try {
                    // In one-SP mode, cached settings are loaded once, and the group is marked as
                    // migrated so this does not run again.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                        spHolder.markOneSpMigrated("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings");
                    }
                } catch (Throwable throwable) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Short-circuit order matters: settingsJson is assigned only when settingsData and
        // mStorage are both non-null, and the copy is skipped when any of the three is null.
        if (!(settingsData == null || this.mStorage == null || (settingsJson = settingsData.getAppSettings()) == null)) {
            // Only keys present in the JSON overwrite storage; absent keys keep their previous
            // stored values.
            if (settingsJson.has("buzz_topic_detail_settings")) {
                // optString turns a nested JSON object into its text form, which the getter later
                // parses with Gson.
                this.mStorage.putString("buzz_topic_detail_settings", settingsJson.optString("buzz_topic_detail_settings"));
                // Evicts the parsed object so the next getter call parses the new text.
                this.mCachedSettings.remove("buzz_topic_detail_settings");
            }
            if (settingsJson.has("buzz_topic_detail_tips_setting")) {
                this.mStorage.putString("buzz_topic_detail_tips_setting", settingsJson.optString("buzz_topic_detail_tips_setting"));
                this.mCachedSettings.remove("buzz_topic_detail_tips_setting");
            }
            if (settingsJson.has("create_topic_rule_page_link")) {
                // Plain values are not cached, so writing storage is enough.
                this.mStorage.putString("create_topic_rule_page_link", settingsJson.optString("create_topic_rule_page_link"));
            }
            if (settingsJson.has("trend_topic_ugc_bar_style")) {
                this.mStorage.putInt("trend_topic_ugc_bar_style", settingsJson.optInt("trend_topic_ugc_bar_style"));
            }
            if (settingsJson.has("trend_topic_ugc_bar_show_gif_entry")) {
                // Booleans are read through SettingsJsonReader rather than a JSONObject method.
                this.mStorage.putBoolean("trend_topic_ugc_bar_show_gif_entry", SettingsJsonReader.optBoolean(settingsJson, "trend_topic_ugc_bar_show_gif_entry"));
            }
            if (settingsJson.has("trend_topic_ugc_bar_target")) {
                this.mStorage.putInt("trend_topic_ugc_bar_target", settingsJson.optInt("trend_topic_ugc_bar_target"));
            }
            if (settingsJson.has("trends_topic_participate_config")) {
                this.mStorage.putString("trends_topic_participate_config", settingsJson.optString("trends_topic_participate_config"));
                this.mCachedSettings.remove("trends_topic_participate_config");
            }
            if (settingsJson.has("trends_topic_participate_new")) {
                this.mStorage.putString("trends_topic_participate_new", settingsJson.optString("trends_topic_participate_new"));
                this.mCachedSettings.remove("trends_topic_participate_new");
            }
            if (settingsJson.has("topic_detail_async_stream")) {
                this.mStorage.putString("topic_detail_async_stream", settingsJson.optString("topic_detail_async_stream"));
                // Clears only the cache; a value already pinned in mStickySettings by
                // getTopicDetailAsyncStream stays in use.
                this.mCachedSettings.remove("topic_detail_async_stream");
            }
            if (settingsJson.has("enable_preload_topic_info_request")) {
                // Updates storage only; a value already pinned by enableTopicPageRequestPreload
                // does not change.
                this.mStorage.putBoolean("enable_preload_topic_info_request", SettingsJsonReader.optBoolean(settingsJson, "enable_preload_topic_info_request"));
            }
            if (settingsJson.has("topic_repost_and_pk_card_style")) {
                this.mStorage.putInt("topic_repost_and_pk_card_style", settingsJson.optInt("topic_repost_and_pk_card_style"));
            }
            if (settingsJson.has("long_time_topic_repost_and_pk_card_style")) {
                this.mStorage.putInt("long_time_topic_repost_and_pk_card_style", settingsJson.optInt("long_time_topic_repost_and_pk_card_style"));
            }
            if (settingsJson.has("topic_ugc_hint_config")) {
                this.mStorage.putString("topic_ugc_hint_config", settingsJson.optString("topic_ugc_hint_config"));
                this.mCachedSettings.remove("topic_ugc_hint_config");
            }
            if (settingsJson.has("long_time_topic_ugc_hint_config")) {
                this.mStorage.putString("long_time_topic_ugc_hint_config", settingsJson.optString("long_time_topic_ugc_hint_config"));
                this.mCachedSettings.remove("long_time_topic_ugc_hint_config");
            }
            if (settingsJson.has("enable_topic_stream_source_category_fix")) {
                this.mStorage.putBoolean("enable_topic_stream_source_category_fix", SettingsJsonReader.optBoolean(settingsJson, "enable_topic_stream_source_category_fix"));
            }
            if (settingsJson.has("trends_topic_emoji_config")) {
                this.mStorage.putString("trends_topic_emoji_config", settingsJson.optString("trends_topic_emoji_config"));
                this.mCachedSettings.remove("trends_topic_emoji_config");
            }
            if (settingsJson.has("long_time_topic_emoji_config")) {
                this.mStorage.putString("long_time_topic_emoji_config", settingsJson.optString("long_time_topic_emoji_config"));
                this.mCachedSettings.remove("long_time_topic_emoji_config");
            }
            if (settingsJson.has("enable_new_topic_decoration_style")) {
                // Updates storage, but getters that have already pinned this switch keep the old
                // value.
                this.mStorage.putBoolean("enable_new_topic_decoration_style", SettingsJsonReader.optBoolean(settingsJson, "enable_new_topic_decoration_style"));
            }
            if (settingsJson.has("enable_topic_ugc_bar_swipe_to_disappear")) {
                // A stored false overrides the true default of enableTopicUgcBarSwipeToDisappear,
                // unless the value was already pinned.
                this.mStorage.putBoolean("enable_topic_ugc_bar_swipe_to_disappear", SettingsJsonReader.optBoolean(settingsJson, "enable_topic_ugc_bar_swipe_to_disappear"));
            }
            if (settingsJson.has("topic_revert_type")) {
                this.mStorage.putString("topic_revert_type", settingsJson.optString("topic_revert_type"));
            }
        }
        // apply runs whenever data and storage exist, even when getAppSettings returned null.
        if (settingsData != null && this.mStorage != null) {
            this.mStorage.apply();
            if (settingsJson != null) {
                // A getter that read old data may have re-cached it after the first eviction;
                // removing again under the lock, together with the increment, makes any later put
                // of that old data fail its generation check.
                synchronized (this.mCachedSettings) {
                    // Incremented under the same lock the getters take for their checked put, so
                    // no put can fall between the increment and these removals.
                    this.mConfigGeneration++;
                    // These are the eight keys whose getters use the generation check;
                    // topic_detail_async_stream is evicted only in the first pass.
                    if (settingsJson.has("buzz_topic_detail_settings")) {
                        this.mCachedSettings.remove("buzz_topic_detail_settings");
                    }
                    if (settingsJson.has("buzz_topic_detail_tips_setting")) {
                        this.mCachedSettings.remove("buzz_topic_detail_tips_setting");
                    }
                    if (settingsJson.has("trends_topic_participate_config")) {
                        this.mCachedSettings.remove("trends_topic_participate_config");
                    }
                    if (settingsJson.has("trends_topic_participate_new")) {
                        this.mCachedSettings.remove("trends_topic_participate_new");
                    }
                    if (settingsJson.has("topic_ugc_hint_config")) {
                        this.mCachedSettings.remove("topic_ugc_hint_config");
                    }
                    if (settingsJson.has("long_time_topic_ugc_hint_config")) {
                        this.mCachedSettings.remove("long_time_topic_ugc_hint_config");
                    }
                    if (settingsJson.has("trends_topic_emoji_config")) {
                        this.mCachedSettings.remove("trends_topic_emoji_config");
                    }
                    if (settingsJson.has("long_time_topic_emoji_config")) {
                        this.mCachedSettings.remove("long_time_topic_emoji_config");
                    }
                }
            }
            // Saving the token lets hasTokenChanged detect a new token on a later call with null
            // data.
            spHolder.saveToken("topic_settings_model_v2_com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings", settingsData.getToken());
        }
    }

    static {
        // Creates the shared Gson once, when the class is initialized.
        GSON = new Gson();
    }
}
