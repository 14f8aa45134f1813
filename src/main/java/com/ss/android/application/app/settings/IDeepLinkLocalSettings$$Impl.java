/*
 * Keeps one long value, the last deep-link launch time stamp, in the SettingsStorage given at
 * construction. The getter falls back to 0 and the setter does nothing when that storage is null.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IDeepLinkLocalSettings$$Impl implements IDeepLinkLocalSettings {
    public static final Gson GSON = new Gson();

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

    public final InstanceCreator mInstanceCreator = new com.bytedance.news.common.settings.internal.InstanceCreator() {

        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }

    };

    public SettingsStorage mStorage;

    public long getLastLaunchTimeStamp() {
        // Returns 0 when there is no storage and also when the key was never written, so a caller
        // can't tell either case from a stored 0.
        return mStorage != null && mStorage.contains("deep_link_last_launch_time_stamp") ? mStorage.getLong("deep_link_last_launch_time_stamp"): 0;
    }


    public void setLastLaunchTimeStamp(long time) {
        // With a null storage the call silently drops the value; otherwise putLong is followed by
        // apply to commit it.
        if (mStorage != null) {
            mStorage.putLong("deep_link_last_launch_time_stamp", time);
            mStorage.apply();
        }
    }


    public IDeepLinkLocalSettings$$Impl(SettingsStorage vStorage) {
        mStorage = vStorage;
    }
}
