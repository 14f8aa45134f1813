/*
 * When a settings payload carries network_util_opt, its raw JSON string is stored under that key
 * and applied. Each read parses the stored string into a new NetworkUtilOptConfig, so callers
 * never share an instance. A null payload, a payload without the key or a null storage leaves the
 * stored string unchanged.
 */
package com.bytedance.i18n.foundation.init.networkutil;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Keeps the network_util_opt JSON of the last payload in storage and reads it back as an object;
 * the defaults stand while nothing is stored.
 */
public class INetworkUtilSettings$$Impl implements INetworkUtilSettings {
    private static final Gson GSON = new Gson();
    private static final String KEY = "network_util_opt";

    public SettingsStorage mStorage;

    public INetworkUtilSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public NetworkUtilOptConfig networkUtilOpt() {
        if (mStorage != null && mStorage.contains(KEY)) {
            NetworkUtilOptConfig config = GSON.fromJson(mStorage.getString(KEY), NetworkUtilOptConfig.class);
            // Gson returns null when the stored text is null; that case falls through to a fresh
            // default config as well.
            if (config != null) {
                return config;
            }
        }
        return new NetworkUtilOptConfig();
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        if (json != null && json.has(KEY) && mStorage != null) {
            mStorage.putString(KEY, json.optString(KEY));
            mStorage.apply();
        }
    }
}
