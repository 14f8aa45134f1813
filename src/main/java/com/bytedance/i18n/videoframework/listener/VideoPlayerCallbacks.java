package com.bytedance.i18n.videoframework.listener;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

/**
 * Adds engine binding to playback control, source listening and the engine listener.
 */
public interface VideoPlayerCallbacks extends VideoPlaybackControl, VideoSourceListener, VideoEngineListener {
    void bindEngine(TTVideoEngine engine);
}
