package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import java.util.List;
import java.util.Map;

/** One stall of a video: how it ended, how long it took and where, with the recent network state. */
public class VideoStallEvent extends AsyncEvent {
    public int isVideoChannelAutoPlay;
    public int isFromFeedAuto;
    public int withVoice;
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public String mVideoCacheSwitch;
    public int mVideoCacheSize;
    public String mStallResult;
    public boolean mBySeek;
    public int mBufferType;
    public double mStallDuration;
    public long mStallTime;
    public int mCurrentBitrate;
    public List<Long> mRecentInternetSpeeds;
    public List<String> mRecentPreloadTasks;
    public long mNetworkSpeed;

    public void addExtraParams(Map<String, Object> params) {
        addParams(params);
    }

    /** The event to send, with the play's parameters from the helper. */
    public AsyncEvent toEvent(EventParamHelper helper) {
        return addParams(helper);
    }
}
