package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when the video left full screen. */
public class VideoFullscreenExitEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public String mVideoPlayMode;
    public long mFullscreenDuration;
    public long mDuration;
    public String mPlayStatus;
}
