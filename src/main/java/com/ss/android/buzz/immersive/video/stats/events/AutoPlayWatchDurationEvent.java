package com.ss.android.buzz.immersive.video.stats.events;

/** How long a video that started by itself was watched. */
public class AutoPlayWatchDurationEvent extends VideoWatchDurationEvent {
    public int mPlayDegraded;
    public long mNetworkSpeed;
}
