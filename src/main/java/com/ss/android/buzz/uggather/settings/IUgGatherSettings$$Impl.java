/*
 * Serves two server-driven app settings from a SettingsStorage. updateSettings uses a stored
 * version and token to decide whether to reload SettingsData from the local settings cache. It
 * then copies the two recognised keys from the app settings JSON into storage and records the new
 * token. The guide getter decodes stored JSON with Gson, falls back to a default from
 * DownLoadVideoAndShareGuideDefault, and caches under a generation check. The boolean getter fixes
 * its first read in mStickySettings. Both getters report their key to ExposedManager.
 */
package com.ss.android.buzz.uggather.settings;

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
import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting;
import com.ss.android.buzz.uggather.settings.model.DownLoadVideoAndShareGuideDefault;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUgGatherSettings$$Impl implements IUgGatherSettings {

    public static final Gson GSON = new Gson();
    /**
     * Compared with the version saved in SettingsSpHolder; a mismatch forces a reload from the
     * settings cache.
     */
    public static final int VERSION = -432592131;

    /**
     * Once a key is here, its value is returned for the life of this object; updateSettings does
     * not clear it.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Holds the decoded guide setting; its entry is removed whenever updateSettings rewrites that
     * key.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Incremented by updateSettings so that a guide read begun before an update does not cache its
     * older value.
     */
    private volatile int mConfigGeneration;

    public SettingsStorage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    /**
     * ExposedManager and IEnsure are looked up once. iEnsure may be null, and every report checks
     * for that.
     */
    public IUgGatherSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (data == null) {
            if (VERSION != spHolder.getVersion("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings")) {
                // Stored version differs: reload the settings from the local cache
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                // In one-sp mode the version is saved only when cached data was found, so a
                // missing cache is retried on the next call. In the other mode it is saved
                // regardless.
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            spHolder.putVersion("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings", VERSION);
                        }
                    } else {
                        spHolder.putVersion("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings", VERSION);
                    }
                } catch (Throwable thr) {
                    if (data != null) {
                        spHolder.putVersion("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(thr, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                if (spHolder.isTokenEqual("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings", "")) {
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                } else {
                    // This reload happens at most once, because markOneSpMigrated is set right
                    // after loading.
                    try {
                        if (data == null && mExposedManager.isUseOneSpForAppSettings()) {
                            if (!spHolder.isOneSpMigrated("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings")) {
                                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                                spHolder.markOneSpMigrated("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings");
                            }
                        }
                    } catch (Throwable thr) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(thr, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }

        // Without storage the incoming data, token included, is dropped.
        if (null != data && mStorage != null) {
            JSONObject json = data.getAppSettings();
            if (null != json) {
                // Kept as the raw JSON string; decoding is deferred to the getter.
                if (json.has("download_video_and_share_guide")) {
                    mStorage.putString("download_video_and_share_guide", json.optString("download_video_and_share_guide"));
                    mCachedSettings.remove("download_video_and_share_guide");
                }
                if (json.has("enable_collect_in_more_action_dialog")) {
                    // The boolean is written to storage, but a value already pinned in
                    // mStickySettings keeps being returned by this instance.
                    mStorage.putBoolean("enable_collect_in_more_action_dialog", SettingsJsonReader.readBoolean(json, "enable_collect_in_more_action_dialog"));
                }
            }
            // A single apply flushes both writes.
            mStorage.apply();
            if (json != null) {
                // The bump and second removal under the lock discard any guide value a concurrent
                // getter cached from old storage contents. The generation is bumped whenever the
                // JSON is non-null, even if neither key was present.
                synchronized (mCachedSettings) {
                    mConfigGeneration++;
                    if (json.has("download_video_and_share_guide")) {
                        mCachedSettings.remove("download_video_and_share_guide");
                    }
                }
            }
            // Saved last, after the values it accompanies have been applied to storage.
            spHolder.putToken("uggather_app_settings_v2_com.ss.android.buzz.uggather.settings.IUgGatherSettings", data.getToken());
        }
    }

    @Override
    public DownLoadVideoAndShareGuideSetting getDownVideoAndShareGuide() {
        int generation = mConfigGeneration;
        // Marked on every call, before the cache is consulted.
        mExposedManager.markExposed("download_video_and_share_guide");
        DownLoadVideoAndShareGuideSetting value;
        if (mCachedSettings.containsKey("download_video_and_share_guide")) {
            value = (DownLoadVideoAndShareGuideSetting) mCachedSettings.get("download_video_and_share_guide");
            if (value == null) {
                value = SettingsMigrationFactory.getInstance(DownLoadVideoAndShareGuideDefault.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null download_video_and_share_guide");
                }
            }
        } else {
            // A parse error falls back to the default and reports the offending JSON.
            if (mStorage != null && mStorage.contains("download_video_and_share_guide")) {
                String json = mStorage.getString("download_video_and_share_guide");
                try {
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<DownLoadVideoAndShareGuideSetting>() {
                    }.getType());
                } catch (Exception e) {
                    value = SettingsMigrationFactory.getInstance(DownLoadVideoAndShareGuideDefault.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // A missing key is expected before any updateSettings, so the default is used
                // without a report.
                value = SettingsMigrationFactory.getInstance(DownLoadVideoAndShareGuideDefault.class, mInstanceCreator).create();
            }
            // The default is cached too, so it stays in effect until updateSettings rewrites this
            // key.
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("download_video_and_share_guide", value);
                    }
                }
            } else {
                // Gson returns null for some inputs without throwing, for example stored JSON of
                // null; that case also gets the default.
                value = SettingsMigrationFactory.getInstance(DownLoadVideoAndShareGuideDefault.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = download_video_and_share_guide");
                }
            }
        }
        return value;
    }

    @Override
    public boolean getEnableCollectInMoreActionDialog() {
        mExposedManager.markExposed("enable_collect_in_more_action_dialog");
        boolean value;
        if (mStickySettings.containsKey("enable_collect_in_more_action_dialog")) {
            value = (Boolean) mStickySettings.get("enable_collect_in_more_action_dialog");
        } else {
            if (mStorage != null && mStorage.contains("enable_collect_in_more_action_dialog")) {
                value = mStorage.getBoolean("enable_collect_in_more_action_dialog");
            } else {
                value = true;
            }
            mStickySettings.put("enable_collect_in_more_action_dialog", value);
        }
        return value;
    }

    /**
     * Set before the constructor body runs, like any field initializer. It builds only
     * DownLoadVideoAndShareGuideDefault and returns null for any other class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == DownLoadVideoAndShareGuideDefault.class) {
                return (T) new DownLoadVideoAndShareGuideDefault();
            }
            return null;
        }
    };
}
