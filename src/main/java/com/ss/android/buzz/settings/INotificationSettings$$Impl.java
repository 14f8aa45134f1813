/*
 * Serves one notification-center config object from a SettingsStorage and refreshes it from
 * incoming settings data, using the same pattern as the home settings implementation.
 * updateSettings writes the JSON string for notification_center_config into storage, drops any
 * cached parsed object, bumps mConfigGeneration under the cache lock and records the data's token.
 * getNotificationCenterConfig reads that string back, parses it with Gson, caches the object only
 * if no update happened in the meantime, and falls back to a NotificationCenterConfigProvider
 * default.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.notification.config.NotificationCenterConfig;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class INotificationSettings$$Impl implements INotificationSettings {

    /**
     * Compared with the version stored under the launch_opt_settings key name; when the input is
     * null, a mismatch triggers a reload from the settings cache.
     */
    public static final int VERSION = 1734868504;

    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public ExposedManager mExposedManager;

    public IEnsure iEnsure;

    public final ConcurrentHashMap<String, Object> mStickySettings =
            new ConcurrentHashMap<String, Object>();

    public final ConcurrentHashMap<String, Object> mTransientSettings =
            new ConcurrentHashMap<String, Object>();

    public final ConcurrentHashMap<String, Object> mCachedSettings =
            new ConcurrentHashMap<String, Object>();
    /**
     * The getter takes a snapshot of this before reading storage. updateSettings increments it
     * under the mCachedSettings lock, so an object parsed before an update is not cached.
     */
    private volatile int mConfigGeneration;

    /**
     * Only NotificationCenterConfigProvider is mapped; any other class yields null.
     */
    public final InstanceCreator mInstanceCreator =
            new InstanceCreator() {
                @Override
                public <T> T create(Class<T> clazz) {
                    if (clazz == NotificationCenterConfigProvider.class) {
                        return (T) new NotificationCenterConfigProvider();
                    }
                    return null;
                }
            };

    /**
     * Every call first marks the key as exposed. A cached object is returned directly; otherwise
     * the stored JSON is parsed, or a provider default is used when the key is absent, parsing
     * throws or parsing yields null.
     */
    @Override
    public NotificationCenterConfig getNotificationCenterConfig() {
        int generation = mConfigGeneration;
        NotificationCenterConfig value;
        final String key = "notification_center_config";
        mExposedManager.markExposed(key);
        if (mCachedSettings.containsKey(key)) {
            value = (NotificationCenterConfig) mCachedSettings.get(key);
            // ConcurrentHashMap holds no nulls, so this happens only if an update removed the
            // entry between containsKey and get.
            if (value == null) {
                value =
                        SettingsMigrationFactory.obtain(
                                        NotificationCenterConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                final String tmpString = mStorage.getString(key);
                try {
                    Type type = new TypeToken<NotificationCenterConfig>() {}.getType();
                    // On malformed JSON the catch builds a default, reports the string and prints
                    // the stack trace; that default is then cached like a parsed object.
                    value = GSON.<NotificationCenterConfig>fromJson(tmpString, type);
                } catch (Exception e) {
                    value =
                            SettingsMigrationFactory.obtain(
                                            NotificationCenterConfigProvider.class, mInstanceCreator)
                                    .create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + tmpString);
                    }
                    e.printStackTrace();
                }
            } else {
                value =
                        SettingsMigrationFactory.obtain(NotificationCenterConfigProvider.class, mInstanceCreator)
                                .create();
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // Example: the snapshot is 7, and an update bumps the counter to 8 before this
                    // check. The freshly parsed object is returned but not cached, and the next
                    // call parses the new string.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put(key, value);
                    }
                }
            } else {
                // A null result is never cached; a default is returned and the case is reported to
                // IEnsure.
                value =
                        SettingsMigrationFactory.obtain(
                                        NotificationCenterConfigProvider.class, mInstanceCreator)
                                .create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    /**
     * Storage may be null, in which case the getter returns defaults and updateSettings writes
     * nothing.
     */
    public INotificationSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Null input is replaced by cached settings data when the stored version differs from VERSION,
     * when the token check reports a change, or when the one-SP migration has not yet run;
     * otherwise nothing is loaded.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder appSettings = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            if (VERSION != appSettings.getVersion("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In one-SP mode VERSION is recorded only if cached data exists, so an empty
                    // cache is retried on the next call.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            appSettings.setVersion("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings", VERSION);
                        }
                    } else {
                        appSettings.setVersion("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings", VERSION);
                    }
                } catch (Throwable e) {
                    if (settingsData != null) {
                        appSettings.setVersion("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                if (appSettings.isTokenChanged("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings", "")) {
                    settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                } else {
                    try {
                        // markOneSpMigrated makes this load run only once for this key.
                        if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !appSettings.isOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                            appSettings.markOneSpMigrated("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings");
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        if (settingsData != null && mStorage != null) {
            JSONObject settingsJson = settingsData.getSettingsJson();
            if (settingsJson != null) {
                if (settingsJson.has("notification_center_config")) {
                    // The object is stored as JSON text and parsed lazily by the getter.
                    mStorage.putString("notification_center_config", settingsJson.optString("notification_center_config"));
                    mCachedSettings.remove("notification_center_config");
                }
            }
            // Applied even when the JSON was null and nothing was put.
            mStorage.apply();
            if (settingsJson != null) {
                synchronized (mCachedSettings) {
                    // The second removal, made inside the lock, clears an object the getter may
                    // have cached after the first removal but before this bump.
                    mConfigGeneration++;
                    if (settingsJson.has("notification_center_config")) {
                        mCachedSettings.remove("notification_center_config");
                    }
                }
            }
            // The token is saved only after the data has been written, and not at all when no data
            // was processed.
            appSettings.setToken("launch_opt_settings_com.ss.android.buzz.settings.INotificationSettings", settingsData.getToken());
        }
    }
}
