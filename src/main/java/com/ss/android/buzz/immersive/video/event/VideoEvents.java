package com.ss.android.buzz.immersive.video.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play events whose values the video stats also report: a load's ready time and a play's stall count. */
public class VideoEvents {
    public static class LoadEvent extends AsyncEvent {
        public double mVideoReadyTime;
    }

    public static class StallUniqueEvent extends AsyncEvent {
        public int mStallCount;
    }
}
