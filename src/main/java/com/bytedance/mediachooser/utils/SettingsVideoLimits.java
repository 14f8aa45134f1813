/*
 * Reads video selection limits from the video section of the media config on every call and
 * normalizes them for SizeLimit. Counts pass through unchanged, and durations given in seconds
 * become milliseconds. A non-positive value means no limit: Long.MAX_VALUE for maxima and 0 for
 * the minimum duration. The maximum duration can be capped further by a UGC setting when a
 * dynamically installed feature is unusable.
 */
package com.bytedance.mediachooser.utils;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.ugc.settings.UgcSettings;
import com.bytedance.i18n.ugc.settings.UgcSettingsReader;
import com.bytedance.mediachooser.MediaConfigSource;
import com.bytedance.mediachooser.SizeLimit;
import com.ss.android.commons.dynamic.installer.DynamicInstaller;

public final class SettingsVideoLimits implements SizeLimit {
    public static final SettingsVideoLimits INSTANCE = new SettingsVideoLimits();

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxCount() {
        return MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxSelectCount();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMinCount() {
        return MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMinSelectCount();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxSize() {
        // A non-positive configured size means unlimited; any positive value is returned in the
        // config's own units.
        return MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxSize() <= 0 ? Long.MAX_VALUE : MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxSize();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxRecordDuration() {
        // Seconds are cast to long before multiplying, so large values cannot overflow int; 30
        // gives 30000 ms and 0 gives Long.MAX_VALUE.
        return MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxRecordDurationSeconds() <= 0 ? Long.MAX_VALUE : ((long) MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxRecordDurationSeconds()) * 1000;
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMinDuration() {
        return MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMinDurationSeconds() <= 0 ? 0 : ((long) MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMinDurationSeconds()) * 1000;
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxDuration() {
        long maxVideoDuration = MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxDurationSeconds() <= 0 ? Long.MAX_VALUE : ((long) MediaConfigSource.INSTANCE.getConfig().getVideoConfig().getMaxDurationSeconds()) * 1000;
        // Without a usable ugc_vemaker plugin the duration is also capped by the UGC settings.
        if (!(AppContextHolder.getInstance().isDebug() ? !UgcSettings.INSTANCE.isVeMakerDisabled() && DynamicInstaller.isFeatureInstalled("ugc_vemaker") : DynamicInstaller.isFeatureInstalled("ugc_vemaker"))) {
            // The smaller cap wins, so an unlimited config value of Long.MAX_VALUE yields the
            // setting times 1000.
            return Math.min(maxVideoDuration, ((long) UgcSettingsReader.INSTANCE.getMaxImageWidth()) * 1000);
        }
        return maxVideoDuration;
    }
}
