/*
 * Reads and writes the two avatar switches through the SettingsStorage given at construction,
 * under the keys in THUMB and ORIGIN.
 */
package com.bytedance.i18n.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import org.json.JSONObject;

/** Keeps both switches of the last payload in storage; each is off while nothing is stored. */
public class IAvatarSettings$$Impl implements IAvatarSettings {
    private static final String THUMB = "enable_thumb_avatar";
    private static final String ORIGIN = "enable_origin_avatar";

    public SettingsStorage mStorage;

    public IAvatarSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public boolean isThumbAvatarEnabled() {
        // contains is checked first, so a key that was never stored reads as off rather than as
        // whatever getBoolean defaults to.
        return mStorage != null && mStorage.contains(THUMB) && mStorage.getBoolean(THUMB);
    }

    @Override
    public boolean isOriginAvatarEnabled() {
        return mStorage != null && mStorage.contains(ORIGIN) && mStorage.getBoolean(ORIGIN);
    }

    @Override
    public void updateSettings(SettingsData data) {
        // A null data or payload leaves storage as it was.
        JSONObject json = data == null ? null : data.getSettingsJson();
        if (json == null || mStorage == null) {
            return;
        }
        for (String key : new String[] {THUMB, ORIGIN}) {
            // A key absent from the payload keeps its stored value; a value optBoolean can't read
            // as a boolean is stored as false.
            if (json.has(key)) {
                mStorage.putBoolean(key, json.optBoolean(key));
            }
        }
        // One apply writes both keys together.
        mStorage.apply();
    }
}
