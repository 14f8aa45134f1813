// Stand-in for the maker's settings framework: another name of SettingsMigrationFactory.
package com.bytedance.news.common.settings.internal;

public class MigrationFactory {
    public static <T> T create(Class<T> type, InstanceCreator creator) {
        return SettingsMigrationFactory.obtain(type, creator);
    }
}
