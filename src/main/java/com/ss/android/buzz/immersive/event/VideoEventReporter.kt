/*
 * Collects telemetry for one video playback and turns it into analytics events sent through
 * AsyncEventDispatcher. The player first fills in context through setters such as setFeedItem,
 * setPlayInfo, setCacheInfo, setAutoPlay and setHardwareDecode. It then drives wall-clock timers
 * through callbacks: reportPrepare and onLoadStart stamp load timing, onPlayStart starts the play
 * and loop timers, reportStallStart and reportStallEnd bracket each stall, and separateAllTimers
 * folds any running span into its total. The report methods read this shared state, dispatch an
 * event and clear the timers they consume. reportPlayEnd also sends the loop event and then the
 * one-time stall summary.
 */
package com.ss.android.buzz.immersive.event

import android.content.Context
import com.bytedance.i18n.business.framework.video.settings.TimeIntervalChecker
import com.bytedance.i18n.business.video.facade.event.player.VideoEnterEvent
import com.bytedance.i18n.business.video.facade.event.player.VideoExitEvent
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.networkspeed.NetworkSpeedUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.ss.android.application.article.video.VideoPlayInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.immersive.ImmersiveStateHolder
import com.ss.android.buzz.immersive.Layer
import com.ss.android.buzz.immersive.video.stats.event.AutoPlayEvent
import com.ss.android.buzz.immersive.video.stats.event.ManualPlayEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoErrorEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoLoadCompleteEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoLoadErrorEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoLoadTimeEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoLoopEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoPlayEventBase
import com.ss.android.buzz.immersive.video.stats.event.VideoPlayerErrorEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoPrepareEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoStallEvent
import com.ss.android.buzz.immersive.video.stats.event.VideoStallSummaryEvent
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.util.EventLogUtils
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils2
import com.ss.android.videopreload.monitor.PreloadTasks
import com.ss.ttvideoengine.utils.Error
import java.util.Locale

public class VideoEventReporter(private val context: Context, private val videoPlayerType: String, private val enterFrom: String, private val videoPosition: String, private val viewTab: String, private val categoryName: String, private val mVideoDirectType: String) : VideoEventRecorder {
    /**
     * Source of the impression, group and item ids and the media fields on every event; while
     * null, those fields are left unset.
     */
    private var feedItem: ArticleModel? = null
    private var videoUrl: String? = null
    /**
     * Stays null until setReFetch or reportPlayFail sets it, and reportVideoLoadComplete
     * dereferences it with !!.
     */
    private var reFetch: kotlin.Boolean? = null
    private var cacheHit: kotlin.Boolean = false
    private var cacheSize: Int = 0
    private var preloadType: Int = 0
    private var loopingCount: Int = 0
    private var channelAutoPlay: Boolean = false
    private var sourceTag: String? = null
    /**
     * Set only by onBufferingStart and onBufferingEnd; it decides whether onPlayStart starts the
     * buffer timer and whether pauseBufferTimer adds to the total.
     */
    private var buffering: Boolean = false
    /**
     * The timestamps from here to loadStartTime hold System.currentTimeMillis() values, and 0
     * means "not running"; each guard and each reset below relies on that.
     */
    private var stallStartTime: Long = 0
    private var startTime: Long = 0
    private var playStartTime: Long = 0
    private var loadStartTime: Long = 0
    private var totalDuration: Long = 0
    private var stallCount: Int = 0
    private var stallPosition: Int = 0
    /**
     * -1 means no pending stall; reportStallEnd uses 0, 1 and 2 to choose which counter to bump,
     * and reportStall treats 1 as a seek stall.
     */
    private var stallType: Int = -1
    /**
     * Only reportStallSummary sets this, to true, and nothing in this class clears it, so at most
     * one stall summary is sent per instance.
     */
    private var reported: Boolean = false
    /**
     * Stays -1 until setImmersiveRank is called; only the manual play event reads it.
     */
    private var immersiveRank: Int = -1
    private var voiceMode: Int = 0
    private var codecType: String? = null
    /**
     * Milliseconds of play added up across pauses by pausePlayTimer; reportPlayEnd reads it and
     * sets it back to 0.
     */
    private var playTime: Long = 0
    private var playerType: String = ""
    private var sloopStartTime: Long = 0
    /**
     * Loop milliseconds added up by pauseLoopTimer and read and reset by reportLoop.
     */
    private var loopTime: Long = 0
    private var playInfo: VideoPlayInfo? = null
    /**
     * Updated only when setPlayInfo receives a bit rate, and kept after the stall summary clears
     * playInfo.
     */
    private var videoCurrentBitrate: Int = 0
    private var stallCountBySeek: Int = 0
    private var stallCountByLastPosition: Int = 0
    /**
     * Reported only in the stall summary, which sets it back to DEFAULT after sending.
     */
    private var degradeChoice: BitRateAutoDegradeChoice = BitRateAutoDegradeChoice.DEFAULT
    private var hardwareDecode: kotlin.Boolean = false
    private var bufferStartTime: Long = 0
    private var bufferTime: Long = 0
    /**
     * -1 means no buffer type; reportStall copies it into the stall event only when it is 0 or
     * greater.
     */
    private var bufferType: Int = -1
    /**
     * Starts as an empty string until reportPrepare replaces it; the manual play and loop events
     * copy it.
     */
    private var preLeechHit: String? = ""

    /**
     * Adds the span since playStartTime to playTime and clears the start, so a second call adds
     * nothing. For example, a start at 1000 and a current time of 3500 add 2500 ms.
     */
    private fun pausePlayTimer() {
        if (this.playStartTime > 0) {
            val elapsed = System.currentTimeMillis() - this.playStartTime;
            this.playTime += elapsed;
            this.playStartTime = 0L;
        }
    }

