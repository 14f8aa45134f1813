/*
 * Builds the fallback VE image config from four fixed values, used when no valid stored entry
 * exists.
 */
package com.bytedance.i18n.ugc.settings;

import com.ss.android.application.ugc.UgcVEImageConfig;

public final class VEImageSettingsFactory {
    public UgcVEImageConfig createDefault() {
        return new UgcVEImageConfig(1920, 1920, false, 80);
    }
}
