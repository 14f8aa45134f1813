/*
 * Maps each Diwali local setting to one fixed storage key: the last resource url and the reward
 * login state as strings, the last firework show as a long. Every getter checks contains before
 * reading, so a key never written gives the same null or 0 as missing storage, and every setter
 * calls apply right after its put.
 */
package com.ss.android.buzz.ug.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig;

/**
 * Reads and writes go straight to storage; the reward login state is kept as JSON. With null
 * storage the getters return null or 0 and the setters do nothing.
 */
public class IDiwaliLocalSettings$$Impl implements IDiwaliLocalSettings {
    /**
     * Shared by all instances and used only for the reward login state.
     */
    private static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public IDiwaliLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public String getDiwaliResourceLastUrl() {
        return mStorage != null && mStorage.contains("diwali_resource_last_url")
                ? mStorage.getString("diwali_resource_last_url") : null;
    }

    @Override
    public void setDiwaliResourceLastUrl(String url) {
        if (mStorage != null) {
            mStorage.putString("diwali_resource_last_url", url);
            mStorage.apply();
        }
    }

    @Override
    public long getDiwaliFireworkLastShow() {
        return mStorage != null && mStorage.contains("diwali_firework_last_show")
                ? mStorage.getLong("diwali_firework_last_show") : 0L;
    }

    @Override
    public void setDiwaliFireworkLastShow(long timeMillis) {
        if (mStorage != null) {
            mStorage.putLong("diwali_firework_last_show", timeMillis);
            mStorage.apply();
        }
    }

    @Override
    public DiwaliConfig.RewardLoginCache getRewardLoginState() {
        // Text that is not valid JSON makes fromJson throw, and this getter does not catch it.
        return mStorage != null && mStorage.contains("reward_login_state")
                ? GSON.fromJson(mStorage.getString("reward_login_state"), DiwaliConfig.RewardLoginCache.class) : null;
    }

    @Override
    public void setRewardLoginState(DiwaliConfig.RewardLoginCache state) {
        if (mStorage != null) {
            // A null state is written as the text null, which the getter parses back to null.
            mStorage.putString("reward_login_state", GSON.toJson(state));
            mStorage.apply();
        }
    }
}
