// Stand-in for the maker's settings framework: the app's source of the settings config.
package com.bytedance.news.common.settings;

public interface SettingsConfigProvider {
    b_2 getConfig();

    SettingsLazyConfig getLazyConfig();
}
