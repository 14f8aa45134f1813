/*
 * Serves the remote settings declared by IGeckoSettings from a SettingsStorage. Object values are
 * kept as JSON strings, parsed with Gson, and the parsed results are cached in mCachedSettings.
 * updateSettings takes new SettingsData, or, when given null, may load cached data depending on
 * the saved version, token and migration state. It writes the three keys to storage, drops their
 * cache entries and bumps mConfigGeneration. Getters return a cached object if present, otherwise
 * they parse storage and fall back to empty defaults. A getter caches its result only when the
 * generation is unchanged since it began.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IGeckoSettings$$Impl implements IGeckoSettings {
    /**
     * Compared with the version saved in SettingsSpHolder under this class's key; when they
     * differ, updateSettings loads the cached settings data and saves this value.
     */
    public static final int VERSION = -1714494321;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed objects keyed by setting name, only for gecko_groups_and_urls and
     * gecko_offline_intercept_rules; the int setting is read from storage on every call.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Raised once per update that carries settings JSON, always inside the mCachedSettings lock.
     * Getters record it before parsing and cache only if it is unchanged, so a parse that started
     * before an update cannot replace newer data. volatile makes the unlocked read at the start of
     * each getter see the latest count.
     */
    private volatile int mConfigGeneration;
    /**
     * Lets SettingsMigrationFactory build the two default providers; any other class yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> cls) {
            if (cls == GeckoGroupsAndUrlsFactory.class) {
                return (T) new GeckoGroupsAndUrlsFactory();
            }
            if (cls == OfflineInterceptRulesProvider.class) {
                return (T) new OfflineInterceptRulesProvider();
            }
            return null;
        }
    };
    /**
     * When null, every getter returns its default and updateSettings writes nothing.
     */
    public SettingsStorage mStorage;
    public ExposedManager mExposedManager;
    /**
     * Taken from ServiceManager; each use is null-checked, so reports are skipped when no service
     * is bound.
     */
    public IEnsure iEnsure;

    public IGeckoSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
    public int getByteDiffExpCode() {
        // The key is marked exposed on every read, before its value is known.
        this.mExposedManager.markExposed("gecko_byte_diff_exp_code");
        SettingsStorage settingsStorage = this.mStorage;
        // Not cached: read from storage on every call, and 0 when storage or the key is missing.
        return (settingsStorage == null || !settingsStorage.contains("gecko_byte_diff_exp_code")) ? 0 : this.mStorage.getInt("gecko_byte_diff_exp_code");
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
    public List<String> geckoOfflineInterceptRules() {
        // The generation is read before any lookup, so an update that lands while parsing makes
        // the cache put below skip.
        int generation = this.mConfigGeneration;
        List<String> list;
        this.mExposedManager.markExposed("gecko_offline_intercept_rules");
        if (this.mCachedSettings.containsKey("gecko_offline_intercept_rules")) {
            list = (List<String>) this.mCachedSettings.get("gecko_offline_intercept_rules");
            // ConcurrentHashMap holds no null values, so get returns null here only if another
            // thread removed the entry after containsKey; the empty default is then used and
            // reported.
            if (list == null) {
                list = SettingsMigrationFactory.create(OfflineInterceptRulesProvider.class, this.mInstanceCreator).getRules();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null gecko_offline_intercept_rules");
                }
            }
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            // The value is stored as a JSON string; for example ["a","b"] parses to a two-element
            // list a, b.
            if (settingsStorage != null && settingsStorage.contains("gecko_offline_intercept_rules")) {
                String str = this.mStorage.getString("gecko_offline_intercept_rules");
                try {
                    list = GSON.fromJson(str, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON falls back to the empty default and reports the raw string
                    // along with the exception.
                    list = SettingsMigrationFactory.create(OfflineInterceptRulesProvider.class, this.mInstanceCreator).getRules();
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + str);
                    }
                    e.printStackTrace();
                }
            } else {
                // A key that was never stored is normal, so the empty default is used without a
                // report.
                list = SettingsMigrationFactory.create(OfflineInterceptRulesProvider.class, this.mInstanceCreator).getRules();
            }
            // Gson can return null, for example for the JSON literal null; that result is not
            // cached, so the next call tries storage again.
            if (list != null) {
                // Locking with updateSettings makes the generation check and the put one step
                // against its increment and removals.
                synchronized (this.mCachedSettings) {
                    // Example: a getter reads generation 3, then an update raises it to 4 and
                    // stores new rules; this caller still gets its stale list, but it is not
                    // cached, so the next call parses the new value.
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("gecko_offline_intercept_rules", list);
                    }
                }
            } else {
                list = SettingsMigrationFactory.create(OfflineInterceptRulesProvider.class, this.mInstanceCreator).getRules();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = gecko_offline_intercept_rules");
                }
            }
        }
        return list;
    }

    /**
     * Same flow as geckoOfflineInterceptRules, with GeckoGroupsAndUrlsFactory supplying an empty
     * GeckoGroupsAndUrls as the fallback.
     */
    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
    public GeckoGroupsAndUrls getGroupsAndUrls() {
        int generation = this.mConfigGeneration;
        GeckoGroupsAndUrls groupsAndUrls;
        this.mExposedManager.markExposed("gecko_groups_and_urls");
        if (this.mCachedSettings.containsKey("gecko_groups_and_urls")) {
            groupsAndUrls = (GeckoGroupsAndUrls) this.mCachedSettings.get("gecko_groups_and_urls");
            if (groupsAndUrls == null) {
                groupsAndUrls = SettingsMigrationFactory.create(GeckoGroupsAndUrlsFactory.class, this.mInstanceCreator).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null gecko_groups_and_urls");
                }
            }
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            if (settingsStorage != null && settingsStorage.contains("gecko_groups_and_urls")) {
                String str = this.mStorage.getString("gecko_groups_and_urls");
                try {
                    // For example {"gecko_url":"u","all_group_name":["g"]} gives geckoUrl u and
                    // allGeckoGroups [g], and leaves geckoGroups null.
                    groupsAndUrls = GSON.fromJson(str, new TypeToken<GeckoGroupsAndUrls>() {
                    }.getType());
                } catch (Exception e) {
                    groupsAndUrls = SettingsMigrationFactory.create(GeckoGroupsAndUrlsFactory.class, this.mInstanceCreator).create();
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + str);
                    }
                    e.printStackTrace();
                }
            } else {
                groupsAndUrls = SettingsMigrationFactory.create(GeckoGroupsAndUrlsFactory.class, this.mInstanceCreator).create();
            }
            if (groupsAndUrls != null) {
                synchronized (this.mCachedSettings) {
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("gecko_groups_and_urls", groupsAndUrls);
                    }
                }
            } else {
                groupsAndUrls = SettingsMigrationFactory.create(GeckoGroupsAndUrlsFactory.class, this.mInstanceCreator).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = gecko_groups_and_urls");
                }
            }
        }
        return groupsAndUrls;
    }

    /**
     * Stores new settings, or, when given null, may load cached data first; afterwards the getters
     * see the new values on their next call.
     */
    @Override // com.bytedance.news.common.settings.api.annotation.ISettings
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // Without passed-in data, fall back to the locally cached settings.
        if (settingsData == null) {
            // When the saved version differs from VERSION, cached data is loaded and VERSION
            // saved; in one-SP mode the version is saved only if data was found, so a later call
            // tries again.
            if (VERSION != spHolder.getVersion("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the one-SP check throws, the version is still saved when data was found,
                    // and the error is reported.
                    if (settingsData != null) {
                        spHolder.setVersion("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.isTokenChanged("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Otherwise, in one-SP mode, the cached data is loaded only once; marking the
                    // key migrated makes later calls skip this.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isMigrated("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        spHolder.setMigrated("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings");
                    }
                } catch (Throwable t) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // With no data or no storage nothing is written, and the token is not saved either.
        if (settingsData != null && this.mStorage != null) {
            JSONObject settingsJson = settingsData.getSettingsJson();
            if (settingsJson != null) {
                // Only keys present in the JSON are overwritten, and absent keys keep their stored
                // values; optString stores an object or array value as its JSON text for the
                // getters to parse.
                if (settingsJson.has("gecko_groups_and_urls")) {
                    this.mStorage.putString("gecko_groups_and_urls", settingsJson.optString("gecko_groups_and_urls"));
                    this.mCachedSettings.remove("gecko_groups_and_urls");
                }
                if (settingsJson.has("gecko_offline_intercept_rules")) {
                    this.mStorage.putString("gecko_offline_intercept_rules", settingsJson.optString("gecko_offline_intercept_rules"));
                    this.mCachedSettings.remove("gecko_offline_intercept_rules");
                }
                if (settingsJson.has("gecko_byte_diff_exp_code")) {
                    // optInt gives 0 when the value cannot be read as a number.
                    this.mStorage.putInt("gecko_byte_diff_exp_code", settingsJson.optInt("gecko_byte_diff_exp_code"));
                }
            }
            // apply runs once, after all puts, so the three keys are written together.
            this.mStorage.apply();
            if (settingsJson != null) {
                // Raising the generation under the lock makes any getter that started earlier skip
                // its put. The entries are removed a second time because a getter could have
                // cached the old value between the first removal and this point.
                synchronized (this.mCachedSettings) {
                    this.mConfigGeneration++;
                    if (settingsJson.has("gecko_groups_and_urls")) {
                        this.mCachedSettings.remove("gecko_groups_and_urls");
                    }
                    if (settingsJson.has("gecko_offline_intercept_rules")) {
                        this.mCachedSettings.remove("gecko_offline_intercept_rules");
                    }
                }
            }
            // The token is saved last, after the data is stored, so isTokenChanged compares
            // against the data that was actually applied.
            spHolder.saveToken("gecko_local_model_com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings", settingsData.getToken());
        }
    }
}
