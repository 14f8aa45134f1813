package com.bytedance.mediachooser;

/**
 * Read-only chooser limits; the implementations here fix their values at construction.
 */
public interface MediaConfig {

    int getMaxVideoCount();

    int getMaxVideoDuration();

    int getMinFileSize();

    long getMaxFileSize();

    long getMaxTotalSize();

    boolean isEnabled();

    long getMaxTotalLimit();

}
