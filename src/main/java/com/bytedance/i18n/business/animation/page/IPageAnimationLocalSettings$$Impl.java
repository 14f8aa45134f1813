/*
 * Reads and writes the page show records as one JSON list under the "page_show_record" key of the
 * given storage, through one shared Gson.
 */
package com.bytedance.i18n.business.animation.page;

import com.bytedance.i18n.business.pageanimation.api.PageShowRecord;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Keeps the show records as JSON under one key of the settings storage. */
public class IPageAnimationLocalSettings$$Impl implements IPageAnimationLocalSettings {
    private static final Gson GSON = new Gson();
    private final SettingsStorage mStorage;

    public IPageAnimationLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public List<PageShowRecord> getPageShowRecord() {
        // Null storage or a missing key gives null, not an empty list.
        if (mStorage == null || !mStorage.contains("page_show_record")) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds PageShowRecord objects rather than
        // maps.
        return GSON.fromJson(mStorage.getString("page_show_record"), new TypeToken<List<PageShowRecord>>() {}.getType());
    }

    @Override
    public void updatePageShowRecord(List<PageShowRecord> records) {
        // With null storage the update does nothing; otherwise each write is followed by a commit.
        if (mStorage != null) {
            mStorage.putString("page_show_record", GSON.toJson(records));
            mStorage.commit();
        }
    }
}
