/*
 * Callback contract for GIF playback progress: loading, start, frame and loop notifications, and
 * pause, stop and release.
 */
package com.ss.android.buzz.feed.gif;

public interface GifListener {
    public void onStart();
    
    public void loadGif(Object gifPath, int previewId);
    
    public void onFrameChange(int frameIndex);
    
    public void onRepeat(int loopCount);
    
    public void onPause();
    
    public void onRelease();
    
    public void onStop();
}
