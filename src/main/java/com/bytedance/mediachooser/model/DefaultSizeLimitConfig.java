/*
 * A mutable SizeLimitConfig whose fields start from SettingsVideoLimits and from the chooser's
 * enabled flag, all read once when the object is created. updateFrom changes any subset of the
 * fields: it skips null or negative values and scales each accepted value before storing it. The
 * setters store their argument unscaled and unchecked.
 */
package com.bytedance.mediachooser.model;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.mediachooser.MediaChooserConfig;
import com.bytedance.mediachooser.SizeLimitConfig;
import com.bytedance.mediachooser.utils.SettingsVideoLimits;

@ServiceBinding(service = SizeLimitConfig.class)
public final class DefaultSizeLimitConfig implements SizeLimitConfig {

    public long maxFileSize = SettingsVideoLimits.INSTANCE.getMaxRecordDuration();
    public long maxImageCount = SettingsVideoLimits.INSTANCE.getMinCount();
    public long maxTotalSize = SettingsVideoLimits.INSTANCE.getMaxSize();
    public long maxVideoDuration = SettingsVideoLimits.INSTANCE.getMinDuration();
    public long maxVideoSize = SettingsVideoLimits.INSTANCE.getMaxDuration();
    /**
     * Reading MediaChooserConfig here starts its class initialisation, and with it the
     * MediaConfigSource lookup, if that has not yet happened.
     */
    public boolean compressEnabled = MediaChooserConfig.INSTANCE.isEnabled();

    @Override
    public long getMaxImageSize() {
        return this.maxImageCount;
    }

    @Override
    public long getMaxImageCount() {
        return this.maxVideoDuration;
    }

    @Override
    public long getMaxVideoDuration() {
        return this.maxVideoSize;
    }

    @Override
    public long getMaxTotalSize() {
        return this.maxTotalSize;
    }

    @Override
    public boolean isCompressEnabled() {
        return this.compressEnabled;
    }

    public final void setMaxVideoSize(long maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public final void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public final void setMaxImageCount(long maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public final void setMaxTotalSize(long maxTotalSize) {
        this.maxTotalSize = maxTotalSize;
    }

    public final void setMaxVideoDuration(long maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public final void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    @Override
    public void updateFrom(Long maxImageCount, Long maxVideoDuration, Long maxVideoSize,
                           Long maxTotalSize, Long maxFileSize, Boolean compressEnabled) {
        // Null or negative values leave the field unchanged, while zero is accepted. Multiplies by
        // 1024 twice: 3 becomes 3145728.
        if (maxImageCount != null && maxImageCount >= 0)
            setMaxImageCount(maxImageCount * 1024 * 1024);

        // Multiplies by 1000: 15 becomes 15000.
        if (maxVideoDuration != null && maxVideoDuration >= 0)
            setMaxVideoDuration(maxVideoDuration * 1000);

        if (maxVideoSize != null && maxVideoSize >= 0)
            setMaxVideoSize(maxVideoSize * 1000);

        // Multiplies by 1024 twice: 400 becomes 419430400.
        if (maxTotalSize != null && maxTotalSize >= 0)
            setMaxTotalSize(maxTotalSize * 1024 * 1024);

        // Multiplies by 1000: 60 becomes 60000.
        if (maxFileSize != null && maxFileSize >= 0)
            setMaxFileSize(maxFileSize * 1000);

        // The flag has no sign to check, so only null skips it.
        if (compressEnabled != null)
            setCompressEnabled(compressEnabled);
    }
}
