// Stand-in for the maker's settings framework: hands out settings interfaces.
package com.bytedance.news.common.settings;

public class SettingsManager {
    public static <T> T obtain(Class<T> type) {
        return SettingsRegistrar.get(type);
    }
}
