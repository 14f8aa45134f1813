// Stand-in for the maker's settings framework: told after each settings update.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    default void onSettingsUpdate(SettingsData settingsData) {
        onSettingsChanged(settingsData);
    }

    default void onSettingsChanged(SettingsData settingsData) {
    }
}