    /**
     * Needs both a start time and buffering still true. If onBufferingEnd ran first, the span is
     * not added.
     */
    private fun pauseBufferTimer() {
        if (this.bufferStartTime > 0 && this.buffering) {
            val elapsed = System.currentTimeMillis() - this.bufferStartTime;
            this.bufferTime += elapsed;
            this.bufferStartTime = 0L;
        }
    }

    /**
     * Same pattern as pausePlayTimer, for the loop timer; reportLoop calls it before it reads
     * loopTime.
     */
    private fun pauseLoopTimer() {
        if (this.sloopStartTime > 0) {
            val elapsed = System.currentTimeMillis() - this.sloopStartTime;
            this.loopTime += elapsed;
            this.sloopStartTime = 0L;
        }
    }

    /**
     * "on" only when the item has a video whose isPreloadEnableCache is true; a null item or video
     * gives "off".
     */
    private val cacheSwitch: String
        get() {
            val articleModel = this.feedItem;
            if (articleModel != null) {
                val video = articleModel.video;
                if (video != null && video.isPreloadEnableCache) {
                    return "on";
                }
            }
            return "off";
        }

    /**
     * The video's uniqueKey, or an empty string when the item or its video is null; only the
     * load-complete event reads it.
     */
    private val preloadKey: String?
        get() {
            val articleModel = this.feedItem;
            if (articleModel != null) {
                val video = articleModel.video;
                if (video != null) {
                    return video.uniqueKey;
                }
            }
            return "";
        }

    // 1 when the item was auto played from the feed outside the video channel
    private val fromFeedAuto: Int
        get() {
            // Reads the mute service's group id and compares it with feedItem.groupId; a null item
            // or channelAutoPlay set to true always gives 0.
            val articleModel = this.feedItem;
            if (articleModel != null) {
                val muteGroupId = ClassRegistry.getService(MuteEventService::class.java, 582, 1).getMuteGroupId();
                val articleModel2 = this.feedItem;
                if (articleModel2 != null && muteGroupId == articleModel2.groupId && !this.channelAutoPlay) {
                    return 1;
                }
            }
            return 0;
        }

    override fun getLoopingCount(): Int {
        return loopingCount;
    }

    /**
     * Stops all three timers and folds their running spans into playTime, bufferTime and loopTime
     * without sending anything. A later onPlayStart starts them again, so totals keep adding up
     * until reportPlayEnd or reportLoop reads them.
     */
    override fun separateAllTimers() {
        this.pausePlayTimer();
        this.pauseBufferTimer();
        this.pauseLoopTimer();
    }

    /**
     * Overwrites the start stamps. A second call without a pause in between drops the earlier
     * running span. The buffer timer restarts only if buffering is already true.
     */
    override fun onPlayStart() {
        this.playStartTime = System.currentTimeMillis();
        this.sloopStartTime = System.currentTimeMillis();
        if (this.buffering) {
            this.bufferStartTime = System.currentTimeMillis();
        }
    }

    override fun onLoadStart() {
        this.loadStartTime = System.currentTimeMillis();
    }

    /**
     * Only raises the flag and ignores its argument; the buffer timer itself starts on the next
     * onPlayStart.
     */
    override fun onBufferingStart(bufferStart: kotlin.Boolean?) {
        this.buffering = true;
    }

    override fun onEventParams(eventParamHelper: EventParamHelper?) {
    }

    override fun onBufferingEnd(bufferStart: kotlin.Boolean?) {
        this.buffering = false;
    }

    /**
     * 0, 1 and 2 map to fixed player names and any other value gives an empty string; the result
     * feeds mediaPlayerType in the prepare, play-end and loop events.
     */
    override fun setPlayerType(playerType: Int) {
        this.playerType = (if (playerType == 0) "Android" else if (playerType == 1) "IJKPLAYER" else if (playerType == 2) "TTVideo" else "");
    }

    override fun setReFetch(reFetch: kotlin.Boolean?) {
        this.reFetch = reFetch;
    }

    override fun setCodecType(codecType: String?) {
        this.codecType = codecType;
    }

    override fun setTotalDuration(duration: Long) {
        this.totalDuration = duration;
    }

    /**
     * Stamps the stall start and its metadata; a second start before the matching end overwrites
     * the first.
     */
    override fun reportStallStart(playPosition: Int, stallType: Int, type: Int) {
        this.stallStartTime = System.currentTimeMillis();
        this.stallPosition = playPosition;
        this.stallType = stallType;
        this.bufferType = type;
    }

    /**
     * Does nothing unless reportStallStart stamped a start.
     */
    override fun reportStallEnd(currentStall: Int) {
        if (this.stallStartTime > 0) {
            // reportStall runs before the fields are reset because it reads stallType for mBySeek.
            // Duration is in seconds: a start at 10000 and an end at 12350 give 2.35.
            this.reportStall(currentStall, (System.currentTimeMillis() - this.stallStartTime).toDouble() / 1000, this.stallPosition.toLong(), this.bufferType);
            // Only stall types 0, 1 and 2 are counted; any other type is still reported above but
            // adds to no counter.
            val i = this.stallType;
            if (i == 0) {
                this.stallCount++;
            } else if (i == 1) {
                this.stallCountBySeek++;
            } else if (i == 2) {
                this.stallCountByLastPosition++;
            }
            // Clears the pending stall so that a repeated end call is ignored by the guard above.
            this.stallStartTime = 0L;
            this.stallPosition = 0;
            this.stallType = -1;
            this.bufferType = -1;
        }
    }

