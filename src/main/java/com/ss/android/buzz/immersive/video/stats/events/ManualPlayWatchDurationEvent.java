package com.ss.android.buzz.immersive.video.stats.events;

/** How long a video that the user started was watched. */
public class ManualPlayWatchDurationEvent extends VideoWatchDurationEvent {
    public int mPlayDegraded;
    public long mNetworkSpeed;
    public String interactionType;
    public int isVideoChannelAutoPlay;
    public int isFromFeedAuto;
    public int withVoice;
    public long accurateDuration;
}
