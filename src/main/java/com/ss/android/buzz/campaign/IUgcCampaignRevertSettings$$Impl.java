/*
 * updateSettings writes the flag whenever a settings payload carries the key, and revert reads the
 * stored value back.
 */
package com.ss.android.buzz.campaign;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import org.json.JSONObject;

/**
 * Keeps the ugc_campaign_revert flag of the last payload in storage; false while nothing is stored.
 */
public class IUgcCampaignRevertSettings$$Impl implements IUgcCampaignRevertSettings {
    private static final String KEY = "ugc_campaign_revert";

    public SettingsStorage mStorage;

    public IUgcCampaignRevertSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public boolean revert() {
        // Checking contains first keeps a missing key, or a null storage, from reaching
        // getBoolean.
        return mStorage != null && mStorage.contains(KEY) && mStorage.getBoolean(KEY);
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // A payload without the key leaves the stored value as it was, so an earlier flag outlives
        // later payloads.
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putBoolean(KEY, json.optBoolean(KEY));
            mStorage.apply();
        }
    }
}
