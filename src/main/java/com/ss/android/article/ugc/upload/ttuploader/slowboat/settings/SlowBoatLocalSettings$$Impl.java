package com.ss.android.article.ugc.upload.ttuploader.slowboat.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.ss.android.article.ugc.upload.ttuploader.slowboat.UploadResultCache;

/**
 * Reads and writes go straight to storage; the upload results are kept as JSON. With null storage
 * the getter returns null and the setter does nothing.
 */
public class SlowBoatLocalSettings$$Impl implements SlowBoatLocalSettings {

    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public SlowBoatLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public UploadResultCache getUploadResultCache() {
        return mStorage != null && mStorage.contains("upload_result_cache")
                ? GSON.fromJson(mStorage.getString("upload_result_cache"), UploadResultCache.class) : null;
    }

    @Override
    public void setUploadResultCache(UploadResultCache value) {
        if (mStorage != null) {
            mStorage.putString("upload_result_cache", GSON.toJson(value));
            mStorage.apply();
        }
    }
}
