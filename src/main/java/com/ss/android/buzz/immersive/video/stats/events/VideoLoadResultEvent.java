package com.ss.android.buzz.immersive.video.stats.events;

/** The load of a video as it is sent: the load's values with the play's parameters. */
public class VideoLoadResultEvent extends VideoLoadEvent {
    public int isVideoChannelAutoPlay;
    public int isFromFeedAuto;
    public int withVoice;
    public long mRemainLength;
    public String mVideoPlayerType;
}
