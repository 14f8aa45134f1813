package com.ss.android.article.ugc.upload.ttuploader;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * Keeps the tt_uploader_config object of the last payload in storage; null while none is stored.
 */
public class ITTUploaderSettings$$Impl implements ITTUploaderSettings {
    private static final String KEY = "tt_uploader_config";
    private static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public ITTUploaderSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public UploaderConfig.UploadConfigData getConfigData() {
        return mStorage != null && mStorage.contains(KEY)
                ? GSON.fromJson(mStorage.getString(KEY), UploaderConfig.UploadConfigData.class) : null;
    }

    @Override
    public void updateSettings(SettingsData data) {
        JSONObject json = data == null ? null : data.getSettingsJson();
        // The config comes as an object or as its JSON text.
        Object config = json == null ? null : json.opt(KEY);
        if (config != null && mStorage != null) {
            mStorage.putString(KEY, config.toString());
            mStorage.apply();
        }
    }
}
