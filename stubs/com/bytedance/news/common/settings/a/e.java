// Stand-in for the maker's settings framework: the minified form of SettingsCacheFactory.
package com.bytedance.news.common.settings.a;

import android.content.Context;

import com.bytedance.news.common.settings.api.f;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;

public class e {
    private final SettingsCacheFactory cache;

    private e(SettingsCacheFactory cache) {
        this.cache = cache;
    }

    public static e a(Context context) {
        return new e(SettingsCacheFactory.getInstance(context));
    }

    /** The payload stored under the id, or null. */
    public f a(String id) {
        return cache.load(id);
    }
}
