// Stand-in for the maker's settings framework: fetches the settings payload (the app may hand one in through the config).
package com.bytedance.news.common.settings.api;

public interface c {
    /** The server's settings, or null when the request failed. */
    SettingsData a();
}
