package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/** The play event sent when the player reported an error. */
public class VideoEngineErrorEvent extends AsyncEvent {
    public int code;
    public int internalCode;
    public String domain;
    public String description;
    public String videoUrl;
    public long urlExpireTime;
    public boolean isUrlExpire;
    public int mVideoCacheSize;
}
