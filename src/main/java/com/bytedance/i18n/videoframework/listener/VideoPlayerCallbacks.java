package com.bytedance.i18n.videoframework.listener;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.ax;

/**
 * Adds engine binding to playback control, source listening and the ax interface.
 */
public interface VideoPlayerCallbacks extends VideoPlaybackControl, VideoSourceListener, ax {
    void bindEngine(TTVideoEngine engine);
}
