// Stand-in for the maker's settings framework: options read after start-up (none are used here).
package com.bytedance.news.common.settings;

public class SettingsLazyConfig {
    public static class Builder {
        public SettingsLazyConfig build() {
            return new SettingsLazyConfig();
        }
    }
}
