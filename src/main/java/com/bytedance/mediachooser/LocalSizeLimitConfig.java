/*
 * Holds mutable size, count and duration limits that start from built-in defaults, plus a
 * compression flag. updateFrom overwrites any subset of these from raw values and scales each one
 * before storing it. The plain setters store their argument as given, with no scaling or checks. A
 * null argument to updateFrom leaves that limit at its current value, so partial updates are
 * possible.
 */
package com.bytedance.mediachooser;

public final class LocalSizeLimitConfig implements SizeLimitConfig {

    /**
     * Equals 30 × 1024 × 1024, the value updateFrom stores for a maxImageSize of 30.
     */
    public long maxImageSize = 31457280;
    public long maxImageCount = 3;
    public long maxVideoDuration = 1200;
    public long maxTotalSize = 419430400;
    public long maxVideoSize = 30;
    /**
     * Starts as false until setCompressEnabled or updateFrom sets it.
     */
    public boolean compressEnabled;

    public LocalSizeLimitConfig() {
    }

    @Override
    public long getMaxImageSize() {
        return this.maxImageSize;
    }

    @Override
    public long getMaxImageCount() {
        return this.maxImageCount;
    }

    @Override
    public long getMaxVideoDuration() {
        return this.maxVideoDuration;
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

    public void setMaxImageSize(long maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public void setMaxImageCount(long maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public void setMaxVideoDuration(long maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void setMaxTotalSize(long maxTotalSize) {
        this.maxTotalSize = maxTotalSize;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    /**
     * Uses boxed parameters so that null means "keep the current value". Negative values are not
     * checked and are scaled like any other value.
     */
    @Override
    public void updateFrom(Long maxImageSize, Long maxImageCount, Long maxVideoDuration, Long maxTotalSize, Long maxVideoSize, Boolean compressEnabled) {
        if (maxImageSize != null) {
            // Multiplies by 1024 twice: 5 becomes 5242880.
            setMaxImageSize(maxImageSize.longValue() * 1024 * 1024);
        }
        if (maxImageCount != null) {
            setMaxImageCount(maxImageCount.longValue());
        }
        if (maxVideoDuration != null) {
            // Multiplies by 1000: 20 becomes 20000.
            setMaxVideoDuration(maxVideoDuration.longValue() * 1000);
        }
        if (maxTotalSize != null) {
            // Multiplies by 1024 twice: 400 becomes 419430400, the default.
            setMaxTotalSize(maxTotalSize.longValue() * 1024 * 1024);
        }
        if (maxVideoSize != null) {
            // Multiplies by 1000: 30 becomes 30000.
            setMaxVideoSize(maxVideoSize.longValue() * 1000);
        }
        if (compressEnabled != null) {
            setCompressEnabled(compressEnabled.booleanValue());
        }
    }
}
