package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when how long the video took to load and to be ready. */
public class VideoLoadTimeEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public double mVideoLoadTime;
    public double mVideoReadyTime;
    public int mVideoIsOpenHardwareDecode;
    public int isVideoChannelAutoPlay;
    public int isFromFeedAuto;
    public int withVoice;
}
