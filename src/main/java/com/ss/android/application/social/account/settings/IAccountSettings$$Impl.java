/*
 * Reads and writes one settings value through SettingsStorage. updateSettings copies
 * fb_read_permission from a new payload when the payload has it, and getFbReadPermission reads it
 * back. A payload without the key, or a null payload, leaves the stored value as it was.
 */
package com.ss.android.application.social.account.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import org.json.JSONObject;

/**
 * Keeps the fb_read_permission of the last payload in storage; public_profile while nothing is stored.
 */
public class IAccountSettings$$Impl implements IAccountSettings {
    private static final String KEY = "fb_read_permission";

    public SettingsStorage mStorage;

    public IAccountSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public String getFbReadPermission() {
        // A null storage also falls back to "public_profile".
        return mStorage != null && mStorage.contains(KEY) ? mStorage.getString(KEY) : "public_profile";
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // Nothing is written when the storage is null, even if the payload holds the key.
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putString(KEY, json.optString(KEY));
            // The write is persisted through apply right after it is made.
            mStorage.apply();
        }
    }
}
