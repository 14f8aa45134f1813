package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when the video's play address failed. */
public class VideoUrlFailEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mErrorCode;
    public int mIsHttps;
    public String isNewCard;
    public String errorUrl;
    public String mCodecType;
    public String gid;
}
