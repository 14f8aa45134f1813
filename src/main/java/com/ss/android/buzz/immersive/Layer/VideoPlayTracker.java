/*
 * Turns one video's player callbacks into analytics events, sent mainly through
 * AsyncEventDispatcher. Setter callbacks such as bindVideoItem or initStatistics, setPlayInfo,
 * setCacheInfo, setPlayerType and setVoiceMode fill fields and the shared statisticsParams bag,
 * which the report methods later read. Timers follow one pattern: a start timestamp is stamped, a
 * private accumulate method adds the elapsed milliseconds to a total and zeroes the start, and a
 * report method sends the total and clears it. A loop count leads to reportWatchDuration, which
 * sends the watch-duration event and then a loop-duration event and a one-time stall summary built
 * from the same parameter map. Most report methods read statisticsParams without a null check, so
 * bindVideoItem or initStatistics has to run before them.
 */
package com.ss.android.buzz.immersive.Layer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker;
import com.bytedance.i18n.business.video.facade.event.VideoPlayEvents;
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService;
import com.bytedance.i18n.business.video.facade.service.setting.StallPreloadSetting;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.networkspeed.NetworkSpeedMonitor;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice;
import com.ss.android.application.app.debug.DebugInfoService;
import com.ss.android.application.article.video.VideoPlayInfo;
import com.ss.android.application.article.video.bitrate.BitrateItem;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.immersive.ImmersiveStateHolder;
import com.ss.android.buzz.immersive.video.stats.VideoEventParams;
import com.ss.android.buzz.immersive.video.stats.events.AutoPlayWatchDurationEvent;
import com.ss.android.buzz.immersive.video.stats.events.ManualPlayWatchDurationEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoEngineErrorEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoFullscreenEnterEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoFullscreenExitEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoLoadEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoLoadResultEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoLoadTimeEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoLoopDurationEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoPlayErrorEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoPrepareEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoStallEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoStallSummaryEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoUrlFailEvent;
import com.ss.android.buzz.immersive.video.stats.events.VideoWatchDurationEvent;
import com.ss.android.buzz.service.mute.MuteEventService;
import com.ss.android.buzz.util.VideoEventReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.videopreload.task.PreloadTaskRecorder;
import com.ss.ttvideoframework.events.PlayerEventAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Overrides PlayerEventAdapter callbacks with per-instance timers and counters, so each instance
 * tracks one playback. The static fields are shared by all instances.
 */
public class VideoPlayTracker extends PlayerEventAdapter {
    /**
     * Left at the int default of 0; setVoiceMode(true) stores it as the voice mode.
     */
    public static int defaultVoiceOff;
    public static int defaultVoiceOn = 1;
    /**
     * Key looked up in statisticsParams by parseAutoPlayFlag; its value has to be integer text.
     */
    public static String autoPlayKey = "video_channel_auto_play_key";
    /**
     * Rank key read from statisticsParams and copied into manual-play watch events only when it is
     * present, with -1 meaning absent.
     */
    public static String immersiveRankKey = "immersive_rank";
    public static final String TAG;
    /**
     * Milliseconds summed from play segments by accumulateWatchTime; reportWatchDuration sends the
     * total and zeroes it.
     */
    public long playDuration = 0L;
    /**
     * A value of 0 means no play segment is running, and the accumulate step then adds nothing.
     */
    public long playStartTime = 0L;
    /**
     * Set when fullscreen is entered; the exit event measures wall-clock time from here, paused
     * time included.
     */
    public long fullscreenStartTime;
    /**
     * Sum of play segments that ran while fullscreenActive was true; zeroed after each fullscreen
     * exit event.
     */
    public long fullscreenDuration;
    /**
     * Loop time in ms collected by accumulateLoopTime and cleared after each loop-duration report
     * or buffering change.
     */
    public long loopDuration = 0L;
    public long loopStartTime = 0L;
    /**
     * Set by markLoadStart and cleared by reportLoadError or either load report;
     * reportVideoLoadComplete sends nothing unless this and readyStartTime are both above 0.
     */
    public long loadStartTime = 0L;
    /**
     * Stamped by reportPrepare, so the ready time runs from prepare to load completion.
     */
    public long readyStartTime = 0L;
    /**
     * Application context taken in the constructor and passed to most dispatch calls.
     */
    public Context appContext;
    public boolean autoPlay = false;
    public boolean autoRelease = false;
    public String autoType;
    /**
     * -1 means unset; 0, 1 and 2 map to player names in setPlayerType and buildExtraParams.
     */
    public int playerType = -1;
    /**
     * Above 0 only while a stall is open; reportStallEnd does nothing otherwise.
     */
    public long stallStartTime = 0L;
    public int stallPosition = 0;
    /**
     * Chooses which stall counter reportStallEnd increments (0, 1 or 2); a value of 1 also marks
     * the stall event as caused by a seek.
     */
    public int stallReason = -1;
    public int stallBufferType = -1;
    /**
     * Set to true by reportPlayFail, so the next load event reports mIsReFetch as 1.
     */
    public boolean isReFetch = false;
    public boolean hitCache = false;
    public int cacheSize;
    public int preloadType;
    /**
     * Size of the bound item's URL list, copied into statisticsParams and the extra params.
     */
    public int urlCount = 0;
    /**
     * The three stall counters are sent together in one summary and then zeroed by
     * reportStallStats.
     */
    public int stallCount = 0;
    public int stallCountBySeek = 0;
    public int stallCountByLastPosition = 0;
    public String videoUrl;
    public ArticleModel videoItem;
    public String videoPlayerType;
    public int loopingCount = 0;
    public String videoType;
    /**
     * Once true, reportStallStats sends nothing more; no method in this class sets it back to
     * false.
     */
    public boolean stallReported = false;
    /**
     * Bitrate of the current URL info, updated by setPlayInfo and kept when that info is missing.
     */
    public int currentBitrate = 0;

