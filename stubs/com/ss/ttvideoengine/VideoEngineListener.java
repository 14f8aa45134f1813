// Stand-in for the maker's video engine: the engine's callbacks on the state of a play.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {
    /** 0 stopped, 1 playing, 2 paused, 3 error. */
    default void onPlaybackStateChanged(TTVideoEngine engine, int state) {}

    /** 1 playable, 2 stalled, 3 error. */
    default void onLoadStateChanged(TTVideoEngine engine, int state) {}

    default void onBufferingUpdate(TTVideoEngine engine, int percent) {}

    default void onError(Error error) {}

    default void onPrepare(TTVideoEngine engine) {}

    default void onPrepared(TTVideoEngine engine) {}

    default void onRenderStart(TTVideoEngine engine) {}

    default void onStreamChanged(TTVideoEngine engine, int type) {}

    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {}

    default void onVideoStatusException(int status) {}

    default void onCompletion(TTVideoEngine engine) {}
}
