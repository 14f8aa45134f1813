/*
 * Builds the fallback UgcConfig that the settings accessor returns when the stored "ugc_settings"
 * entry is missing, unparsable or decodes to null.
 */
package com.bytedance.i18n.ugc.settings;

import com.ss.android.application.ugc.UgcConfig;

import kotlin.collections.CollectionsKt;

public final class UgcSettingsFactory {
    /**
     * Arguments are matched by position only, so any added, removed or reordered UgcConfig
     * constructor parameter must be mirrored here in the same place. One slot takes an empty
     * Kotlin list, and several take empty strings.
     */
    public UgcConfig createDefault() {
        // Where the class gives a default (useOldStickerStrategy, enableTextByVe, canUseTemplateBg and
        // the rest), that default is passed; the trailing nulls are the settings added after these.
        return new UgcConfig(3, 30, 3, 30, 30, 314572800L, 6291456L, 1200, 1000, 20, 20, 24, 100, false, 3145728L, true, false, false, 2, 2, "", false, 3, 25, 100, 5, 100, false, -1,
                60, 80, false, 24, 2, 3, 3145728L, 15, 1, 1, 1, "899510,899514", false, false, CollectionsKt.emptyList(), false, 0, "", false, false, false, true, false,
                false, false, 5, 3, false, false, false, false, 20, false, false, false, true, true, false, false, 3, false, 10000, false, false, false, false, false, false,
                204800, false, false, false, false, null, null, false, false, 2000, 5, false, 7, false, false, false, false, 30, 3, true, false, true, false, false, 0, -1,
                5, 80, 50, "jpeg", 70, 85, false, false, false, false, false, 10000, false, true, false, false, "", "", "", false, 5000L, true, false, false, false, true,
                false, false, null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
