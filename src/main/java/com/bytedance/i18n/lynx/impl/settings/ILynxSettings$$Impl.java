package com.bytedance.i18n.lynx.impl.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads the Lynx config from its storage key as JSON, empty while the key is absent or malformed.
 * updateSettings copies the key when a payload carries it.
 */
public class ILynxSettings$$Impl implements ILynxSettings {
    private static final String LYNX_CONFIG = "lynx_config";

    private final SettingsStorage mStorage;

    public ILynxSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public LynxSceneSettings getLynxConfig() {
        LynxSceneSettings config = null;
        if (mStorage != null && mStorage.contains(LYNX_CONFIG)) {
            try {
                config = new Gson().fromJson(mStorage.getString(LYNX_CONFIG), LynxSceneSettings.class);
            } catch (RuntimeException e) {
                config = null;
            }
        }
        return config != null ? config : new LynxSceneSettings();
    }

    /**
     * A null payload means the last one, from the local cache.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        if (settingsData == null && SettingsContextHolder.getContext() != null) {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
        }
        JSONObject json = settingsData == null ? null : settingsData.getSettings();
        if (json == null || mStorage == null || !json.has(LYNX_CONFIG)) {
            return;
        }
        mStorage.putString(LYNX_CONFIG, String.valueOf(json.opt(LYNX_CONFIG)));
        mStorage.apply();
    }
}
