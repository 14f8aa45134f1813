/*
 * Builds the fallback music config with every flag false and both numeric values zero.
 */
package com.bytedance.i18n.ugc.settings;

import com.ss.android.application.ugc.UgcMusicConfig;

public final class UgcMusicSettingsFactory {
    public UgcMusicConfig createDefault() {
        return new UgcMusicConfig(false, false, false, false, false, 0, 0, false);
    }
}
