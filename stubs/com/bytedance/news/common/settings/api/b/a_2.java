// Stand-in for the maker's settings framework: the minified form of ExposedManager.
package com.bytedance.news.common.settings.api.b;

import android.content.Context;

import com.bytedance.news.common.settings.api.exposed.ExposedManager;

public class a_2 {
    private static volatile a_2 instance;
    private final ExposedManager manager;

    private a_2(ExposedManager manager) {
        this.manager = manager;
    }

    public static a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(ExposedManager.getInstance(context));
        }
        return instance;
    }

    /** Records that the key was read. */
    public void a(String key) {
        manager.markExposed(key);
    }

    /** Whether all app settings share one store. */
    public boolean b() {
        return manager.isUseOneSpForAppSettings();
    }
}
