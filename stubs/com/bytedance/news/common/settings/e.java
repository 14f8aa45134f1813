// Stand-in for the maker's settings framework: the minified form of SettingsManager.
package com.bytedance.news.common.settings;

public class e {
    public static <T> T a(Class<T> type) {
        return SettingsRegistrar.get(type);
    }

    public static void a(final f listener, boolean mainThread) {
        SettingsRegistrar.register(listener, mainThread);
    }
}
