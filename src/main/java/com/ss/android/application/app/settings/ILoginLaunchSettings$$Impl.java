/*
 * Serves four login-launch settings values from a SettingsStorage, and refreshes that storage from
 * settings JSON in updateSettings. Each getter first marks its key as exposed through
 * ExposedManager, then reads storage with a default of false, or 3 for the item count.
 * enableNotificationLogin and getEnableLineLogin keep their first result in mStickySettings, while
 * the other two getters re-read storage on every call. When updateSettings gets null data, it uses
 * the stored version, the cache flag and the migration flag to decide whether to load cached
 * settings data. It then writes the keys that are present, applies the writes and saves the data's
 * token.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILoginLaunchSettings$$Impl implements ILoginLaunchSettings {
    /**
     * Compared with, and saved as, the version SettingsSpHolder stores under this settings key; a
     * mismatch makes updateSettings load the cached data.
     */
    public static final int VERSION = -839502431;

    public static final Gson GSON = new Gson();

    /**
     * Entries are only put here, never removed, so once read a value stays fixed for the life of
     * this instance.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

    public final InstanceCreator mInstanceCreator = new com.bytedance.news.common.settings.internal.InstanceCreator() {

        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }

    };

    public SettingsStorage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    public boolean enableNotificationLogin() {
        // Exposure is marked before the sticky lookup, so it is recorded on every call, not just
        // the first.
        mExposedManager.markExposed("enable_notification_login");
        final String key = "enable_notification_login";
        boolean result;
        if (mStickySettings.containsKey(key)) {
            return (boolean) mStickySettings.get(key);
        } else {
            // The false default is made sticky as well, so a value written later by updateSettings
            // is not seen through this instance.
            result = mStorage != null && mStorage.contains("enable_notification_login") ? mStorage.getBoolean("enable_notification_login"): false;
            mStickySettings.put(key, result);
            return result;
        }
    }


    public boolean getEnableLineLogin() {
        mExposedManager.markExposed("enable_line_login");
        final String key = "enable_line_login";
        boolean result;
        if (mStickySettings.containsKey(key)) {
            return (boolean) mStickySettings.get(key);
        } else {
            result = mStorage != null && mStorage.contains("enable_line_login") ? mStorage.getBoolean("enable_line_login"): false;
            mStickySettings.put(key, result);
            return result;
        }
    }


    public int getExternalLoginItemCount() {
        mExposedManager.markExposed("external_login_item_count");
        // Not made sticky: each call reads storage again and yields 3 when storage is null or the
        // key is absent.
        return mStorage != null && mStorage.contains("external_login_item_count") ? mStorage.getInt("external_login_item_count"): 3;
    }


    public boolean getEnableOneKeyLogin() {
        mExposedManager.markExposed("one_click_login_enable");
        return mStorage != null && mStorage.contains("one_click_login_enable") ? mStorage.getBoolean("one_click_login_enable"): false;
    }


    public ILoginLaunchSettings$$Impl(SettingsStorage vStorage) {
        mStorage = vStorage;
        // The context comes from SettingsContextHolder, and every getter calls the manager
        // obtained here.
        mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        // May be null; both catch blocks check it before reporting.
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(final SettingsData vData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        SettingsData data = vData;
        // Only a null argument goes through the cache logic; non-null data is written as given.
        if (data == null) {
            // Stored version differs: fall back to the cached settings data
            if (VERSION != spHolder.getVersion("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings")){
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // In one-SP mode the version is recorded only if cached data was found, so an
                    // empty cache leaves the mismatch and the load is tried again on a later call.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            spHolder.setVersion("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings", VERSION);
                        }
                    } else {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings", VERSION);
                    }
                } catch (Throwable ex) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded, and the error is reported.
                    if (data != null) {
                        spHolder.setVersion("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Versions match: shouldReadCache decides whether the cached data is read again.
                if (spHolder.shouldReadCache("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings", "")){
                    data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                } else {
                    try {
                        if (data == null && mExposedManager.isUseOneSpForAppSettings()) {
                            // In one-SP mode the cached data is loaded once per key; setMigrated
                            // makes later calls skip this branch.
                            if (!spHolder.isMigrated("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings")) {
                                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                                spHolder.setMigrated("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings");
                            }
                        }
                    } catch (Throwable ex) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettings error");
                        }
                    }
                }

            }
        }
        final SettingsData fData = data;
        // With no data or no storage nothing is written and no token is saved.
        if (fData != null && mStorage != null) {
            JSONObject json = fData.getSettingsJson();
            // Only keys present in the JSON overwrite storage; for example,
            // {"enable_line_login":true} updates just that flag and leaves the others as stored.
            if (json != null) {
                if (json.has("one_click_login_enable")) {
                    mStorage.putBoolean("one_click_login_enable", SettingsJsonReader.optBoolean(json, "one_click_login_enable"));
                }
                if (json.has("enable_line_login")) {
                    mStorage.putBoolean("enable_line_login", SettingsJsonReader.optBoolean(json, "enable_line_login"));
                }
                if (json.has("external_login_item_count")) {
                    // org.json optInt yields 0 when the value is not a number.
                    mStorage.putInt("external_login_item_count", json.optInt("external_login_item_count"));
                }
                if (json.has("enable_notification_login")) {
                    mStorage.putBoolean("enable_notification_login", SettingsJsonReader.optBoolean(json, "enable_notification_login"));
                }
            }
            // apply and saveToken run even when the JSON is null, so the token is recorded without
            // any value changes.
            mStorage.apply();
            spHolder.saveToken("launch_opt_settings_com.ss.android.application.app.settings.ILoginLaunchSettings", fData.getToken());
        }
    }
}
