package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.buzz.immersive.video.event.VideoEvents;

/** The play event sent when how often the video stalled in one play. */
public class VideoStallSummaryEvent extends VideoEvents.StallUniqueEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public int mStallCountBySeek;
    public int mStallCountByLastPosition;
    public int mBitRateAutoDegradeChoice;
    public int mCurrentBitrate;
    public long mNetworkSpeed;
}
