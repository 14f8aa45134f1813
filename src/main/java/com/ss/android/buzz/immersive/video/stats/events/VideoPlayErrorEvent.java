/*
 * Holds, as public fields of an AsyncEvent, what is reported about a failed play: the player and
 * cache, the error codes as text, and the play's address.
 */
package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when the video failed to load. */
public class VideoPlayErrorEvent extends AsyncEvent {
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public String mErrorCode;
    public String mErrorSubcode;
    public float mVideoEndPosition;
    public int mSuccessiveDegrade;
    public String ipAddress;
    public String mVideoUrl;
}