    @Override
    public int getLoopingCount() {
        return this.loopingCount;
    }

    @Override
    public void setLoopingCount(int loopingCount) {
        this.loopingCount = loopingCount;
    }

    /**
     * Denominator for every mPercent; a value of 0 or less makes the percent 0 rather than
     * dividing by zero.
     */
    public long totalDuration = 0L;

    @Override
    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String videoSite;
    /**
     * Parameter bag shared by all reports; it is replaced, not merged, by initStatistics and
     * bindVideoItem.
     */
    public EventParamHelper statisticsParams;
    /**
     * True from reportPlayingState until reportPlayPause; fullscreen segments are only started and
     * summed while it is set.
     */
    public boolean fullscreenActive = false;
    /**
     * Start of the running fullscreen play segment, or 0 when no segment is running.
     */
    public long fullscreenSegmentStart = 0L;
    public String videoDirectType = "landscape";
    public boolean hardwareDecode = false;
    public int voiceMode = 0;
    /**
     * Only non-null values are ever stored, so the summary's getValue call always has a choice to
     * read; it goes back to DEFAULT after a summary is sent.
     */
    public BitRateAutoDegradeChoice bitRateDegradeChoice = BitRateAutoDegradeChoice.DEFAULT;
    /**
     * Cleared after a stall summary is sent, so later events skip the fields taken from it.
     */
    public VideoPlayInfo playInfo;

    @Override
    public void initStatistics(EventParamHelper helper) {
        (this.statisticsParams = new EventParamHelper(helper, TAG)).put("multiple_url_count", this.urlCount);
        this.statisticsParams.put("is_new_video_card", "Yes");
        this.statisticsParams.put("video_direct_type", this.videoDirectType);
    }

    /**
     * Binds the item and rebuilds statisticsParams. The URL count falls back to 0 when the item,
     * its video or its URL list is null; for example, a list of 3 URLs stores 3 in the field and
     * under multiple_url_count.
     */
    public void bindVideoItem(ArticleModel item, EventParamHelper params) {
        this.videoItem = item;
        this.statisticsParams = new EventParamHelper(params, TAG);
        int urlCount = 0;
        ArticleModel boundItem = this.videoItem;
        if (boundItem != null && boundItem.getVideo() != null && this.videoItem.getVideo().getUrlList() != null) {
            urlCount = this.videoItem.getVideo().getUrlList().size();
        }

        this.urlCount = urlCount;
        this.statisticsParams.put("multiple_url_count", urlCount);
        this.statisticsParams.put("is_new_video_card", "Yes");
    }

    @Override
    public void setReFetch(Boolean reFetch) {
        this.isReFetch = reFetch;
    }

    // A muted player reports no voice.
    @Override
    public void setVoiceMode(boolean voiceMode) {
        if (voiceMode) {
            this.voiceMode = defaultVoiceOff;
        } else {
            this.voiceMode = defaultVoiceOn;
        }

    }

    @Override
    public void setBitRateDegradeChoice(BitRateAutoDegradeChoice bitRateDegradeChoice) {
        // A null choice is ignored, so the previous value stays.
        if (bitRateDegradeChoice != null) {
            this.bitRateDegradeChoice = bitRateDegradeChoice;
        }
    }

    @Override
    public void setHardwareDecode(boolean useHardwareDecode) {
        this.hardwareDecode = useHardwareDecode;
    }

    @Override
    public void markLoadStart() {
        this.loadStartTime = System.currentTimeMillis();
    }

    @Override
    public void pauseAllTimers() {
        this.accumulateWatchTime();
        this.accumulateFullscreenTime();
        this.accumulateLoopTime();
    }

    @Override
    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    @Override
    public void setAutoPlay(boolean autoPlay, String autoType) {
        this.autoPlay = autoPlay;
        this.autoType = autoType;
    }

