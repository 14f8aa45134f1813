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

    /** The limits on the videos that may be picked, as this config sets them: durations in seconds, 0 for none. */
    default VideoConfig getVideoConfig() {
        return new VideoConfig(getMaxVideoCount(), 0, getMaxFileSize(), 0, 0, getMaxVideoDuration());
    }

}
