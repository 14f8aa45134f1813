package com.ss.android.buzz.immersive.video.stats.events;

import com.ss.android.buzz.immersive.video.event.VideoEvents;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.utils.GsonProvider;
import java.util.LinkedHashMap;
import java.util.Map;

/** How a video loaded: its load and ready times, its host and cache. */
public class VideoLoadEvent extends VideoEvents.LoadEvent {
    public String mVideoDirectType;
    public String mVideoType;
    public double mVideoLoadTime;
    public int mIsReFetch;
    public int mHitCache;
    public String preloadKey;
    public String mHttpHost;
    public String mVideoCacheSwitch;
    public int mVideoCacheSize;
    public int preloadType;
    public int mCurrentBitrate;
    public long mNetworkSpeed;
    public long mPreloadSize;
    public int mVideoIsOpenHardwareDecode;
    private final transient Map<String, Object> extras = new LinkedHashMap<>();

    public void addExtraParams(Map<String, Object> params) {
        if (params != null) {
            extras.putAll(params);
        }
    }

    /** The event to send: this load's values, the player's type, the helper's and the extra params. */
    public AsyncEvent toEvent(EventParamHelper helper) {
        VideoLoadResultEvent event = GsonProvider.getDefaultGson().fromJson(GsonProvider.getDefaultGson().toJsonTree(this), VideoLoadResultEvent.class);
        event.mVideoPlayerType = mVideoType;
        event.addParams(helper);
        event.addParams(extras);
        return event;
    }
}
