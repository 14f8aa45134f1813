// Stand-in for the maker's video engine: told of what the engine learns while it plays (for
// instance how much of the video the cache held).
package com.ss.ttvideoengine;

public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos info);
}
