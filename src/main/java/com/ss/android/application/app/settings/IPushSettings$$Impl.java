/*
 * Implements the push settings interface on top of an injected storage object. updateSettings
 * copies a fixed set of keys from a settings JSON into that storage. Each getter reads one key
 * back, or returns a hard-coded default when storage is null or its a(key) check fails. When no
 * data is passed in, updateSettings tries to load it through helper calls guarded by a stored
 * version number and flags, and reports failures through IEnsure. Every getter first reports its
 * key to mExposedManager. The interval object is parsed from stored JSON with Gson and memoized in
 * two maps.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.i;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.settings.model.PushSettingInterval;
import com.ss.android.application.app.settings.model.PushSettingIntervalDefault;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPushSettings$$Impl
        implements IPushSettings {
    /**
     * Compared in updateSettings with the integer that spHolder holds under the settings key. When
     * they differ, the data is reloaded and this value is written back.
     */
    public static final int VERSION = -1741700912;

    /**
     * Shared parser, used only to turn the stored interval string into a PushSettingInterval.
     */
    public static final Gson GSON = new Gson();

    /**
     * May be null: updateSettings then returns early, and every getter falls back to its default.
     */
    public i mStorage;
    public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
    /**
     * Looked up from the service manager in the constructor and may be null, so each report is
     * guarded.
     */
    public IEnsure iEnsure;

    /**
     * Once getUpdatePushSettingInterval returns an object, it is kept here and returned on every
     * later call ahead of all other sources. updateSettings never clears it, so the first object
     * returned stays for this instance's life.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings =
            new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mTransientSettings =
            new ConcurrentHashMap<String, Object>();
    /**
     * Holds the parsed interval object. updateSettings removes the entry when a new interval
     * string arrives, so a lookup without a sticky entry parses the string again.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings =
            new ConcurrentHashMap<String, Object>();

    /**
     * Yields a new PushSettingIntervalDefault for that class and null for any other type. It is
     * passed, together with the default class, to the helper that builds the fallback interval.
     */
    public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
        @Override
        public <T> T a(final Class<T> type) {
            if (type == PushSettingIntervalDefault.class) {
                return (T) new PushSettingIntervalDefault();
            }
            return null;
        }
    };

    public IPushSettings$$Impl(final i storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
    }

    @Override
    public void updateSettings(final com.bytedance.news.common.settings.api.f settingsData) {
        // Reads and writes of the version and flags below all go through this holder, keyed by the
        // same settings string.
        final com.bytedance.news.common.settings.a.g spHolder =
                com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());
        com.bytedance.news.common.settings.api.f tempData = settingsData;
        // Without fresh data, fall back to the locally cached settings, migrating the stored version if needed
        if (tempData == null) {
            // Version mismatch: data is loaded through the helper, and the version is then written
            // back according to the checks below.
            if (VERSION !=
                    spHolder.c("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                tempData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                try {
                    // When mExposedManager.b() is true, the version is stored only if data was
                    // actually loaded. Otherwise it is stored unconditionally, even when the load
                    // returned null.
                    if (mExposedManager.b()) {
                        if (tempData != null) {
                            spHolder.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings",
                                    VERSION);
                        }
                    } else {
                        spHolder.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings",
                                VERSION);
                    }
                } catch (Throwable t) {
                    // If b() throws, the version is still stored when data was loaded, and the
                    // error is reported.
                    if (tempData != null) {
                        spHolder.a("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings",
                                VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Versions match: data is reloaded only if spHolder.c(key, "") is true. Otherwise
                // the guarded branch below may load once and then call d on the same key.
                if(spHolder.c("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings", "")) {
                    tempData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                } else {
                    try {
                        if (tempData == null && mExposedManager.b() && !spHolder.e("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings")) {
                            tempData = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
                            spHolder.d("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        // With no data or no storage there is nothing to apply, and neither storage nor spHolder
        // is written.
        if (tempData == null || mStorage == null) {
            return;
        }
        // Only keys present in the JSON are written, and absent keys keep their stored values.
        // Booleans go through the d.a helper and ints through optInt. The interval is kept as a
        // raw string and parsed later by its getter.
        final JSONObject jsonObject = tempData.b();
        if (jsonObject != null) {
            if (jsonObject.has("enable_send_screen_state_event")) {
                mStorage.a("enable_send_screen_state_event", com.bytedance.news.common.settings.a.d.a(jsonObject, "enable_send_screen_state_event"));
            }
            if (jsonObject.has("push_sdk_allow_job_schedule_alive")) {
                mStorage.a("push_sdk_allow_job_schedule_alive", com.bytedance.news.common.settings.a.d.a(jsonObject, "push_sdk_allow_job_schedule_alive"));
            }
            if (jsonObject.has("push_sdk_allow_one_pixel_alive")) {
                mStorage.a("push_sdk_allow_one_pixel_alive", com.bytedance.news.common.settings.a.d.a(jsonObject, "push_sdk_allow_one_pixel_alive"));
            }
            if (jsonObject.has("push_sdk_shut_push_onstop_service")) {
                mStorage.a("push_sdk_shut_push_onstop_service", com.bytedance.news.common.settings.a.d.a(jsonObject, "push_sdk_shut_push_onstop_service"));
            }
            if (jsonObject.has("push_sdk_update_sender_interval")) {
                // optInt yields 0 when the value cannot be read as a number, so a malformed entry
                // stores 0 rather than the 10800 default.
                mStorage.a("push_sdk_update_sender_interval", jsonObject.optInt("push_sdk_update_sender_interval"));
            }
            if (jsonObject.has("not_disturb_min_night_hour_time")) {
                mStorage.a("not_disturb_min_night_hour_time", jsonObject.optInt("not_disturb_min_night_hour_time"));
            }
            if (jsonObject.has("not_disturb_max_morning_hour_time")) {
                mStorage.a("not_disturb_max_morning_hour_time", jsonObject.optInt("not_disturb_max_morning_hour_time"));
            }
            if (jsonObject.has("push_sdk_allow_push_daemon_alive")) {
                mStorage.a("push_sdk_allow_push_daemon_alive", com.bytedance.news.common.settings.a.d.a(jsonObject, "push_sdk_allow_push_daemon_alive"));
            }
            if (jsonObject.has("push_permission_guide_style_with_hand")) {
                mStorage.a("push_permission_guide_style_with_hand", com.bytedance.news.common.settings.a.d.a(jsonObject, "push_permission_guide_style_with_hand"));
            }
            if (jsonObject.has("update_push_setting_interval")) {
                mStorage.a("update_push_setting_interval", jsonObject.optString("update_push_setting_interval"));
                // Dropping the cached parsed object makes the next non-sticky lookup parse the
                // newly stored string.
                mCachedSettings.remove("update_push_setting_interval");
            }
        }
        // a() runs after all key writes. The string from tempData.d() is then stored under the
        // settings key.
        mStorage.a();
        spHolder.b("push_app_settings_v2_com.ss.android.application.app.settings.IPushSettings",
                tempData.d());
    }

    @Override
    public boolean getEnableSendScreenStateEvent() {
        // The key is reported before the storage check, even when storage is null or holds no
        // value.
        mExposedManager.a("enable_send_screen_state_event");
        final boolean result;
        if (mStorage != null && mStorage.a("enable_send_screen_state_event")) {
            result = mStorage.b("enable_send_screen_state_event");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean getAllowPushJobService() {
        mExposedManager.a("push_sdk_allow_job_schedule_alive");
        final boolean result;
        if (mStorage != null && mStorage.a("push_sdk_allow_job_schedule_alive")) {
            result = mStorage.b("push_sdk_allow_job_schedule_alive");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean getAllowOffAlive() {
        mExposedManager.a("push_sdk_allow_one_pixel_alive");
        final boolean result;
        if (mStorage != null && mStorage.a("push_sdk_allow_one_pixel_alive")) {
            result = mStorage.b("push_sdk_allow_one_pixel_alive");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean getShutPushOnStopService() {
        mExposedManager.a("push_sdk_shut_push_onstop_service");
        final boolean result;
        if (mStorage != null && mStorage.a("push_sdk_shut_push_onstop_service")) {
            result = mStorage.b("push_sdk_shut_push_onstop_service");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int geUpdateSenderIntervalTimeSecond() {
        mExposedManager.a("push_sdk_update_sender_interval");
        final int result;
        if (mStorage != null && mStorage.a("push_sdk_update_sender_interval")) {
            result = mStorage.c("push_sdk_update_sender_interval");
        } else {
            // The default is 10800 seconds, which is 3*60*60, or three hours, as listed in the
            // interface comment.
            result = 10800;
        }
        return result;
    }

    @Override
    public int getNotDisturbMinNightHourTime() {
        mExposedManager.a("not_disturb_min_night_hour_time");
        final int result;
        if (mStorage != null && mStorage.a("not_disturb_min_night_hour_time")) {
            result = mStorage.c("not_disturb_min_night_hour_time");
        } else {
            // The default is 24, matching the interface comment.
            result = 24;
        }
        return result;
    }

    @Override
    public int getNotDisturbMaxMorningHourTime() {
        mExposedManager.a("not_disturb_max_morning_hour_time");
        final int result;
        if (mStorage != null && mStorage.a("not_disturb_max_morning_hour_time")) {
            result = mStorage.c("not_disturb_max_morning_hour_time");
        } else {
            // The default is 6, matching the interface comment.
            result = 6;
        }
        return result;
    }

    @Override
    public boolean getAllowPushDaemonMonitor() {
        mExposedManager.a("push_sdk_allow_push_daemon_alive");
        final boolean result;
        if (mStorage != null && mStorage.a("push_sdk_allow_push_daemon_alive")) {
            result = mStorage.b("push_sdk_allow_push_daemon_alive");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean permissionGuideWithHand() {
        mExposedManager.a("push_permission_guide_style_with_hand");
        final boolean result;
        if (mStorage != null && mStorage.a("push_permission_guide_style_with_hand")) {
            result = mStorage.b("push_permission_guide_style_with_hand");
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public PushSettingInterval getUpdatePushSettingInterval() {
        mExposedManager.a("update_push_setting_interval");
        final PushSettingInterval result;
        String key = "update_push_setting_interval";
        // The lookup order is sticky map, then cached map, then the stored JSON string, and
        // finally the default object.
        if (mStickySettings.containsKey(key)) {
            result = (PushSettingInterval) mStickySettings.get(key);
            return result;
        }
        PushSettingInterval value = null;
        if (mCachedSettings.containsKey(key)) {
            value = (PushSettingInterval) mCachedSettings.get(key);
            // ConcurrentHashMap holds no null values, so null here only arises if updateSettings
            // removed the entry between containsKey and get. In that case the default is used and
            // the event reported.
            if (value == null) {
                value = com.bytedance.news.common.settings.a.b.a(PushSettingIntervalDefault.class, mInstanceCreator).a();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.a(key)) {
                final String json = mStorage.h(key);
                try {
                    // If parsing throws, the default is used and the offending JSON text is
                    // reported. A parse that yields null is handled below.
                    value = GSON.fromJson(json, new TypeToken<PushSettingInterval>() {}.getType());
                } catch (final Exception e) {
                    value = com.bytedance.news.common.settings.a.b.a(PushSettingIntervalDefault.class, mInstanceCreator).a();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                value = com.bytedance.news.common.settings.a.b.a(PushSettingIntervalDefault.class, mInstanceCreator).a();
            }
            // Only non-null results are cached. A null parse falls back to the default, which is
            // not cached but is still made sticky below.
            if (value != null) {
                mCachedSettings.put(key, value);
            } else {
                value = com.bytedance.news.common.settings.a.b.a(PushSettingIntervalDefault.class, mInstanceCreator).a();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        if (value != null) {
            // From here on, every call returns this object from the sticky map without touching
            // storage.
            mStickySettings.put(key, value);
        }
        result = value;
        return result;
    }
}