    /**
     * Stamps startTime, which the load-time, load-complete and load-error methods later consume as
     * the ready-time start. It also keeps preloadHit for the play and loop events.
     */
    override fun reportPrepare(preloadHit: String?, mute: kotlin.Boolean?, prepared: kotlin.Boolean?) {
        this.startTime = System.currentTimeMillis();
        this.preLeechHit = preloadHit;
        val videoPrepareEvent = VideoPrepareEvent();
        videoPrepareEvent.mPreLeechHit = preloadHit;
        // isIncludeNewLink is 1 with the link type when the item carries linkDetail, and 0
        // otherwise; a null item also gives 0.
        if (feedItem?.linkDetail != null) {
            videoPrepareEvent.isIncludeNewLink = 1;
            videoPrepareEvent.newLinkType = feedItem?.linkDetail?.linkType;
        } else {
            videoPrepareEvent.isIncludeNewLink = 0;
        }
        videoPrepareEvent.isNewRecorder = 1;
        videoPrepareEvent.enterFrom = enterFrom;
        videoPrepareEvent.categoryName = categoryName;
        videoPrepareEvent.position = videoPosition;
        videoPrepareEvent.viewTab = viewTab;
        val articleModel = feedItem;
        if (articleModel != null) {
            videoPrepareEvent.imprId = articleModel.imprId;
            videoPrepareEvent.groupId = articleModel.groupId;
            videoPrepareEvent.itemId = articleModel.itemId;
            // A null mediaId is sent as 0.
            videoPrepareEvent.mediaId = articleModel.mediaId ?: 0L;
            videoPrepareEvent.mediaName = articleModel.user?.name;
            videoPrepareEvent.mediaPlayerType = playerType;
            val userModel = articleModel.user;
            if (userModel != null) {
                val extraInfo = userModel.extraInfo;
                if (extraInfo != null) {
                    // extraInfo is parsed from JSON into a map, and media_type and
                    // media_category_1 are copied as strings only when present. The same block
                    // appears in reportPlayEnd and reportLoop.
                    val map = JsonUtils2.toMap(extraInfo);
                    if (map != null) {
                        val mediaType = map["media_type"];
                        if (mediaType != null) {
                            videoPrepareEvent.mediaType = mediaType.toString();
                        }
                        val mediaCategory = map["media_category_1"];
                        if (mediaCategory != null) {
                            videoPrepareEvent.mediaCategory = mediaCategory.toString();
                        }
                    }
                }
            }
            videoPrepareEvent.logPb = articleModel.logPb;
            videoPrepareEvent.articleClass = articleModel.articleClass;
            val video = articleModel.video;
            if (video != null) {
                // The video duration is multiplied by 1000, so 15 becomes 15000.
                videoPrepareEvent.articleVideoDuration = video.duration * 1000;
            }
            // For a repost, rootGid and rootArticleClass are taken from this same item, not from
            // repostArticle.
            if (articleModel.repostArticle != null) {
                videoPrepareEvent.rootGid = articleModel.groupId;
                videoPrepareEvent.rootArticleClass = articleModel.articleClass;
                videoPrepareEvent.repostLevel = articleModel.repostLevel;
            }
        }
        videoPrepareEvent.currentInternetSpeed = NetworkSpeedUtils.currentSpeed();
        val videoPlayInfo = playInfo;
        if (videoPlayInfo != null) {
            videoPrepareEvent.bitrateSelectType = videoPlayInfo.bitrateSelectType;
            videoPrepareEvent.bitrateInternetSpeed = videoPlayInfo.networkSpeed;
            videoPrepareEvent.preloadStatus = videoPlayInfo.preloadStatus;
            videoPrepareEvent.durationFromSelectionToPlay = videoPlayInfo.durationFromBitrateSelectToPlay;
            videoPrepareEvent.mVideoUrl = videoPlayInfo.url;
            // Epoch seconds, from integer division: 1700000123456 ms becomes 1700000123.
            videoPrepareEvent.currentTime = System.currentTimeMillis() / 1000;
            val bitRate = videoPlayInfo.bitRate;
            if (bitRate != null) {
                videoPrepareEvent.urlExpireTime = bitRate.urlExpireTime;
                // Expiry is judged against the interval returned by the TimeIntervalChecker
                // service; the same check appears in the player-error, enter and exit events.
                videoPrepareEvent.isUrlExpire = bitRate.isUrlExpired(ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).getInterval());
                videoPrepareEvent.transCodeType = bitRate.transCodeType;
            }
        }
        val urlList = feedItem?.video?.urlList;
        if (urlList != null) {
            videoPrepareEvent.urlInfoListSize = urlList.size;
        }
        videoPrepareEvent.isVideoChannelAutoPlay = if (channelAutoPlay) 1 else 0;
        videoPrepareEvent.isFromFeedAuto = fromFeedAuto;
        videoPrepareEvent.withVoice = voiceMode;
        videoPrepareEvent.mVideoDirectType = mVideoDirectType;
        videoPrepareEvent.mVideoPlayerType = videoPlayerType.lowercase(Locale.getDefault());
        videoPrepareEvent.mVideoCacheSize = cacheSize;
        videoPrepareEvent.mVideoCacheSwitch = cacheSwitch.lowercase(Locale.getDefault());
        videoPrepareEvent.mVideoIsOpenHardwareDecode = if (hardwareDecode) 1 else 0;
        // mute must not be null here, because of the !!; true sends "mute" and false sends
        // "sound".
        videoPrepareEvent.soundStatus = if (mute!!) "mute" else "sound";
        // A null prepared counts as 0.
        videoPrepareEvent.isPrepared = if (prepared == true) 1 else 0;
        videoPrepareEvent.networkScore = -1;
        AsyncEventDispatcher.dispatch(context, videoPrepareEvent);
    }

    override fun reportVideoLoadTime() {
        // The elapsed times are computed in seconds and multiplied back by 1000 below, so 1234 ms
        // becomes 1.234 and then 1234.0. Both start stamps are cleared, which also stops a later
        // reportVideoLoadComplete from firing.
        val currentTimeMillis = (System.currentTimeMillis() - this.loadStartTime) / 1000.0;
        this.loadStartTime = 0L;
        val currentTimeMillis2 = (System.currentTimeMillis() - this.startTime) / 1000.0;
        this.startTime = 0L;
        val videoLoadTimeEvent = VideoLoadTimeEvent();
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoLoadTimeEvent.imprId = articleModel.imprId;
            videoLoadTimeEvent.groupId = articleModel.groupId;
            videoLoadTimeEvent.itemId = articleModel.itemId;
        }
        videoLoadTimeEvent.mVideoDirectType = this.mVideoDirectType;
        videoLoadTimeEvent.mVideoPlayerType = this.videoPlayerType;
        videoLoadTimeEvent.mVideoLoadTime = currentTimeMillis * 1000.0;
        videoLoadTimeEvent.mVideoReadyTime = currentTimeMillis2 * 1000.0;
        // Cache size here comes from VideoDefinitionService and not from the cacheSize field that
        // setCacheInfo fills.
        videoLoadTimeEvent.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getCacheSize();
        videoLoadTimeEvent.mVideoCacheSwitch = this.cacheSwitch.lowercase(Locale.getDefault());
        videoLoadTimeEvent.mVideoIsOpenHardwareDecode = if (this.hardwareDecode) 1 else 0;
        videoLoadTimeEvent.isVideoChannelAutoPlay = if (this.channelAutoPlay) 1 else 0;
        videoLoadTimeEvent.isFromFeedAuto = this.fromFeedAuto;
        videoLoadTimeEvent.withVoice = this.voiceMode;
        AsyncEventDispatcher.dispatch(this.context, videoLoadTimeEvent);
    }

    override fun reportVideoLoadComplete() {
        // Fires only while both stamps are set, and zeroes them, so it sends at most once per
        // reportPrepare plus onLoadStart. An earlier reportVideoLoadTime or reportLoadError
        // suppresses it.
        if (this.loadStartTime > 0 && this.startTime > 0) {
            val currentTimeMillis = (System.currentTimeMillis() - this.loadStartTime) / 1000.0;
            this.loadStartTime = 0L;
            val currentTimeMillis2 = (System.currentTimeMillis() - this.startTime) / 1000.0;
            this.startTime = 0L;
            val videoLoadCompleteEvent = VideoLoadCompleteEvent();
            videoLoadCompleteEvent.enterFrom = this.enterFrom;
            videoLoadCompleteEvent.categoryName = this.categoryName;
            videoLoadCompleteEvent.position = this.videoPosition;
            videoLoadCompleteEvent.viewTab = this.viewTab;
            val articleModel = this.feedItem;
            if (articleModel != null) {
                videoLoadCompleteEvent.imprId = articleModel.imprId;
                videoLoadCompleteEvent.groupId = articleModel.groupId;
                videoLoadCompleteEvent.itemId = articleModel.itemId;
            }
            videoLoadCompleteEvent.mVideoDirectType = this.mVideoDirectType;
            videoLoadCompleteEvent.mVideoPlayerType = this.videoPlayerType;
            // Unlike VideoLoadTimeEvent, these times stay in seconds (for example 1.234).
            videoLoadCompleteEvent.mVideoLoadTime = currentTimeMillis;
            videoLoadCompleteEvent.mVideoReadyTime = currentTimeMillis2;
            // reFetch must be set before this point, by setReFetch or reportPlayFail, because of
            // the !!.
            videoLoadCompleteEvent.mIsReFetch = if (this.reFetch!!) 1 else 0;
            videoLoadCompleteEvent.mHitCache = if (this.cacheHit) 1 else 0;
            videoLoadCompleteEvent.preloadKey = this.preloadKey;
            videoLoadCompleteEvent.mVideoCacheSwitch = this.cacheSwitch;
            videoLoadCompleteEvent.mVideoCacheSize = this.cacheSize;
            videoLoadCompleteEvent.preloadType = this.preloadType;
            videoLoadCompleteEvent.mCurrentBitrate = this.videoCurrentBitrate;
            val videoPlayInfo = this.playInfo;
            if (videoPlayInfo != null) {
                videoLoadCompleteEvent.mNetworkSpeed = videoPlayInfo.networkSpeed;
                videoLoadCompleteEvent.mPreloadSize = videoPlayInfo.preloadSize;
            }
            videoLoadCompleteEvent.mVideoIsOpenHardwareDecode = if (this.hardwareDecode) 1 else 0;
            videoLoadCompleteEvent.isVideoChannelAutoPlay = if (this.channelAutoPlay) 1 else 0;
            videoLoadCompleteEvent.isFromFeedAuto = this.fromFeedAuto;
            videoLoadCompleteEvent.withVoice = this.voiceMode;
            AsyncEventDispatcher.dispatch(this.context, videoLoadCompleteEvent);
            // Also written through EventLogUtils, as the stall summary is.
            EventLogUtils.log(videoLoadCompleteEvent);
        }
    }

    /**
     * Clearing both stamps means a load-complete event will not follow this error.
     */
    override fun reportLoadError(errorCode: String?, errorSubcode: String?, position: Float, successiveDegrade: kotlin.Boolean) {
        this.startTime = 0L;
        this.loadStartTime = 0L;
        val videoLoadErrorEvent = VideoLoadErrorEvent();
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoLoadErrorEvent.imprId = articleModel.imprId;
            videoLoadErrorEvent.groupId = articleModel.groupId;
            videoLoadErrorEvent.itemId = articleModel.itemId;
        }
        videoLoadErrorEvent.mVideoDirectType = this.mVideoDirectType;
        videoLoadErrorEvent.mVideoPlayerType = this.videoPlayerType;
        videoLoadErrorEvent.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getCacheSize();
        videoLoadErrorEvent.mVideoCacheSwitch = this.cacheSwitch;
        videoLoadErrorEvent.mErrorCode = errorCode;
        videoLoadErrorEvent.mErrorSubcode = errorSubcode;
        // Negative positions are clamped to 0 before scaling, so -0.3 gives 0 and 1.5 gives
        // 1500.0.
        videoLoadErrorEvent.mVideoEndPosition = Math.max(0.0f, position) * 1000;
        videoLoadErrorEvent.mSuccessiveDegrade = if (successiveDegrade) 1 else 0;
        videoLoadErrorEvent.ipAddress = CoreUtils.network.getIpAddress();
        // An empty string is sent when there is no play info or it has no url.
        videoLoadErrorEvent.mVideoUrl = this.playInfo?.url ?: "";
        AsyncEventDispatcher.dispatch(this.context, videoLoadErrorEvent);
    }

    override fun reportPlayerError(error: Error?) {
        // A null error sends nothing.
        if (error == null) {
            return;
        }
        val videoPlayerErrorEvent = VideoPlayerErrorEvent();
        videoPlayerErrorEvent.code = error.code;
        videoPlayerErrorEvent.internalCode = error.internalCode;
        videoPlayerErrorEvent.domain = error.domain;
        videoPlayerErrorEvent.description = error.description;
        // Uses the url from setVideoUrl, not the one in playInfo.
        videoPlayerErrorEvent.videoUrl = this.videoUrl;
        val videoPlayInfo = this.playInfo;
        if (videoPlayInfo != null) {
            val bitRate = videoPlayInfo.bitRate;
            if (bitRate != null) {
                videoPlayerErrorEvent.urlExpireTime = bitRate.urlExpireTime;
                videoPlayerErrorEvent.isUrlExpire = bitRate.isUrlExpired(ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).getInterval());
            }
        }
        videoPlayerErrorEvent.mVideoCacheSize = this.cacheSize;
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoPlayerErrorEvent.imprId = articleModel.imprId;
            videoPlayerErrorEvent.groupId = articleModel.groupId;
            videoPlayerErrorEvent.itemId = articleModel.itemId;
        }
        AsyncEventDispatcher.dispatch(this.context, videoPlayerErrorEvent);
    }

    override fun reportPlayFail(errorCode: String?) {
        // Marks reFetch so that a later load-complete event reports mIsReFetch as 1.
        this.reFetch = true;
        val videoErrorEvent = VideoErrorEvent();
        videoErrorEvent.mVideoDirectType = this.mVideoDirectType;
        videoErrorEvent.mErrorCode = errorCode;
        val url = this.videoUrl;
        videoErrorEvent.mIsHttps = if (url == null || !url.startsWith("https://")) 0 else 1;
        videoErrorEvent.isNewCard = "1";
        videoErrorEvent.errorUrl = this.videoUrl;
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoErrorEvent.imprId = articleModel.imprId;
            videoErrorEvent.groupId = articleModel.groupId;
            videoErrorEvent.itemId = articleModel.itemId;
            videoErrorEvent.gid = articleModel.groupId.toString();
            videoErrorEvent.mCodecType = this.codecType;
        }
        // Unlike the other reports, this dispatch is called without the context.
        AsyncEventDispatcher.dispatch(videoErrorEvent);
    }

    /**
     * The running part is folded into the total before the early return reads it, so only a play
     * with no time at all sends nothing.
     */
    override fun reportPlayEnd(currentStall: Int) {
        pausePlayTimer();
        if (this.playTime <= 0) {
            return;
        }
        // Seconds as a float: 2500 ms gives 2.5.
        val f = this.playTime.toFloat() / 1000;
        val pageLoadEndEvent: VideoPlayEventBase;
        // Auto-play sessions get an AutoPlayEvent with only network speed added. Otherwise a
        // ManualPlayEvent also carries rank, interaction type and voice fields.
        if (this.channelAutoPlay) {
            val autoPlayEvent = AutoPlayEvent();
            pageLoadEndEvent = autoPlayEvent;
            autoPlayEvent.mNetworkSpeed = playInfo?.networkSpeed ?: 0L;
        } else {
            val manualPlayEvent = ManualPlayEvent();
            pageLoadEndEvent = manualPlayEvent;
            manualPlayEvent.mNetworkSpeed = playInfo?.networkSpeed ?: 0L;
            manualPlayEvent.interactionType = ImmersiveStateHolder.getInteractionType();
            manualPlayEvent.immersiveRank = this.immersiveRank;
            // In this branch channelAutoPlay is false, so this is always 0.
            manualPlayEvent.isVideoChannelAutoPlay = if (channelAutoPlay) 1 else 0;
            manualPlayEvent.isFromFeedAuto = fromFeedAuto;
            manualPlayEvent.withVoice = voiceMode;
            // The raw millisecond total, unlike mDuration below, which is truncated to whole
            // seconds.
            manualPlayEvent.accurateDuration = playTime;
            manualPlayEvent.mPreLeechHit = preLeechHit;
        }
        pageLoadEndEvent.enterFrom = enterFrom;
        pageLoadEndEvent.categoryName = categoryName;
        pageLoadEndEvent.position = videoPosition;
        pageLoadEndEvent.viewTab = viewTab;
        val articleModel = feedItem;
        if (articleModel != null) {
            pageLoadEndEvent.imprId = articleModel.imprId;
            pageLoadEndEvent.groupId = articleModel.groupId;
            pageLoadEndEvent.itemId = articleModel.itemId;
            pageLoadEndEvent.mediaId = articleModel.mediaId ?: 0L;
            pageLoadEndEvent.mediaName = articleModel.user?.name;
            pageLoadEndEvent.mediaPlayerType = playerType;
            val userModel = articleModel.user;
            if (userModel != null) {
                val extraInfo = userModel.extraInfo;
                if (extraInfo != null) {
                    val map = JsonUtils2.toMap(extraInfo);
                    if (map != null) {
                        val mediaType = map["media_type"];
                        if (mediaType != null) {
                            pageLoadEndEvent.mediaType = mediaType.toString();
                        }
                        val mediaCategory = map["media_category_1"];
                        if (mediaCategory != null) {
                            pageLoadEndEvent.mediaCategory = mediaCategory.toString();
                        }
                    }
                }
            }
            pageLoadEndEvent.logPb = articleModel.logPb;
            pageLoadEndEvent.articleClass = articleModel.articleClass;
            val video = articleModel.video;
            if (video != null) {
                pageLoadEndEvent.articleVideoDuration = video.duration * 1000;
            }
            if (articleModel.repostArticle != null) {
                pageLoadEndEvent.rootGid = articleModel.groupId;
                pageLoadEndEvent.rootArticleClass = articleModel.articleClass;
                pageLoadEndEvent.repostLevel = articleModel.repostLevel;
            }
        }
        pageLoadEndEvent.mVideoDirectType = mVideoDirectType;
        // toLong() drops the fraction before scaling, so 2.5 s becomes 2000 and not 2500.
        pageLoadEndEvent.mDuration = Math.max(0.0f, f).toLong() * 1000;
        pageLoadEndEvent.mVideoPlayerType = videoPlayerType.lowercase(Locale.getDefault());
        pageLoadEndEvent.mVideoCacheSwitch = cacheSwitch.lowercase(Locale.getDefault());
        pageLoadEndEvent.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getCacheSize();
        pageLoadEndEvent.mLoopingCount = loopingCount;
        pageLoadEndEvent.mCurrentBitrate = videoCurrentBitrate;
        // Integer percent of totalDuration: an mDuration of 2000 with totalDuration 10000 gives
        // 20. A non-positive totalDuration gives 0.
        pageLoadEndEvent.mPercent = (if (totalDuration > 0) 100 * pageLoadEndEvent.mDuration / totalDuration else 0L).toInt();
        pageLoadEndEvent.mVideoIsOpenHardwareDecode = if (hardwareDecode) 1 else 0;
        AsyncEventDispatcher.dispatch(context, pageLoadEndEvent);
        // Resets play timing so that a repeat call returns early. The loop event goes next, then
        // the stall summary, which may clear playInfo.
        playTime = 0L;
        playStartTime = 0L;
        reportLoop(currentStall, null);
        reportStallSummary();
    }

    /**
     * Also callable on its own for each loop; the loop total is always reset at the end, even when
     * nothing is sent.
     */
    public fun reportLoop(currentStall: Int, paramMap: Map<String, Any>?) {
        pauseLoopTimer();
        val loopTime = this.loopTime;
        if (loopTime > 0) {
            // Seconds as a float: 2500 ms gives 2.5f.
            val f = loopTime / 1000.0f;
            val loopEvent = VideoLoopEvent();
            loopEvent.enterFrom = enterFrom;
            loopEvent.categoryName = categoryName;
            loopEvent.position = videoPosition;
            loopEvent.viewTab = viewTab;
            val articleModel = feedItem;
            if (articleModel != null) {
                loopEvent.imprId = articleModel.imprId;
                loopEvent.groupId = articleModel.groupId;
                loopEvent.itemId = articleModel.itemId;
                loopEvent.mediaId = articleModel.mediaId ?: 0L;
                loopEvent.mediaName = articleModel.user?.name;
                loopEvent.mediaPlayerType = playerType;
                val userModel = articleModel.user;
                if (userModel != null) {
                    val extraInfo = userModel.extraInfo;
                    if (extraInfo != null) {
                        val map = JsonUtils2.toMap(extraInfo);
                        if (map != null) {
                            val mediaType = map["media_type"];
                            if (mediaType != null) {
                                loopEvent.mediaType = mediaType.toString();
                            }
                            val mediaCategory = map["media_category_1"];
                            if (mediaCategory != null) {
                                loopEvent.mediaCategory = mediaCategory.toString();
                            }
                        }
                    }
                }
                loopEvent.logPb = articleModel.logPb;
                loopEvent.articleClass = articleModel.articleClass;
                val video = articleModel.video;
                if (video != null) {
                    loopEvent.articleVideoDuration = video.duration * 1000;
                }
                if (articleModel.repostArticle != null) {
                    loopEvent.rootGid = articleModel.groupId;
                    loopEvent.rootArticleClass = articleModel.articleClass;
                    loopEvent.repostLevel = articleModel.repostLevel;
                }
            }
            loopEvent.mPreLeechHit = preLeechHit;
            loopEvent.mVideoDirectType = mVideoDirectType;
            loopEvent.mVideoPlayerType = videoPlayerType.lowercase(Locale.getDefault());
            loopEvent.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getCacheSize();
            loopEvent.mVideoCacheSwitch = cacheSwitch.lowercase(Locale.getDefault());
            // Unlike the play-end event, this keeps the fraction: 2.5f gives 2500.
            loopEvent.mDuration = (Math.max(0.0f, f) * 1000.0f).toLong();
            loopEvent.mLoopingCount = loopingCount;
            // Same integer percent as the play event: 2500 of 10000 gives 25.
            loopEvent.mPercent = (if (totalDuration > 0) 100 * loopEvent.mDuration / totalDuration else 0L).toInt();
            loopEvent.mInteractionType = ImmersiveStateHolder.getInteractionType();
            AsyncEventDispatcher.dispatch(context, loopEvent);
        }
        this.loopTime = 0L;
        sloopStartTime = 0L;
    }

    public fun setImmersiveRank(position: Int) {
        this.immersiveRank = position;
    }

    /**
     * Stored for the prepare, load-complete, stall and enter/exit events; cacheHit is only read by
     * load complete.
     */
    override fun setCacheInfo(preloadType: Int, cacheHit: kotlin.Boolean, cacheSize: Int) {
        this.cacheHit = cacheHit;
        this.cacheSize = cacheSize;
        this.preloadType = preloadType;
    }

    override fun setLoopingCount(loopingCount: Int) {
        this.loopingCount = loopingCount;
    }

    override fun setAutoPlay(channelAutoPlay: kotlin.Boolean, sourceTag: String?) {
        this.channelAutoPlay = channelAutoPlay;
        this.sourceTag = sourceTag;
    }

    override fun setVoiceMode(voiceMode: Boolean) {
        // Stores one of the two Layer.VideoPlayTracker constants, which the prepare, load, stall
        // and manual play events send as withVoice.
        this.voiceMode = if (voiceMode) Layer.VideoPlayTracker.defaultVoiceOff else Layer.VideoPlayTracker.defaultVoiceOn;
    }

    override fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl;
    }

    /**
     * A null playInfo or a missing bit rate leaves the last known videoCurrentBitrate in place.
     */
    override fun setPlayInfo(playInfo: VideoPlayInfo?) {
        this.playInfo = playInfo;
        if (playInfo?.bitRate != null) {
            this.videoCurrentBitrate = playInfo.bitRate!!.bitrate;
        }
    }

    /**
     * The url, event time and expiry fields are filled only when playInfo is set. reportVideoExit
     * builds its event the same way.
     */
    override fun reportVideoEnter() {
        val videoEnterEvent = VideoEnterEvent();
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoEnterEvent.setGroupId(articleModel.groupId.toString());
        }
        videoEnterEvent.setEnterFrom(this.enterFrom);
        videoEnterEvent.setCategoryName(this.categoryName);
        videoEnterEvent.setVideoPosition(this.videoPosition);
        val videoPlayInfo = this.playInfo;
        if (videoPlayInfo != null) {
            videoEnterEvent.setVideoUrl(videoPlayInfo.url);
            videoEnterEvent.setEventTime(System.currentTimeMillis() / 1000);
            val bitRate = videoPlayInfo.bitRate;
            if (bitRate != null) {
                videoEnterEvent.setUrlExpireTime(bitRate.urlExpireTime);
                videoEnterEvent.setUrlExpired(bitRate.isUrlExpired(ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).getInterval()));
            }
        }
        videoEnterEvent.setVideoDirectType(this.mVideoDirectType);
        videoEnterEvent.setVideoPlayerType(this.videoPlayerType.lowercase(Locale.getDefault()));
        videoEnterEvent.setCacheSize(this.cacheSize);
        videoEnterEvent.setCacheSwitch(cacheSwitch.lowercase(Locale.getDefault()));
        videoEnterEvent.setHardwareDecode(if (this.hardwareDecode) 1 else 0);
        AsyncEventDispatcher.dispatch(this.context, videoEnterEvent);
    }

    override fun reportVideoExit() {
        val videoExitEvent = VideoExitEvent();
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoExitEvent.setGroupId(articleModel.groupId.toString());
        }
        videoExitEvent.setEnterFrom(this.enterFrom);
        videoExitEvent.setCategoryName(this.categoryName);
        videoExitEvent.setVideoPosition(this.videoPosition);
        val videoPlayInfo = this.playInfo;
        if (videoPlayInfo != null) {
            videoExitEvent.setVideoUrl(videoPlayInfo.url);
            videoExitEvent.setEventTime(System.currentTimeMillis() / 1000);
            val bitRate = videoPlayInfo.bitRate;
            if (bitRate != null) {
                videoExitEvent.setUrlExpireTime(bitRate.urlExpireTime);
                videoExitEvent.setUrlExpired(bitRate.isUrlExpired(ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).getInterval()));
            }
        }
        videoExitEvent.setVideoDirectType(this.mVideoDirectType);
        videoExitEvent.setVideoPlayerType(this.videoPlayerType.lowercase(Locale.getDefault()));
        videoExitEvent.setCacheSize(this.cacheSize);
        videoExitEvent.setCacheSwitch(cacheSwitch.lowercase(Locale.getDefault()));
        videoExitEvent.setHardwareDecode(if (this.hardwareDecode) 1 else 0);
        AsyncEventDispatcher.dispatch(this.context, videoExitEvent);
    }

    /**
     * Can be replaced between reports; each event reads whichever item is current when it is
     * built.
     */
    public fun setFeedItem(articleModel: ArticleModel?) {
        this.feedItem = articleModel;
    }

    override fun setHardwareDecode(hardwareDecode: kotlin.Boolean) {
        this.hardwareDecode = hardwareDecode;
    }

    /**
     * A null choice keeps the current value.
     */
    override fun setBitRateDegradeChoice(choice: BitRateAutoDegradeChoice?) {
        if (choice != null) {
            this.degradeChoice = choice;
        }
    }

    // Sends the accumulated stall counts once, then resets them.
    private fun reportStallSummary() {
        if (this.reported) {
            return;
        }
        // With all counters at zero nothing is sent and reported stays false, so a later call can
        // still send a summary.
        if (this.stallCount > 0 || this.stallCountBySeek > 0 || this.stallCountByLastPosition > 0) {
            val videoStallSummaryEvent = VideoStallSummaryEvent();
            videoStallSummaryEvent.mVideoDirectType = this.mVideoDirectType;
            videoStallSummaryEvent.mVideoPlayerType = this.videoPlayerType.lowercase(Locale.getDefault());
            videoStallSummaryEvent.mVideoCacheSize = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getCacheSize();
            videoStallSummaryEvent.mStallCount = this.stallCount;
            videoStallSummaryEvent.mStallCountBySeek = this.stallCountBySeek;
            videoStallSummaryEvent.mStallCountByLastPosition = this.stallCountByLastPosition;
            videoStallSummaryEvent.mVideoCacheSwitch = this.cacheSwitch.lowercase(Locale.getDefault());
            videoStallSummaryEvent.mBitRateAutoDegradeChoice = this.degradeChoice.value;
            videoStallSummaryEvent.mCurrentBitrate = this.videoCurrentBitrate;
            videoStallSummaryEvent.mNetworkSpeed = playInfo?.networkSpeed ?: 0L;
            val articleModel = this.feedItem;
            if (articleModel != null) {
                videoStallSummaryEvent.imprId = articleModel.imprId;
                videoStallSummaryEvent.groupId = articleModel.groupId;
                videoStallSummaryEvent.itemId = articleModel.itemId;
            }
            AsyncEventDispatcher.dispatch(this.context, videoStallSummaryEvent);
            EventLogUtils.log(videoStallSummaryEvent);
            // After sending, playInfo is cleared, so later events lose network speed, url and bit
            // rate fields until setPlayInfo runs again.
            this.reported = true;
            this.stallCount = 0;
            this.stallCountBySeek = 0;
            this.stallCountByLastPosition = 0;
            this.degradeChoice = BitRateAutoDegradeChoice.DEFAULT;
            this.playInfo = null;
        }
    }

    /**
     * stallTime is the playback position from reportStallStart, and stallDuration is in seconds.
     */
    private fun reportStall(stallResult: Int, stallDuration: Double, stallTime: Long, type: Int) {
        val videoStallEvent = VideoStallEvent();
        videoStallEvent.isVideoChannelAutoPlay = if (channelAutoPlay) 1 else 0;
        videoStallEvent.isFromFeedAuto = fromFeedAuto;
        videoStallEvent.withVoice = voiceMode;
        videoStallEvent.mVideoDirectType = mVideoDirectType;
        videoStallEvent.mVideoPlayerType = videoPlayerType;
        videoStallEvent.mVideoCacheSwitch = cacheSwitch;
        videoStallEvent.mVideoCacheSize = cacheSize;
        // Result codes 0, 1 and 2 map to "Ready", "Cancel" and "Fail"; other codes leave
        // mStallResult unset.
        if (stallResult == 1) {
            videoStallEvent.mStallResult = "Cancel";
        } else if (stallResult == 0) {
            videoStallEvent.mStallResult = "Ready";
        } else if (stallResult == 2) {
            videoStallEvent.mStallResult = "Fail";
        }
        // Reads the field, not a parameter, which works only because reportStallEnd calls this
        // before resetting stallType.
        videoStallEvent.mBySeek = if (stallType == 1) 1 else 0;
        if (type >= 0) {
            videoStallEvent.mBufferType = type;
        }
        videoStallEvent.mStallDuration = stallDuration;
        videoStallEvent.mStallTime = stallTime;
        videoStallEvent.mCurrentBitrate = videoCurrentBitrate;
        // Recent speeds and preload tasks are attached only when the preload statistics report
        // themselves available, both keyed by the same task ids.
        val preloadStatistics = ClassRegistry.getService(VideoDefinitionService::class.java, 546, 2).getPreloadStatistics();
        if (preloadStatistics.isAvailable()) {
            videoStallEvent.mRecentInternetSpeeds = NetworkSpeedUtils.recentSpeeds(preloadStatistics.taskIds());
            videoStallEvent.mRecentPreloadTasks = PreloadTasks.recentTasks(preloadStatistics.taskIds());
        }
        val videoPlayInfo = this.playInfo;
        if (videoPlayInfo != null) {
            videoStallEvent.mNetworkSpeed = videoPlayInfo.networkSpeed;
        }
        val articleModel = this.feedItem;
        if (articleModel != null) {
            videoStallEvent.imprId = articleModel.imprId;
            videoStallEvent.groupId = articleModel.groupId;
            videoStallEvent.itemId = articleModel.itemId;
        }
        AsyncEventDispatcher.dispatch(this.context, videoStallEvent);
    }
}
