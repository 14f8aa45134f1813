package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent with how long the video was watched. */
public class VideoWatchDurationEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public Long mDuration;
    public int mLoopingCount;
    public int mCurrentBitrate;
    public int mPercent;
    public int mVideoIsOpenHardwareDecode;
}
