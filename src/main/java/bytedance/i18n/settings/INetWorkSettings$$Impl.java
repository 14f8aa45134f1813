/*
 * Backs the network settings with a key/value SettingsStorage. The flow matches the pass-API
 * settings class, with four scalar keys and one JSON-encoded TTNetConfig. Scalar getters read
 * storage directly and fall back to fixed defaults. getTTNetConfig parses the stored JSON with
 * Gson and memoizes the result in mCachedSettings. updateSettings writes new values, clears that
 * memo and bumps mConfigGeneration, so a parse that raced with an update is not cached.
 */
package bytedance.i18n.settings;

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

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class INetWorkSettings$$Impl implements INetWorkSettings {
    public static final int VERSION = -69970307;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Counts updates that changed ttnet_config. Readers compare it before and after parsing to
     * detect a concurrent update. It is incremented only while holding the mCachedSettings lock.
     */
    private volatile int mConfigGeneration;
    public ExposedManager mExposedManager;
    /**
     * Supplies a fresh TTNetConfigFactory when SettingsMigrationFactory asks for one. Any other
     * class gets null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == TTNetConfigFactory.class) {
                return (T) new TTNetConfigFactory();
            }
            return null;
        }
    };
    public IEnsure iEnsure;
    public SettingsStorage mStorage;

    @Override
    public boolean mEnableNetSpeedTest() {
        this.mExposedManager.recordExposure("enable_net_speed_test");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.containsKey("enable_net_speed_test")) {
            return false;
        }
        return this.mStorage.getBoolean("enable_net_speed_test");
    }

    @Override
    public int mTTNetConnectTimeout() {
        this.mExposedManager.recordExposure("ttnet_connect_timeout");
        SettingsStorage settingsStorage = this.mStorage;
        // 20000 is returned when storage is absent or has no value for the key; a stored 0 is
        // returned as 0, not replaced.
        if (settingsStorage == null || !settingsStorage.containsKey("ttnet_connect_timeout")) {
            return 20000;
        }
        return this.mStorage.getInt("ttnet_connect_timeout");
    }

    @Override
    public int mTTNetIOTimeout() {
        this.mExposedManager.recordExposure("ttnet_io_timeout");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.containsKey("ttnet_io_timeout")) {
            return 20000;
        }
        return this.mStorage.getInt("ttnet_io_timeout");
    }

    @Override
    public boolean mTtnetDisbaleGzip() {
        this.mExposedManager.recordExposure("ttnet_disable_gzip");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.containsKey("ttnet_disable_gzip")) {
            return false;
        }
        return this.mStorage.getBoolean("ttnet_disable_gzip");
    }

    /**
     * A memoized config is returned as is. Otherwise the stored JSON is parsed, and any failure
     * falls back to an all-false config from TTNetConfigFactory.
     */
    @Override
    public TTNetConfig getTTNetConfig() {
        this.mExposedManager.recordExposure("ttnet_config");
        TTNetConfig config = null;
        if (this.mCachedSettings.containsKey("ttnet_config")) {
            TTNetConfig cachedConfig = (TTNetConfig) this.mCachedSettings.get("ttnet_config");
            // A key mapped to null is treated as an error: a default config is returned and the
            // event is reported.
            if (cachedConfig == null) {
                config = SettingsMigrationFactory.create(TTNetConfigFactory.class, this.mInstanceCreator).createTTNetConfig();
                IEnsure ensure = this.iEnsure;
                if (ensure != null) {
                    ensure.ensureNotReachHere("value == null ttnet_config");
                }
            } else {
                config = cachedConfig;
            }
        } else {
            // The generation is read before storage is touched, so an update that lands during the
            // parse changes it and blocks caching.
            int generation = this.mConfigGeneration;
            SettingsStorage settingsStorage = this.mStorage;
            if (settingsStorage == null || !settingsStorage.containsKey("ttnet_config")) {
                config = SettingsMigrationFactory.create(TTNetConfigFactory.class, this.mInstanceCreator).createTTNetConfig();
            } else {
                String json = this.mStorage.getString("ttnet_config");
                try {
                    TTNetConfig parsedConfig = (TTNetConfig) GSON.fromJson(json, new TypeToken<TTNetConfig>() {
                    }.getType());
                    // Gson can return null, for example for the JSON text null; config then stays
                    // null and is handled below.
                    if (parsedConfig != null) {
                        config = parsedConfig;
                    }
                } catch (Exception e) {
                    // On a parse error a default is returned but not cached, so the next call
                    // parses again.
                    config = SettingsMigrationFactory.create(TTNetConfigFactory.class, this.mInstanceCreator).createTTNetConfig();
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            }
            if (config != null) {
                synchronized (this.mCachedSettings) {
                    // Example: a reader snapshots generation 3, then updateSettings commits new
                    // JSON and moves it to 4. The check fails, so the value parsed from the old
                    // JSON is returned once but never memoized.
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("ttnet_config", config);
                    }
                }
            } else {
                // Reached only when the stored JSON yielded null. The default is returned without
                // being cached.
                config = SettingsMigrationFactory.create(TTNetConfigFactory.class, this.mInstanceCreator).createTTNetConfig();
                IEnsure ensure = this.iEnsure;
                if (ensure != null) {
                    ensure.ensureNotReachHere("value == null key = ttnet_config");
                }
            }
        }
        return config;
    }

    public INetWorkSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // The stored version differs: reload the cached settings and record the current version.
            if (-69970307 != spHolder.getInt("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                try {
                    if (!this.mExposedManager.isExposedEnabled()) {
                        spHolder.putInt("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings", -69970307);
                    } else if (settingsData != null) {
                        spHolder.putInt("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings", -69970307);
                    }
                } catch (Throwable t) {
                    if (settingsData != null) {
                        spHolder.putInt("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings", -69970307);
                    }
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.containsStringValue("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
            } else {
                try {
                    if (settingsData == null && this.mExposedManager.isExposedEnabled()
                            && !spHolder.isMigrated("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                        spHolder.markMigrated("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings");
                    }
                } catch (Throwable t) {
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        if (settingsData != null && this.mStorage != null) {
            JSONObject jsonObject = settingsData.getJsonObject();
            if (jsonObject != null) {
                if (jsonObject.has("enable_net_speed_test")) {
                    // SettingsJsonReader.readBoolean interprets the stored value, which may accept
                    // forms other than a JSON boolean.
                    this.mStorage.putBoolean("enable_net_speed_test", SettingsJsonReader.readBoolean(jsonObject, "enable_net_speed_test"));
                }
                if (jsonObject.has("ttnet_disable_gzip")) {
                    this.mStorage.putBoolean("ttnet_disable_gzip", SettingsJsonReader.readBoolean(jsonObject, "ttnet_disable_gzip"));
                }
                if (jsonObject.has("ttnet_connect_timeout")) {
                    // org.json optInt yields 0 when the value is not numeric, so a malformed
                    // timeout is stored as 0 and the getter's 20000 default no longer applies.
                    this.mStorage.putInt("ttnet_connect_timeout", jsonObject.optInt("ttnet_connect_timeout"));
                }
                if (jsonObject.has("ttnet_io_timeout")) {
                    this.mStorage.putInt("ttnet_io_timeout", jsonObject.optInt("ttnet_io_timeout"));
                }
                if (jsonObject.has("ttnet_config")) {
                    // The config stays as a JSON string in storage and is parsed lazily by
                    // getTTNetConfig.
                    this.mStorage.putString("ttnet_config", jsonObject.optString("ttnet_config"));
                    this.mCachedSettings.remove("ttnet_config");
                }
            }
            this.mStorage.commit();
            // After the commit, the generation bump and a second removal under the lock discard
            // any config cached while the update was in progress. A parse that started earlier
            // also fails its generation check.
            if (jsonObject != null && jsonObject.has("ttnet_config")) {
                synchronized (this.mCachedSettings) {
                    this.mConfigGeneration++;
                    this.mCachedSettings.remove("ttnet_config");
                }
            }
            spHolder.putString("launch_opt_settings_bytedance.i18n.settings.INetWorkSettings", settingsData.getRawJson());
        }
    }
}
