package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when how long the video played in loops. */
public class VideoLoopDurationEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public Long mDuration;
    public int mLoopingCount;
    public int mPercent;
    public int mPlayDegraded;
    public String mInteractionType;
    public int isVideoChannelAutoPlay;
}
