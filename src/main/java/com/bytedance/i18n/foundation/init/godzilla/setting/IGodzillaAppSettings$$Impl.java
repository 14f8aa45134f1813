/*
 * When a settings payload carries crash_portrait_list, its raw JSON string is stored under that
 * key and applied. Each read parses the stored string again into a fresh list of
 * CrashPortraitConfig. A null payload, a payload without the key or a null storage leaves the
 * stored value as it was, so a read returns whatever the last payload that had the key saved.
 */
package com.bytedance.i18n.foundation.init.godzilla.setting;

import com.bytedance.i18n.foundation.init.godzilla.setting.model.CrashPortraitConfig;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the crash_portrait_list JSON of the last payload in storage and reads it back as a list;
 * the list is empty while nothing is stored.
 */
public class IGodzillaAppSettings$$Impl implements IGodzillaAppSettings {
    private static final Gson GSON = new Gson();
    private static final String KEY = "crash_portrait_list";

    public SettingsStorage mStorage;

    public IGodzillaAppSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public List<CrashPortraitConfig> getCrashPortraitList() {
        // A null storage also gives the new empty list below. So does a stored value that Gson
        // parses to null, such as the text null; callers never get null.
        if (mStorage != null && mStorage.contains(KEY)) {
            List<CrashPortraitConfig> list = GSON.fromJson(mStorage.getString(KEY),
                    new TypeToken<List<CrashPortraitConfig>>() {}.getType());
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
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
