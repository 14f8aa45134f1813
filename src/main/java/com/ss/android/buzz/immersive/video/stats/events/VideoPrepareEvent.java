/*
 * Holds, as public fields of an AsyncEvent, the state reported when the player is ready: the
 * address and its expiry, network speed and bitrate choice, preload status, and cache and decoder
 * settings.
 */
package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when the player is ready to show the first frame. */
public class VideoPrepareEvent extends AsyncEvent {
    public String mPreLeechHit;
    public int mPlayDegraded;
    public int isIncludeNewLink;
    public String newLinkType;
    public int isNewRecorder;
    public long currentInternetSpeed;
    public int bitrateSelectType;
    public long bitrateInternetSpeed;
    public String preloadStatus;
    public long durationFromSelectionToPlay;
    public String mVideoUrl;
    public long currentTime;
    public long urlExpireTime;
    public boolean isUrlExpire;
    public int transCodeType;
    public int urlInfoListSize;
    /**
     * These three fields recur under the same names on VideoLoadResultEvent, VideoLoadTimeEvent
     * and VideoStallEvent.
     */
    public int isVideoChannelAutoPlay;
    public int isFromFeedAuto;
    public int withVoice;
    public String mVideoDirectType;
    public String mVideoPlayerType;
    public int mVideoCacheSize;
    public String mVideoCacheSwitch;
    public int mVideoIsOpenHardwareDecode;
    public String soundStatus;
    public int isPrepared;
    public int networkScore;
}
