/*
 * Backs the raster settings interface with a key-value storage. enablePreloadClass reads one
 * boolean from that storage, and updateSettings fills the storage from a settings payload. When
 * updateSettings gets no payload, a stored version number, a reload check and a one-time migration
 * flag decide whether it falls back to the cached payload. A read marks its key as exposed before
 * reading it. An update with a payload writes the key, applies the storage and records the payload
 * token.
 */
package com.bytedance.i18n.foundation.init.raster;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IRasterSettings$$Impl implements IRasterSettings {

    public static final Gson GSON = new Gson();

    /**
     * Compared with the version stored for this settings class; a mismatch makes updateSettings
     * reread the cached payload.
     */
    public static final int VERSION = 320997352;

    public final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create (final Class<T> input) {
            return null;
        }

    };

    /**
     * May be null; reads then return false and updates write nothing.
     */
    public SettingsStorage mStorage;

    public ExposedManager mExposedManager;

    public IEnsure iEnsure;

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Returns false when there is no storage or the key was never written, so the switch stays off
     * until a payload containing enable_preload_raster_class arrives.
     */
    @Override
    public boolean enablePreloadClass () {
        final String key = "enable_preload_raster_class";
        mExposedManager.markExposed(key);

        if (mStorage != null && mStorage.contains(key)) {
            return mStorage.getBoolean(key);
        }
        return false;
    }

    /**
     * Looks up the exposure manager and the error reporter once; iEnsure may be null, which is why
     * every report below checks it.
     */
    public IRasterSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings (SettingsData data) {
        SettingsSpHolder sp = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // A null payload asks for a refresh from local state; the branches below either load the
        // cached payload or leave data null, and a null data then skips the write step.
        if (data == null) {
            // The stored version differs, so reread the cached payload and record VERSION, which
            // sends later null calls to the else branch.
            if (VERSION != sp.getVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings")) {
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    // In one-storage mode the version is recorded only if a cached payload was
                    // found, so an empty cache is retried on the next call.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings", VERSION);
                        }
                    } else {
                        sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings", VERSION);
                    }
                } catch (Throwable e) {
                   // If the mode check throws, apply the one-storage rule (record only with a
                   // payload) and report the failure.
                   if (data != null) {
                        sp.putVersion("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                if (sp.shouldReload("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings", "")) {
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                } else {
                    try {
                        // After markOneSpMigrated succeeds, isOneSpMigrated stops later calls from
                        // rereading the cache here.
                        if (data == null && mExposedManager.isUseOneSpForAppSettings() && !sp.isOneSpMigrated("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings")) {
                            data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                            sp.markOneSpMigrated("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        // Only keys present in the JSON overwrite storage, so a payload without the key keeps the
        // earlier value.
        if (data != null && mStorage != null) {
            JSONObject json = data.getSettingsJson();

            if (json != null) {
                if (json.has("enable_preload_raster_class")) {
                    mStorage.putBoolean("enable_preload_raster_class", SettingsJsonReader.optBoolean(json, "enable_preload_raster_class"));
                }
            }

            // apply commits the pending put; the token below is saved even when the JSON was null.
            mStorage.apply();
            sp.putToken("launch_opt_settings_com.bytedance.i18n.foundation.init.raster.IRasterSettings", data.getToken());
        }
    }
}
