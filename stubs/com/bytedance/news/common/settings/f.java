// Stand-in for the maker's settings framework: the minified form of SettingsUpdateListener.
package com.bytedance.news.common.settings;

public interface f {
    void a(com.bytedance.news.common.settings.api.f settingsData);
}
