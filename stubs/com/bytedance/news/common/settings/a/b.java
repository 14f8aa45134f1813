// Stand-in for the maker's settings framework: the minified form of SettingsMigrationFactory.
package com.bytedance.news.common.settings.a;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;

public class b {
    public static <T> T a(Class<T> type, final c creator) {
        return SettingsMigrationFactory.obtain(type, creator == null ? null : new InstanceCreator() {
            @Override
            public <R> R create(Class<R> kind) {
                return creator.a(kind);
            }
        });
    }
}
