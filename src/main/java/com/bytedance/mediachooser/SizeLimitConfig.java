/*
 * Defines reads and a bulk update for size, count and duration limits plus a compression flag.
 * updateFrom takes nullable values.
 */
package com.bytedance.mediachooser;

public interface SizeLimitConfig {
    long getMaxImageSize();
    long getMaxImageCount();
    long getMaxVideoDuration();
    long getMaxTotalSize();
    boolean isCompressEnabled();

    void updateFrom(Long maxImageSize, Long maxImageCount, Long maxVideoDuration, Long maxTotalSize, Long maxVideoSize, Boolean compressEnabled);
}
