// Stand-in for the maker's settings framework: a settings interface filled from the server's settings payload.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.f;

public interface ISettings {
    /** Generated classes override one of the two forms; the framework calls this one. */
    default void updateSettings(SettingsData data) {
        updateSettings((f) data);
    }

    default void updateSettings(f data) {
    }
}
