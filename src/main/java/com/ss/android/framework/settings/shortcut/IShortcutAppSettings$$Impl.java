/*
 * Implements IShortcutAppSettings by keeping the raw shortcuts_config JSON string in a
 * SettingsStorage and parsing it lazily into a ShortcutsConfig on read. updateSettings copies
 * incoming or cached settings into storage; for null input, a stored version, a reload flag or a
 * one-time migration flag decides whether to load the locally cached settings. getShortcutsConfig
 * serves the parsed object from mCachedSettings, otherwise parses the stored string with Gson, and
 * falls back to a default ShortcutsConfig when nothing is stored or parsing fails. A generation
 * counter raised on every applied update stops a read that began before that update from caching a
 * stale object.
 */
package com.ss.android.framework.settings.shortcut;

import com.bytedance.i18n.business.framework.settings.launch.shortcut.ShortcutsConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IShortcutAppSettings$$Impl implements IShortcutAppSettings {
    /**
     * One Gson instance parses every stored config string; Gson instances are thread-safe.
     */
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Parsed ShortcutsConfig objects keyed by settings key; the map is also the lock that guards
     * the generation check and the cache writes.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    /**
     * Raised under the mCachedSettings lock on each update that reaches storage; readers take a
     * snapshot before parsing and cache their result only if it is unchanged.
     */
    private volatile int mConfigGeneration;
    /**
     * Compared against the version stored for this settings key; a mismatch makes updateSettings
     * load the cached settings.
     */
    public final static int VERSION = -611918124;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;
    /**
     * Supplies ShortcutsConfigCreator instances to SettingsMigrationFactory and returns null for
     * any other type.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == ShortcutsConfigCreator.class) {
                return (T) new ShortcutsConfigCreator();
            }
            return null;
        }
    };

    public IShortcutAppSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // Every use of iEnsure below is null-checked.
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // A null argument means no fresh data was supplied; one of three branches decides whether
        // to load the locally cached settings instead.
        if (settingsData == null) {
            // Version mismatch: load the cached settings and record VERSION. When
            // isUseOneSpForAppSettings is true, the version is recorded only if cached data was
            // found, so an empty cache is tried again on the next call; otherwise it is recorded
            // unconditionally.
            if (VERSION != spHolder.getSettingsVersion("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings")) {
                settingsData = SettingsCacheFactory.create(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            spHolder.setSettingsVersion("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings", VERSION);
                        }
                    } else {
                        spHolder.setSettingsVersion("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // If the isUseOneSpForAppSettings check throws, the version is recorded only
                    // when data was found, and the error is reported.
                    if (settingsData != null) {
                        spHolder.setSettingsVersion("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.shouldReloadSettings("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings", "")) {
                // The version matches, but the holder asks for a reload, so the cached settings
                // are read again.
                settingsData = SettingsCacheFactory.create(SettingsContextHolder.getContext()).getCachedSettings("");
            } else {
                try {
                    // Runs at most once per key: when isUseOneSpForAppSettings is true and this
                    // key is not yet marked migrated, the cached settings are read and the key is
                    // marked.
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings")) {
                        settingsData = SettingsCacheFactory.create(SettingsContextHolder.getContext()).getCachedSettings("");
                        spHolder.setOneSpMigrated("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings");
                    }
                } catch (Throwable throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Everything below runs only with data in hand and storage present; a call with neither
        // leaves the generation unchanged.
        if (settingsData != null && mStorage != null) {
            JSONObject json = settingsData.getAppSettings();
            if (json != null && json.has("shortcuts_config")) {
                // The value is stored as the raw JSON string; parsing is deferred to
                // getShortcutsConfig.
                mStorage.putString("shortcuts_config", json.optString("shortcuts_config"));
                // Dropping the parsed object forces the next read to parse the new string.
                mCachedSettings.remove("shortcuts_config");
            }
            // apply runs even when the update carries no shortcuts_config.
            mStorage.apply();
            synchronized (mCachedSettings) {
                // Raising the generation under the lock stops any getShortcutsConfig already in
                // flight from caching; the second remove clears an entry that such a read may have
                // put between the first remove and this point.
                mConfigGeneration++;
                if (json != null && json.has("shortcuts_config")) {
                    mCachedSettings.remove("shortcuts_config");
                }
            }
            // The token is recorded for every applied update, whether or not it carried
            // shortcuts_config.
            spHolder.setSettingsToken("launch_opt_settings_com.ss.android.framework.settings.shortcut.IShortcutAppSettings", settingsData.getToken());
        }
    }

    @Override
    public ShortcutsConfig getShortcutsConfig() {
        // The snapshot is taken before any lookup, so the cache write at the end can detect an
        // update that happened in the meantime.
        int generation = mConfigGeneration;
        String key = "shortcuts_config";
        // Every read is marked as exposed, cache hits included.
        mExposedManager.markExposed(key);
        ShortcutsConfig obj = null;
        if (mCachedSettings.containsKey(key)) {
            obj = (ShortcutsConfig) mCachedSettings.get(key);
            // A cached null is replaced by a fresh default and reported, but the default is not
            // put back into the cache.
            if (obj == null) {
                ShortcutsConfigCreator creator = SettingsMigrationFactory.obtain(ShortcutsConfigCreator.class, mInstanceCreator);
                obj = creator.createConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
            return obj;
        }
        if (mStorage != null && mStorage.contains(key)) {
            String json = mStorage.getString(key);
            try {
                // A null stored string makes Gson return null, which falls through to the null
                // branch below.
                obj = (ShortcutsConfig) GSON.fromJson(json, new TypeToken<ShortcutsConfig>() {}.getType());
            } catch (Exception e) {
                // Malformed JSON falls back to a default config, which is still cached below if no
                // update intervened.
                ShortcutsConfigCreator creator = SettingsMigrationFactory.obtain(ShortcutsConfigCreator.class, mInstanceCreator);
                obj = creator.createConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            // With no stored value, a default config is used and then cached like a parsed one.
            ShortcutsConfigCreator creator = SettingsMigrationFactory.obtain(ShortcutsConfigCreator.class, mInstanceCreator);
            obj = creator.createConfig();
        }
        if (obj != null) {
            synchronized (mCachedSettings) {
                // Example: a read takes a snapshot of generation 3 and an update raises it to 4
                // during parsing, so the now-stale object is returned but not cached.
                if (generation == mConfigGeneration) {
                    mCachedSettings.put(key, obj);
                }
            }
        } else {
            // A null result is replaced by a default, reported and not cached, so the next call
            // tries storage again.
            ShortcutsConfigCreator creator = SettingsMigrationFactory.obtain(ShortcutsConfigCreator.class, mInstanceCreator);
            obj = creator.createConfig();
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null key = " + key);
            }
        }
        return obj;
    }
}
