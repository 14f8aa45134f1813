/*
 * A SizeLimit whose getters each return one final field, so these limits can't change at runtime.
 */
package com.bytedance.mediachooser;

public final class DefaultSizeLimit implements SizeLimit {

    /**
     * Equals 5 × 1024 × 1024, the same scale LocalSizeLimitConfig.updateFrom applies to a count
     * given in megabytes.
     */
    public final long maxImageSize = 5242880;
    /**
     * Equals 30 × 1024 × 1024.
     */
    public final long maxVideoSize = 31457280;
    public final long maxImageCount = 3;
    public final long maxVideoDuration = 1200;
    /**
     * Equals 400 × 1024 × 1024, the same starting value LocalSizeLimitConfig gives maxTotalSize.
     */
    public final long maxTotalSize = 419430400;
    public final long maxVideoSizeLimit = 30;

    @Override
    public long getMaxImageSize() {
        return maxImageSize;
    }

    @Override
    public long getMaxVideoSize() {
        return maxVideoSize;
    }

    @Override
    public long getMaxImageCount() {
        return maxImageCount;
    }

    @Override
    public long getMaxVideoDuration() {
        return maxVideoDuration;
    }

    @Override
    public long getMaxTotalSize() {
        return maxTotalSize;
    }

    @Override
    public long getMaxVideoSizeLimit() {
        return maxVideoSizeLimit;
    }

}
