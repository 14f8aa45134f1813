/*
 * Backs the launch_opt_settings interface with a SettingsStorage: updateSettings copies two app
 * settings keys from a SettingsData, or from the local settings cache when null is passed, into
 * storage, and the getters read them back. applogRefactor reads the stored boolean directly, while
 * appLogEventBlacklist parses the stored JSON string with Gson and memoizes the list in
 * mCachedSettings. updateSettings drops that memo and bumps mConfigGeneration under the
 * mCachedSettings lock, and the getter memoizes only if the generation is unchanged, so a list
 * parsed before an update is not left cached after it. Each getter marks its key as exposed.
 */
package com.bytedance.i18n.init_applog.settings;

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

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppLogAppSettings$$Impl implements IAppLogAppSettings {
    /**
     * Compared with the version saved under the settings key; a mismatch makes updateSettings
     * reload from the local cache.
     */
    public static final int VERSION = -344693490;
    public ExposedManager mExposedManager;
    public SettingsStorage mStorage;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Memo of parsed values by settings key; the map also serves as the lock that pairs generation
     * bumps with memo removal.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Bumped on each update that carries app settings; appLogEventBlacklist compares it before and
     * after parsing to skip caching a stale result.
     */
    private volatile int mConfigGeneration;
    /**
     * Only DefaultBlacklistProvider can be created here; any other class gives null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == DefaultBlacklistProvider.class) {
                return (T) new DefaultBlacklistProvider();
            }
            return null;
        }
    };
    /**
     * Checked for null before each error report.
     */
    public IEnsure iEnsure;

    public IAppLogAppSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // With no data passed in, one of three paths loads from the local cache: a version
        // mismatch, a reload request, or a pending one-SP migration; if none applies, nothing is
        // written.
        if (settingsData == null) {
            // A changed settings version forces a reload from the local cache
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
                try {
                    // In one-SP mode the version is saved only when cache data was found, so an
                    // empty load is tried again next time; otherwise it is saved either way.
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setVersion("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is still saved when data loaded, and
                    // the error is reported, not rethrown.
                    if (settingsData != null) {
                        spHolder.setVersion("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.shouldReload("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
            } else {
                try {
                    // Loads from the cache once in one-SP mode, then marks the migration done so
                    // later calls skip this load.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettings("");
                        spHolder.markOneSpMigrated("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings");
                    }
                } catch (Throwable th2) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Nothing is stored without both data and storage; each key is copied only when present,
        // so a missing key keeps its old stored value.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                if (appSettings.has("applog_event_blacklist")) {
                    // The blacklist is stored as its raw string and parsed later by
                    // appLogEventBlacklist; dropping the memo makes the next read reparse it.
                    this.mStorage.putString("applog_event_blacklist", appSettings.optString("applog_event_blacklist"));
                    this.mCachedSettings.remove("applog_event_blacklist");
                }
                if (appSettings.has("applog_refactor")) {
                    this.mStorage.putBoolean("applog_refactor", SettingsJsonReader.getBoolean(appSettings, "applog_refactor"));
                }
            }
            // Flushes the puts before the generation bump below.
            this.mStorage.apply();
            if (appSettings != null) {
                synchronized (this.mCachedSettings) {
                    // Bumping under the lock makes any appLogEventBlacklist call that read the old
                    // generation skip its cache write; the remove again drops a memo cached since
                    // the first remove.
                    this.mConfigGeneration++;
                    if (appSettings.has("applog_event_blacklist")) {
                        this.mCachedSettings.remove("applog_event_blacklist");
                    }
                }
            }
            // Saves the data's token under the settings key once storage is updated.
            spHolder.setToken("launch_opt_settings_com.bytedance.i18n.init_applog.settings.IAppLogAppSettings", settingsData.getToken());
        }
    }

    @Override
    public boolean applogRefactor() {
        // Marks exposure even when the key is absent; missing storage or a missing key reads as
        // false.
        this.mExposedManager.markExposed("applog_refactor");
        SettingsStorage settingsStorage = this.mStorage;
        return settingsStorage != null && settingsStorage.contains("applog_refactor") ? this.mStorage.getBoolean("applog_refactor") : false;
    }

    @Override
    public List<String> appLogEventBlacklist() {
        // Read before storage so the cache write below can tell whether an update ran in between.
        int generation = this.mConfigGeneration;
        List<String> list;
        this.mExposedManager.markExposed("applog_event_blacklist");
        if (this.mCachedSettings.containsKey("applog_event_blacklist")) {
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get, for example by updateSettings; the empty default is
            // used and reported.
            list = (List<String>) this.mCachedSettings.get("applog_event_blacklist");
            if (list == null) {
                list = SettingsMigrationFactory.create(DefaultBlacklistProvider.class, this.mInstanceCreator).getDefaultBlacklist();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null applog_event_blacklist");
                }
            }
        } else {
            SettingsStorage settingsStorage = this.mStorage;
            if (settingsStorage != null && settingsStorage.contains("applog_event_blacklist")) {
                String str = this.mStorage.getString("applog_event_blacklist");
                try {
                    // Example: a stored string ["a","b"] yields a two-element list; malformed JSON
                    // falls to the empty default and is reported with the raw string, and Gson may
                    // also return null, which is handled below.
                    list = GSON.fromJson(str, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    list = SettingsMigrationFactory.create(DefaultBlacklistProvider.class, this.mInstanceCreator).getDefaultBlacklist();
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(e, "gson from json error" + str);
                    }
                    e.printStackTrace();
                }
            } else {
                list = SettingsMigrationFactory.create(DefaultBlacklistProvider.class, this.mInstanceCreator).getDefaultBlacklist();
            }
            // Only a non-null list is memoized, and only if no update bumped the generation since
            // it was read; a null result falls back to the default without caching.
            if (list != null) {
                synchronized (this.mCachedSettings) {
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("applog_event_blacklist", list);
                    }
                }
            } else {
                list = SettingsMigrationFactory.create(DefaultBlacklistProvider.class, this.mInstanceCreator).getDefaultBlacklist();
                IEnsure iEnsure3 = this.iEnsure;
                if (iEnsure3 != null) {
                    iEnsure3.ensureNotReachHere("value == null key = applog_event_blacklist");
                }
            }
        }
        return list;
    }
}
