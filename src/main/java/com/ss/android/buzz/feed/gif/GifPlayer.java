package com.ss.android.buzz.feed.gif;

public interface GifPlayer {
    public void play();
    
    /**
     * pause$default passes false here when the caller omits the flag.
     */
    public void pause(boolean isOnDetachedFromWindow);

    public void seekTo(int frameIndex);
    
    public int getCurrentPosition();
    
    public void release();

    public final class GifPlayerDefaults {
        // Bit 1 of the mask means the flag was omitted and defaults to false.
        public static void pause$default(GifPlayer gifPlayer,
                boolean isOnDetachedFromWindow, int mask, Object handler) {
            // A non-null handler marks a super call, which is rejected below.
            if (handler==null) {
                if ((mask&1)!=0) {
                    isOnDetachedFromWindow = false;
                }
                gifPlayer.pause(isOnDetachedFromWindow);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pause");
        }
    }
}