    @Override
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        // A name is written only when params exist and the type is 0 or more. A type such as 3
        // maps to null, so media_player_type is left as it was.
        if (this.statisticsParams != null && playerType >= 0) {
            String playerName = null;
            if (playerType == 0) {
                playerName = "Android";
            } else if (playerType == 1) {
                playerName = "IJKPLAYER";
            } else if (playerType == 2) {
                playerName = "TTVideo";
            }

            if (!StringUtils.isEmpty(playerName)) {
                this.statisticsParams.put("media_player_type", playerName);
            }

        }
    }

    @Override
    public void setPlayInfo(VideoPlayInfo playInfo) {
        this.playInfo = playInfo;
        // A null playInfo or URL info keeps the previous bitrate.
        if (playInfo != null && playInfo.getUrlInfo() != null) {
            this.currentBitrate = playInfo.getUrlInfo().getBitrate();
        }
    }

    @Override
    public void reportPrepare(String hitLeechInfo, Boolean muteStatus, Boolean isShownStatus) {
        // Starts the ready timer that reportVideoLoadComplete and reportVideoLoadTime measure
        // against.
        this.readyStartTime = System.currentTimeMillis();
        VideoPrepareEvent event = new VideoPrepareEvent();
        event.mPreLeechHit = hitLeechInfo;
        event.mPlayDegraded = this.statisticsParams.getInt("video_play_degraded", 0);
        if (this.videoItem != null && this.videoItem.getLinkDetail() != null) {
            event.isIncludeNewLink = 1;
            event.newLinkType = this.videoItem.getLinkDetail().getSite();
        } else {
            event.isIncludeNewLink = 0;
        }

        event.isNewRecorder = 1;
        event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
        event.currentInternetSpeed = NetworkSpeedMonitor.getCurrentSpeed();
        if (this.playInfo != null) {
            event.bitrateSelectType = this.playInfo.getBitrateSelectType();
            event.bitrateInternetSpeed = this.playInfo.getNetworkSpeed();
            event.preloadStatus = this.playInfo.getPreloadStatus();
            event.durationFromSelectionToPlay = this.playInfo.getDurationFromSelectionToPlay();
            event.mVideoUrl = this.playInfo.getVideoUrl();
            // Wall-clock time in seconds, paired with the URL expiry fields below.
            event.currentTime = System.currentTimeMillis() / 1000L;
            BitrateItem bitrate = this.playInfo.getUrlInfo();
            if (bitrate != null) {
                event.urlExpireTime = bitrate.getExpireTime();

                // Expiry is judged against the interval supplied by the TimeIntervalChecker
                // service.
                event.isUrlExpire = bitrate.isExpired(ClassRegistry.getService(TimeIntervalChecker.class, 76, 1).getInterval());

                event.transCodeType = bitrate.getTransCodeType();
            }
        }

        if (this.videoItem != null && this.videoItem.getVideo() != null
                && this.videoItem.getVideo().getUrlList() != null) {
            event.urlInfoListSize = this.videoItem.getVideo().getUrlList().size();
        }

        event.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
        event.isFromFeedAuto = this.parseFeedAutoFlag(this.statisticsParams);
        event.withVoice = this.voiceMode;
        event.mVideoDirectType = this.videoDirectType;
        // A null player type is sent as an empty string.
        event.mVideoPlayerType = this.videoPlayerType == null ? "" : this.videoPlayerType.toLowerCase();
        event.mVideoCacheSize = this.cacheSize;
        event.mVideoCacheSwitch = this.getCacheSwitch() != null ? this.getCacheSwitch().toLowerCase() : "";
        event.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
        event.soundStatus = muteStatus ? "mute" : "sound";
        event.isPrepared = isShownStatus ? 1 : 0;
        // Always sent as -1 from here.
        event.networkScore = -1;
        AsyncEventDispatcher.dispatch(this.appContext, event);
    }

    @Override
    public void reportPlayPause(Boolean muteStatus) {
        // The segment has to be folded in before the flag is cleared, because
        // accumulateFullscreenTime adds nothing once fullscreenActive is false; the other order
        // would drop the last segment.
        this.accumulateFullscreenTime();
        this.fullscreenActive = false;
        VideoFullscreenExitEvent event = new VideoFullscreenExitEvent();
        event.addParams(VideoEventParams.fillBasicParams(this.statisticsParams, null));
        event.mVideoDirectType = this.videoDirectType;
        event.mVideoPlayMode = "normal";
        event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
        event.mVideoCacheSwitch = this.getCacheSwitch();
        event.mVideoCacheSize = this.cacheSize;
        // Wall-clock span since fullscreen was entered, pauses included, while mDuration below
        // counts only play segments. For example, 10 s in fullscreen with 6 s of playback gives
        // 10000 and 6000.
        event.mFullscreenDuration = System.currentTimeMillis() - this.fullscreenStartTime;
        event.mDuration = Math.max(0L, this.fullscreenDuration);
        event.mPlayStatus = muteStatus ? "playing" : "pause";
        AsyncEventDispatcher.dispatch(this.appContext, event);
        // Cleared so the next fullscreen session starts from zero.
        this.fullscreenDuration = 0L;
        this.fullscreenSegmentStart = 0L;
    }

    @Override
    public void reportPlayingState(Boolean playReason) {
        // The flag is set here, but fullscreen play time starts counting only at the next
        // onPlayStart, which stamps the segment start while the flag is true.
        this.fullscreenActive = true;
        VideoFullscreenEnterEvent event = new VideoFullscreenEnterEvent();
        event.addParams(VideoEventParams.fillBasicParams(this.statisticsParams, null));
        event.mVideoDirectType = this.videoDirectType;
        event.mVideoPlayMode = "fullscreen";
        event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
        event.mVideoCacheSwitch = this.getCacheSwitch();
        event.mVideoCacheSize = this.cacheSize;
        event.mPlayStatus = playReason ? "playing" : "pause";
        AsyncEventDispatcher.dispatch(this.appContext, event);
        this.startFullscreenTimer();
    }

    @Override
    public void reportPlayFail(String errorCode) {
        // Marks the next load as a refetch before the failure event is built.
        this.isReFetch = true;
        VideoUrlFailEvent event = new VideoUrlFailEvent();
        event.mVideoDirectType = this.videoDirectType;
        event.mErrorCode = errorCode;
        // 1 only when the URL begins with the HTTPS scheme; a null URL gives 0.
        event.mIsHttps = this.videoUrl != null && this.videoUrl.startsWith("https://") ? 1 : 0;
        event.isNewCard = "1";
        event.errorUrl = this.videoUrl;
        if (this.statisticsParams != null) {
            event.mCodecType = this.statisticsParams.getString("rd_video_codec", "");
            event.gid = this.statisticsParams.getString("group_id", "");
        }

        // Dispatched without the application context, unlike the other events.
        AsyncEventDispatcher.dispatch(event);
    }

    @Override
    public void reportVideoEnter() {
        // Builds the enter event from the same params and playInfo fields as reportVideoExit, so
        // changes to one usually belong in both.
        VideoPlayEvents.VideoEnterEvent event = new VideoPlayEvents.VideoEnterEvent();
        event.setGroupId(this.statisticsParams.getValue("group_id"));
        event.setVideoPosition(this.statisticsParams.getValue("video_position"));
        event.setEnterFrom(this.statisticsParams.getValue("enter_from"));
        event.setCategoryName(this.statisticsParams.getValue("category_name"));
        if (this.playInfo != null) {
            event.setVideoUrl(this.playInfo.getVideoUrl());

            event.setCurrentTime(System.currentTimeMillis() / 1000L);
            BitrateItem bitrate = this.playInfo.getUrlInfo();

            if (bitrate != null) {
                event.setUrlExpireTime(bitrate.getExpireTime());

                event.setUrlExpired(bitrate.isExpired(ClassRegistry.getService(TimeIntervalChecker.class, 76, 1).getInterval()));
            }
        }

        event.setVideoDirectType(this.videoDirectType);
        event.setVideoPlayerType(this.videoPlayerType == null ? "" : this.videoPlayerType.toLowerCase());
        event.setVideoCacheSize(Integer.valueOf(this.cacheSize));
        event.setVideoCacheSwitch(this.getCacheSwitch() != null ? this.getCacheSwitch().toLowerCase() : "");
        event.setHardwareDecode(this.hardwareDecode ? 1 : 0);

        AsyncEventDispatcher.dispatch(this.appContext, event);
    }

    @Override
    public void reportVideoExit() {
        VideoPlayEvents.VideoExitEvent event = new VideoPlayEvents.VideoExitEvent();
        event.setGroupId(this.statisticsParams.getValue("group_id"));
        event.setVideoPosition(this.statisticsParams.getValue("video_position"));
        event.setEnterFrom(this.statisticsParams.getValue("enter_from"));
        event.setCategoryName(this.statisticsParams.getValue("category_name"));
        if (this.playInfo != null) {
            event.setVideoUrl(this.playInfo.getVideoUrl());

            event.setCurrentTime(System.currentTimeMillis() / 1000L);
            BitrateItem bitrate = this.playInfo.getUrlInfo();

            if (bitrate != null) {
                event.setUrlExpireTime(bitrate.getExpireTime());

                event.setUrlExpired(bitrate.isExpired(ClassRegistry.getService(TimeIntervalChecker.class, 76, 1).getInterval()));
            }
        }

        event.setVideoDirectType(this.videoDirectType);
        event.setVideoPlayerType(this.videoPlayerType == null ? "" : this.videoPlayerType.toLowerCase());
        event.setVideoCacheSize(Integer.valueOf(this.cacheSize));
        event.setVideoCacheSwitch(this.getCacheSwitch() != null ? this.getCacheSwitch().toLowerCase() : "");
        event.setHardwareDecode(this.hardwareDecode ? 1 : 0);

        AsyncEventDispatcher.dispatch(this.appContext, event);
    }

    @Override
    public void reportLoadError(String errorCode, String errorMsg, float volume,
            boolean isEnable) {
        // Cancels pending load timing, so reportVideoLoadComplete sends no load event for the
        // failed attempt.
        this.readyStartTime = 0L;
        this.loadStartTime = 0L;
        VideoPlayErrorEvent event = new VideoPlayErrorEvent();
        event.mVideoDirectType = this.videoDirectType;
        event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
        event.mVideoPlayerType = this.videoPlayerType;
        event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
        event.mVideoCacheSwitch = this.getCacheSwitch();
        event.mErrorCode = errorCode;
        event.mErrorSubcode = errorMsg;
        // Negative input is clamped to 0 and then scaled by 1000; for example, 3.5 becomes 3500.0.
        event.mVideoEndPosition = Math.max(0.0F, volume) * 1000.0F;

        // Flag sent as 1 or 0.
        event.mSuccessiveDegrade = isEnable ? 1 : 0;

        event.ipAddress = CoreUtils.NetworkUtils.getIpAddress();

        if (this.playInfo != null) {
            event.mVideoUrl = this.playInfo.getVideoUrl();
        }

        AsyncEventDispatcher.dispatch(this.appContext, event);
    }

    @Override
    public void reportPlayerError(com.ss.ttvideoengine.utils.Error error) {
        // A null error sends nothing.
        if (error != null) {
            VideoEngineErrorEvent event = new VideoEngineErrorEvent();
            event.code = error.code;
            event.internalCode = error.internalCode;
            event.domain = error.domain;
            event.description = error.description;
            event.videoUrl = this.videoUrl;
            if (this.playInfo != null) {
                BitrateItem bitrate = this.playInfo.getUrlInfo();
                if (bitrate != null) {
                    event.urlExpireTime = bitrate.getExpireTime();

                    event.isUrlExpire = bitrate.isExpired(ClassRegistry.getService(TimeIntervalChecker.class, 76, 1).getInterval());
                }
            }

            event.mVideoCacheSize = this.cacheSize;
            event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
            AsyncEventDispatcher.dispatch(this.appContext, event);
        }
    }

    @Override
    public void onBufferingChanged(int playProgress) {
        // Folds the running loop segment and sends the loop total. The loop timer is left stopped
        // until the next onPlayStart.
        this.accumulateLoopTime();
        if (this.loopDuration > 0L) {
            VideoLoopDurationEvent event = new VideoLoopDurationEvent();
            event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
            event.mVideoDirectType = this.videoDirectType;
            event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
            event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
            event.mVideoCacheSwitch = this.getCacheSwitch().toLowerCase();

            // The float round trip keeps milliseconds. For
            // example, 2,750 ms becomes 2.75 s and then 2750 again. A negative span is clamped to
            // 0.
            event.mDuration = (long) (Math.max(0.0F, (float) this.loopDuration / 1000.0F) * 1000.0F);
            event.mLoopingCount = this.loopingCount;
            // Example: 2750 ms of loop time with totalDuration 11000 gives 2750 * 100 / 11000 = 25
            // percent, using integer division.
            event.mPercent = (int) (this.totalDuration > 0L ? event.mDuration.longValue() * 100L / this.totalDuration : 0L);
            event.mPlayDegraded = this.statisticsParams.getInt("video_play_degraded", 0);
            event.mInteractionType = ImmersiveStateHolder.INSTANCE.getSourceTag();
            event.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
            AsyncEventDispatcher.dispatch(this.appContext, event);
        }

        // Cleared even when nothing was sent, so a stale start cannot add time later.
        this.loopDuration = 0L;
        this.loopStartTime = 0L;
    }

    @Override
    public void onLoopCount(int count) {
        // Each loop count ends a watch period and starts the chained watch, loop and stall
        // reports.
        this.reportWatchDuration(count);
    }

    @Override
    public void reportVideoLoadComplete() {
        // Both timers must be running, so after reportLoadError, reportVideoLoadTime or an earlier
        // completion this sends nothing.
        if (this.loadStartTime > 0L && this.readyStartTime > 0L) {
            // Milliseconds to seconds; for example, a load started 1500 ms ago gives 1.5.
            double loadTime = (double) (System.currentTimeMillis() - this.loadStartTime) / 1000.0D;
            this.loadStartTime = 0L;
            double readyTime = (double) (System.currentTimeMillis() - this.readyStartTime) / 1000.0D;
            this.readyStartTime = 0L;
            VideoLoadEvent event = new VideoLoadEvent();
            event.addExtraParams(this.buildExtraParams());
            event.mVideoDirectType = this.videoDirectType;
            event.mVideoType = this.videoPlayerType;
            event.mVideoLoadTime = loadTime;
            event.mVideoReadyTime = readyTime;
            AppContextHolder.getInstance().isDebugMode();

            event.mIsReFetch = this.isReFetch ? 1 : 0;

            event.mHitCache = this.hitCache ? 1 : 0;
            event.preloadKey = this.getPreloadKey();
            // Only the host part of the URL is sent; an empty or null URL gives "UNKNOWN".
            if (!TextUtils.isEmpty(this.videoUrl)) {
                event.mHttpHost = Uri.parse(this.videoUrl).getHost();
            } else {
                event.mHttpHost = "UNKNOWN";
            }

            event.mVideoCacheSwitch = this.getCacheSwitch();
            event.mVideoCacheSize = this.cacheSize;
            event.preloadType = this.preloadType;
            event.mCurrentBitrate = this.currentBitrate;
            if (this.playInfo != null) {
                event.mNetworkSpeed = this.playInfo.getNetworkSpeed();
                event.mPreloadSize = this.playInfo.getPreloadSize();
            }

            event.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;

            // toEvent builds the dispatched event from the collected fields and statisticsParams;
            // the auto-play, feed and voice fields are then set on that result.
            AsyncEvent loadEvent = event.toEvent(this.statisticsParams);
            VideoLoadResultEvent abTestEvent = (VideoLoadResultEvent) loadEvent;
            abTestEvent.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
            abTestEvent.isFromFeedAuto = this.parseFeedAutoFlag(this.statisticsParams);
            abTestEvent.withVoice = this.voiceMode;
            AsyncEventDispatcher.dispatch(this.appContext, loadEvent);
            if (loadEvent instanceof VideoLoadResultEvent) {
                // The same load event also feeds the JSON monitor report and VideoEventReporter.
                this.reportCacheInfo(abTestEvent);

                VideoEventReporter.reportLoad(abTestEvent);
            }

        }
    }

    /**
     * Copies the load fields into a JSON body and sends it to MonitorReporter under the event's
     * name. In debug mode any failure is rethrown as a RuntimeException; otherwise it is logged
     * and the report is skipped.
     */
    private void reportCacheInfo(VideoLoadResultEvent event) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("hit_cache", event.mHitCache);
            jsonBody.put("remain_length", event.mRemainLength);
            jsonBody.put("video_load_time", event.mVideoLoadTime);
            jsonBody.put("video_ready_time", event.mVideoReadyTime);
            jsonBody.put("video_cache_size", event.mVideoCacheSize);
            jsonBody.put("video_player_type", event.mVideoPlayerType);
            jsonBody.put("video_cache_switch", event.mVideoCacheSwitch);
            MonitorReporter.monitorEvent(event.getEventName(), jsonBody, null);
        } catch (Throwable e) {
            if (AppContextHolder.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            }

            CoreUtils.ExceptionReporter.logException(e, false, "");
        }

    }

    @Override
    public void reportStallEnd(int result) {
        // Ignored unless onStallStart opened a stall. The duration is in seconds; for example, a
        // stall of 800 ms gives 0.8.
        if (this.stallStartTime > 0L) {
            // Runs before the fields are reset, because reportStall reads stallReason to set
            // mBySeek.
            this.reportStall(result,
                    (double) (System.currentTimeMillis() - this.stallStartTime) / 1000.0D,
                    (long) this.stallPosition,
                    this.stallBufferType);
            // A reason outside 0 to 2 is still sent as a stall event but counts toward no total.
            if (this.stallReason == 0) {
                ++this.stallCount;
            } else if (this.stallReason == 1) {
                ++this.stallCountBySeek;
            } else if (this.stallReason == 2) {
                ++this.stallCountByLastPosition;
            }

            // Resetting closes the stall, so a second end call is ignored.
            this.stallStartTime = 0L;
            this.stallPosition = 0;
            this.stallReason = -1;
            this.stallBufferType = -1;
        }

    }

    private String getPreloadKey() {
        // Returns an empty string when the item or its video is missing.
        return this.videoItem != null && this.videoItem.getVideo() != null ? this.videoItem.getVideo().getUniqueKey() : "";
    }

    @Override
    public void onPlayStart() {
        // Starts the play and loop segments together. A second call before they are folded in
        // overwrites the start and loses the earlier span.
        this.playStartTime = System.currentTimeMillis();
        this.loopStartTime = System.currentTimeMillis();
        if (this.fullscreenActive) {
            // The fullscreen segment starts only while fullscreen is active.
            this.fullscreenSegmentStart = System.currentTimeMillis();
        }

    }

    @Override
    public void reportVideoLoadTime() {
        double videoLoadTime = (double) (System.currentTimeMillis() - this.loadStartTime) / 1000.0D;
        this.loadStartTime = 0L;
        double videoReadyTime = (double) (System.currentTimeMillis() - this.readyStartTime) / 1000.0D;
        this.readyStartTime = 0L;
        VideoLoadTimeEvent event = new VideoLoadTimeEvent();
        event.mVideoDirectType = this.videoDirectType;
        event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
        event.mVideoPlayerType = this.videoPlayerType;

        // Seconds back to milliseconds; for example, 1234 ms becomes 1.234 and then 1234.0.
        event.mVideoLoadTime = videoLoadTime * 1000.0D;

        event.mVideoReadyTime = videoReadyTime * 1000.0D;

        event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
        event.mVideoCacheSwitch = this.getCacheSwitch().toLowerCase();
        event.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
        event.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
        event.isFromFeedAuto = this.parseFeedAutoFlag(this.statisticsParams);
        event.withVoice = this.voiceMode;
        AsyncEventDispatcher.dispatch(this.appContext, event);
    }

    /**
     * Returns 0 when the helper or the key is missing; otherwise Integer.parseInt applies, so text
     * that is not an integer throws NumberFormatException.
     */
    private int parseAutoPlayFlag(EventParamHelper helper) {
        if (helper == null) {
            return 0;
        } else {
            String autoPlayValue = helper.getValue(autoPlayKey);
            return autoPlayValue == null ? 0 : Integer.parseInt(autoPlayValue);
        }
    }

    private int parseFeedAutoFlag(EventParamHelper helper) {
        if (helper == null) {
            return 0;
        } else {
            // Returns 1 only when the mute service's auto-play item id equals this item's id and
            // the channel auto-play flag is not 1.
            return this.videoItem != null && ClassRegistry.getService(MuteEventService.class, 582, 1).getAutoPlayItemId() == this.videoItem
                    .getId() && this.parseAutoPlayFlag(helper) != 1 ? 1 : 0;
        }
    }

    private String getCacheSwitch() {
        // Never returns null, so callers can lowercase the result directly.
        return this.videoItem != null && this.videoItem.getVideo() != null && this.videoItem.getVideo()
                .getPreloadEnableCache() ? "on" : "off";
    }

    /**
     * Zeroing the start makes a repeated call add nothing. For example, pauseAllTimers followed by
     * reportWatchDuration adds a segment only once.
     */
    private void accumulateWatchTime() {
        if (this.playStartTime > 0L) {
            long accumulatedTime = System.currentTimeMillis() - this.playStartTime;
            this.playDuration += accumulatedTime;
            this.playStartTime = 0L;
        }
    }

    private void accumulateFullscreenTime() {
        // Both conditions are needed: a segment must have been started by onPlayStart while in
        // fullscreen, and fullscreen must still be active.
        if (this.fullscreenSegmentStart > 0L && this.fullscreenActive) {
            long accumulatedTime = System.currentTimeMillis() - this.fullscreenSegmentStart;
            this.fullscreenDuration += accumulatedTime;
            this.fullscreenSegmentStart = 0L;
        }
    }

    private void accumulateLoopTime() {
        if (this.loopStartTime > 0L) {
            long accumulatedTime = System.currentTimeMillis() - this.loopStartTime;
            this.loopDuration += accumulatedTime;
            this.loopStartTime = 0L;
        }
    }

    /**
     * Builds a fresh map for the load and stall events. Some keys contain spaces and differ from
     * the statisticsParams keys. An exception is logged and the map filled so far is still
     * returned.
     */
    private Map<String, Object> buildExtraParams() {
        ArrayMap<String, Object> extras = new ArrayMap<>();

        try {
            extras.put("video_direct_type", this.videoDirectType);
            extras.put("is_new_video_card", "Yes");
            extras.put("autoplay", this.autoPlay ? 1 : 0);
            extras.put("video_type", this.videoType);
            // A missing item or video gives 0.
            extras.put("Article Video Duration",
                    this.videoItem != null && this.videoItem.getVideo() != null ? this.videoItem.getVideo().getDuration().intValue() : 0);
            if (this.autoPlay) {
                extras.put("autotype", this.autoType);
            }

            // Added only when true, so a false autoRelease leaves the key out instead of sending
            // 0.
            if (this.autoRelease) {
                extras.put("Auto Releech", 1);
            }

            // Same 0, 1, 2 mapping as setPlayerType; an unknown type adds no key.
            if (this.playerType >= 0) {
                String playerMap = null;
                if (this.playerType == 0) {
                    playerMap = "Android";
                } else if (this.playerType == 1) {
                    playerMap = "IJKPLAYER";
                } else if (this.playerType == 2) {
                    playerMap = "TTVideo";
                }

                if (!StringUtils.isEmpty(playerMap)) {
                    extras.put("Media Player Type", playerMap);
                }
            }

            if (!StringUtils.isEmpty(this.videoUrl)) {
                extras.put("Leech Url", this.videoUrl);
            }

            if (!StringUtils.isEmpty(this.videoSite)) {
                extras.put("Video Site", this.videoSite);
            }

            extras.put("multiple_url_count", this.urlCount);
            // An unbound tracker sends an empty codec.
            extras.put("rd_video_codec",
                    this.statisticsParams == null ? "" : this.statisticsParams
                            .getString("rd_video_codec", ""));
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.logException(e, false, "");
        }

        return extras;
    }

    /**
     * Sends either an auto-play or a manual-play event depending on autoPlay. The manual event
     * also gets interaction type, rank, auto-play flags, voice mode and the exact millisecond
     * duration. The shared fields are set afterwards on whichever subclass was chosen.
     */
    private void reportWatchDuration(int loopCount) {
        // Folds the still-running segment into playDuration before it is checked and converted.
        this.accumulateWatchTime();
        // Nothing is sent unless some play time has been added.
        if (this.playDuration > 0L) {
            float watchDuration = (float) this.playDuration / 1000.0F;
            LinkedHashMap<String, Object> extraParams = new LinkedHashMap<>();

            // Fills extraParams in place; the same map is handed on to the loop and stall reports
            // below.
            VideoEventParams.fillCommonParams(this.statisticsParams, extraParams);
            VideoWatchDurationEvent event;
            if (this.autoPlay) {
                event = new AutoPlayWatchDurationEvent();
                event.addParams(extraParams);
                ((AutoPlayWatchDurationEvent) event).mPlayDegraded = this.statisticsParams.getInt("video_play_degraded", 0);
                if (this.playInfo != null) {
                    ((AutoPlayWatchDurationEvent) event).mNetworkSpeed = this.playInfo.getNetworkSpeed();
                }
            } else {
                event = new ManualPlayWatchDurationEvent();
                event.addParams(extraParams);
                ((ManualPlayWatchDurationEvent) event).mPlayDegraded = this.statisticsParams.getInt("video_play_degraded", 0);
                if (this.playInfo != null) {
                    ((ManualPlayWatchDurationEvent) event).mNetworkSpeed = this.playInfo.getNetworkSpeed();
                }

                ((ManualPlayWatchDurationEvent) event).interactionType = ImmersiveStateHolder.INSTANCE.getSourceTag();
                // -1 is the default for a missing rank, and the rank is added only when one
                // exists.
                int index = this.statisticsParams.getInt(immersiveRankKey, -1);
                if (index != -1) {
                    Map<String, Object> indexParams = new HashMap<>();
                    indexParams.put(immersiveRankKey, index);
                    event.addParams(indexParams);
                }

                ((ManualPlayWatchDurationEvent) event).isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
                ((ManualPlayWatchDurationEvent) event).isFromFeedAuto = this.parseFeedAutoFlag(this.statisticsParams);
                ((ManualPlayWatchDurationEvent) event).withVoice = this.voiceMode;
                ((ManualPlayWatchDurationEvent) event).accurateDuration = this.playDuration;
            }

            event.mVideoDirectType = this.videoDirectType;
            // The float round trip keeps milliseconds. For example, 2,750 ms becomes 2.75 and is
            // reported as 2750.
            event.mDuration = (long) (Math.max(0.0F, watchDuration) * 1000.0F);
            event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
            event.mVideoCacheSwitch = this.getCacheSwitch().toLowerCase();
            event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
            event.mLoopingCount = this.loopingCount;
            event.mCurrentBitrate = this.currentBitrate;
            // Example: mDuration 5000 with totalDuration 20000 gives 25.
            event.mPercent = (int) (this.totalDuration > 0L ? event.mDuration.longValue() * 100L / this.totalDuration : 0L);
            event.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
            AsyncEventDispatcher.dispatch(this.appContext, event);
            // Cleared after dispatch so the next loop period starts from zero.
            this.playDuration = 0L;
            this.playStartTime = 0L;
            // The loop report and the stall summary follow only when watch time was sent, and both
            // reuse the filled extraParams map.
            this.reportLoopDuration(loopCount, extraParams);
            this.reportStallStats(extraParams);
        }

    }

    private void startFullscreenTimer() {
        // Marks fullscreen entry for the exit event's wall-clock span; it is separate from the
        // play-segment start.
        this.fullscreenStartTime = System.currentTimeMillis();
    }

    private void reportCacheSize(int cacheSize) {
        // Shows the cache size through DebugInfoService in debug mode only; in other builds it
        // does nothing.
        if (AppContextHolder.getInstance().isDebugMode()) {
            ClassRegistry.getService(DebugInfoService.class, 735, 1).show("视频命中缓存大小",
                    cacheSize, "");
        }

    }

    /**
     * Maps result 0 to Ready, 1 to Cancel and 2 to Fail; any other value leaves mStallResult
     * unset. A negative bufferType leaves the event's buffer type unchanged.
     */
    private void reportStall(int result, double duration, long stallPosition, int bufferType) {
        VideoStallEvent event = new VideoStallEvent();
        event.addExtraParams(this.buildExtraParams());
        event.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
        event.isFromFeedAuto = this.parseFeedAutoFlag(this.statisticsParams);
        event.withVoice = this.voiceMode;
        event.mVideoDirectType = this.videoDirectType;
        event.mVideoPlayerType = this.videoPlayerType;
        event.mVideoCacheSwitch = this.getCacheSwitch();

        event.mVideoCacheSize = this.cacheSize;
        if (result == 1) {
            event.mStallResult = "Cancel";
        } else if (result == 0) {
            event.mStallResult = "Ready";
        } else if (result == 2) {
            event.mStallResult = "Fail";
        }

        // Reads the live stallReason, so it works only while reportStallEnd has not yet reset the
        // stall fields.
        event.mBySeek = this.stallReason == 1;
        if (bufferType >= 0) {
            event.mBufferType = bufferType;
        }

        event.mStallDuration = duration;
        event.mStallTime = stallPosition;
        event.mCurrentBitrate = this.currentBitrate;
        StallPreloadSetting videoDefinitionStallPreLoadSetting = ClassRegistry.getService(VideoDefinitionService.class, 546, 2)
                .getStallPreloadSetting();
        // Recent network speeds and preload tasks are attached only when the stall preload setting
        // is enabled, limited to that setting's recent count.
        if (videoDefinitionStallPreLoadSetting.isEnabled()) {

            event.mRecentInternetSpeeds = NetworkSpeedMonitor
                    .getRecentSpeeds(videoDefinitionStallPreLoadSetting.getRecentCount());

            event.mRecentPreloadTasks = PreloadTaskRecorder.getRecentTasks(videoDefinitionStallPreLoadSetting
                    .getRecentCount());
        }

        if (this.playInfo != null) {
            event.mNetworkSpeed = this.playInfo.getNetworkSpeed();
        }

        AsyncEventDispatcher.dispatch(this.appContext, event.toEvent(this.statisticsParams));
    }

    // Sent at most once per tracker.
    private void reportStallStats(Map<String, Object> extras) {
        // Sends nothing unless at least one of the three counters is above 0.
        if (!this.stallReported) {
            if (this.stallCount > 0 || this.stallCountBySeek > 0 || this.stallCountByLastPosition > 0) {
                VideoStallSummaryEvent event = new VideoStallSummaryEvent();
                // Reuses the watch event's common params when they were filled; an empty map falls
                // back to a fresh set.
                if (extras.size() != 0) {
                    event.addParams(extras);
                } else {
                    event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
                }

                event.mVideoDirectType = this.videoDirectType;
                event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
                event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
                event.mStallCount = this.stallCount;
                event.mStallCountBySeek = this.stallCountBySeek;
                event.mStallCountByLastPosition = this.stallCountByLastPosition;

                event.mVideoCacheSwitch = this.getCacheSwitch().toLowerCase();
                event.mBitRateAutoDegradeChoice = this.bitRateDegradeChoice.getValue();
                event.mCurrentBitrate = this.currentBitrate;

                if (this.playInfo != null) {
                    event.mNetworkSpeed = this.playInfo.getNetworkSpeed();
                }

                AsyncEventDispatcher.dispatch(this.appContext, event);
                VideoEventReporter.reportStall(event);
                // After sending, counters, the degrade choice and playInfo are reset, and
                // stallReported blocks any further summary from this tracker.
                this.stallReported = true;
                this.stallCount = 0;
                this.stallCountBySeek = 0;
                this.stallCountByLastPosition = 0;
                this.bitRateDegradeChoice = BitRateAutoDegradeChoice.DEFAULT;
                this.playInfo = null;
            }
        }
    }

    @Override
    public void reportLoopDuration(int progress, Map<String, Object> extras) {
        this.accumulateLoopTime();
        if (this.loopDuration > 0L) {
            float loopSeconds = (float) this.loopDuration / 1000.0F;
            VideoLoopDurationEvent event = new VideoLoopDurationEvent();
            if (extras.size() != 0) {
                event.addParams(extras);
            } else {
                event.addParams(VideoEventParams.fillCommonParams(this.statisticsParams, null));
            }

            event.mVideoDirectType = this.videoDirectType;
            event.mVideoPlayerType = this.videoPlayerType.toLowerCase();
            event.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService.class, 546, 2).getVideoCacheSize();
            event.mVideoCacheSwitch = this.getCacheSwitch().toLowerCase();
            event.mDuration = (long) (Math.max(0.0F, loopSeconds) * 1000.0F);
            event.mLoopingCount = this.loopingCount;
            event.mPercent = (int) (this.totalDuration > 0L ? event.mDuration.longValue() * 100L / this.totalDuration : 0L);
            event.mPlayDegraded = this.statisticsParams.getInt("video_play_degraded", 0);
            event.mInteractionType = ImmersiveStateHolder.INSTANCE.getSourceTag();
            event.isVideoChannelAutoPlay = this.parseAutoPlayFlag(this.statisticsParams);
            AsyncEventDispatcher.dispatch(this.appContext, event);
        }

        // Cleared whether or not an event was sent.
        this.loopDuration = 0L;
        this.loopStartTime = 0L;
    }

    @Override
    public void setCacheInfo(int preloadType, boolean hitCache, int cacheSize) {
        // Stored for the next load and stall events; hitCache becomes the 1 or 0 mHitCache flag.
        this.hitCache = hitCache;
        this.cacheSize = cacheSize;
        this.preloadType = preloadType;
        this.reportCacheSize(cacheSize);
    }

    @Override
    public void setCodecType(String codecType) {
        // Stored only when params exist; reportPlayFail and buildExtraParams read it back under
        // the same key.
        if (this.statisticsParams != null) {
            this.statisticsParams.put("rd_video_codec", codecType);
        }
    }


    @Override
    public void onStallStart(int position, int stallReason, int bufferType) {
        this.stallStartTime = System.currentTimeMillis();
        this.stallPosition = position;
        this.stallReason = stallReason;
        this.stallBufferType = bufferType;
    }

    static {
        // Tag passed to every EventParamHelper this class creates.
        TAG = "i";
    }

    public VideoPlayTracker(Context context, String videoPlayerType, String videoSite,
            String videoType, String videoDirectType) {
        // Keeps the application context, taken from the given context, for dispatching events.
        appContext = context.getApplicationContext();
        this.videoPlayerType = videoPlayerType;
        this.videoSite = videoSite;
        this.videoType = videoType;
        this.videoDirectType = videoDirectType;
    }
}
