/*
 * Turns a cover model's article video into a playable source. prepareVideo picks either an
 * existing local file or the selected bitrate, sets decoding, codec, long-video mode, rotation and
 * preload on mediaView, records stats, and returns the MediaViewResult. bindData and
 * createMediaView cast generic MediaData to the card's model type and hand it to onBindData and
 * prepareVideo. doReGetUrl refreshes the video's references and replays through doPlay, and the
 * reGetUrl flag it sets is passed to toMediaPlayInfo on the next prepare. The bitrate chosen in
 * prepareVideo stays in tempIBitRate for isHardwareDecodeEnabled.
 */
package com.ss.android.buzz.immersive.base

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.common.video.bitrate.model.BitrateInfo
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.videoframework.mediaview.MediaData
import com.bytedance.i18n.videoframework.mediaview.MediaViewConstants
import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.bytedance.i18n.videoframework.util.CodecUtils
import com.bytedance.i18n.videoframework.util.PlayParamsNotFoundException
import com.bytedance.i18n.videoframework.util.PlayUrlEmptyException
import com.ss.android.application.app.analytics.AnalyticsEvent
import com.ss.android.application.article.video.VideoPlayInfo
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.PlayInfoSource
import com.ss.android.application.article.video.bitrate.VideoBitrate
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.toMap
import com.ss.android.buzz.immersive.fillVideoRefs
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.util.extensions.toMediaPlayInfo
import com.ss.android.buzz.util.extensions.isHardwareDecodable
import com.ss.android.buzz.util.extensions.isMediaLoaderEnabled
import com.ss.android.buzz.util.extensions.bitrateInfo
import com.ss.android.buzz.util.extensions.toCodecType
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.infra.video.preload.cache.PreloadInfoChecker
import com.ss.android.videopreload.PreloadManager
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BuzzArticleVideoMediaView<T : BaseCoverModel> @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : BuzzArticleCustomVideoMediaView<T>(context, attributeSet, i) {

    lateinit var mEventParamHelper: EventParamHelper
    /**
     * Optional recorder, and every use is null-safe, so when it is null the codec,
     * hardware-decode, mute and play-stat recording is skipped.
     */
    var cardRecorder: VideoEventRecorder? = null
    /**
     * Set by the first doReGetUrl and never cleared here, so every later call reports an error; it
     * is also handed to toMediaPlayInfo.
     */
    var reGetUrl: Boolean = false
    /**
     * Decision from the last prepareVideo that used a bitrate; reportPlayInfo reads it for the
     * hardware-decode item.
     */
    var openHardwareDecode: Boolean = false
    /**
     * Left unchanged when prepareVideo returns early for a local file, so it can still hold an
     * earlier bitrate.
     */
    var tempIBitRate: BitrateItem? = null

    /**
     * Adapts a BuzzVideo into a PlayInfoSource whose url list is rebuilt as VideoBitrate items.
     */
    class PlayInfo(buzzVideo: BuzzVideo) : PlayInfoSource {
        var cacheKey: String = ""
        var duration: Double = buzzVideo.getDurationOrZero().toDouble()
        var bitrates: List<BitrateItem>? = null

        override fun getUrlList(): List<BitrateItem>? {
            return bitrates
        }

        init {
            // For example, type "v", site "s" and id "9" give the key "v_s_9".
            cacheKey = buzzVideo.getTypeOrEmpty() + "_" + buzzVideo.getSiteOrEmpty() + "_" + buzzVideo.getIdOrEmpty()
            // A null urlList leaves bitrates null, so getUrlList returns null; otherwise each
            // entry becomes a new VideoBitrate with its fields assigned one by one.
            bitrates = buzzVideo.urlList?.map { info ->
                val bitrate = VideoBitrate()
                bitrate.bitRate = info.bitRate
                bitrate.text = info.text
                bitrate.codecType = info.codecType
                bitrate.urls = info.urls
                bitrate.preloadSize = info.preloadSize?.toMap()
                bitrate.urlExpireTime = info.urlExpireTime
                bitrate.fileHash = info.fileHash
                bitrate
            }
        }
    }

    fun getEventRecorder(): VideoEventRecorder? {
        return cardRecorder
    }

    fun isHardwareDecodeEnabled(): Boolean {
        val bitRate = tempIBitRate
        // False before any bitrate has been prepared, or once the stored bitrate is expired
        // against the interval taken from TimeIntervalChecker.
        return bitRate != null && !bitRate.isExpired(ClassRegistry.get(TimeIntervalChecker::class.java, 76, 1).interval)
    }

    open fun onBindData(data: T) {
    }

    private fun needsPreload(): Boolean {
        // With no data, a null url goes to getPreloadInfo; preload is requested unless the checker
        // reports that preload is done.
        val data = data as BaseCoverModel?
        return !PreloadInfoChecker.isPreloadDone(PreloadManager.getPreloadInfo(data?.url))
    }

    /**
     * Returning false stops the bitrate-based hardware decode, but the forced flag in prepareVideo
     * can still turn it on.
     */
    open fun isPreloadEnabled(): Boolean {
        return true
    }

    /**
     * T is bounded by BaseCoverModel, so at runtime the cast only checks against BaseCoverModel.
     */
    @Suppress("UNCHECKED_CAST")
    fun bindData(data: MediaData) {
        onBindData(data as T)
    }

    @Suppress("UNCHECKED_CAST")
    fun createMediaView(data: MediaData): MediaViewResult {
        return prepareVideo(data as T)
    }

    fun toPlayInfo(buzzVideo: BuzzVideo): PlayInfoSource {
        return PlayInfo(buzzVideo)
    }

    // The play url is fetched again only once; a second failure is reported to the player as an error.
    fun doReGetUrl(tempURL: String) {
        if (reGetUrl) {
            mediaView.notifyError(
                VideoPlayerConstants.reGetUrlErrorCode,
                Error(MediaViewConstants.TAG + ".REGETURL_TAG:" + tempURL)
            )
            return
        }
        reGetUrl = true
        CoroutineScope(ThreadPools.mainContext()).launch {
            // Missing article or video ends the coroutine with no replay, while reGetUrl stays
            // true.
            val article = (data as BaseCoverModel?)?.article ?: return@launch
            val video = article.video ?: return@launch
            video.fillVideoRefs()
            withContext(ThreadPools.uiContext()) {
                // data is read again after fillVideoRefs, so doPlay gets whatever model is bound
                // at that moment.
                val coverData = data as BaseCoverModel?
                if (coverData != null) {
                    @Suppress("UNCHECKED_CAST")
                    doPlay(coverData as T)
                }
            }
        }
    }

    /**
     * Throws PlayParamsNotFoundException with no article or video, and PlayUrlEmptyException with
     * no bitrate info, no item, or a blank url.
     */
    open fun prepareVideo(data: T): MediaViewResult {
        val article = data.article ?: throw PlayParamsNotFoundException()
        val video = article.video ?: throw PlayParamsNotFoundException()
        val localUri = video.localUri
        // An existing local file wins and returns at once, skipping codec, stats, long-video and
        // preload setup.
        if (localUri != null && localUri.isNotEmpty() && File(localUri).exists()) {
            AppContextHolder.get().isInitialized()
            return MediaViewResult(localUri, "")
        }
        val bitrateInfo = video.bitrateInfo() ?: throw PlayUrlEmptyException()
        val bitrate = bitrateInfo.bitrateItem ?: throw PlayUrlEmptyException()
        if (bitrate.url.isNullOrBlank()) {
            throw PlayUrlEmptyException()
        }
        tempIBitRate = bitrate
        AppContextHolder.get().isInitialized()
        cardRecorder?.setCodecType(bitrate.codec)
        // && binds tighter than ||, so the value is (decodable and preload enabled) or forced. For
        // example, decodable with preload disabled and not forced gives false.
        val hardwareDecode = bitrate.isHardwareDecodable() && isPreloadEnabled() ||
            ClassRegistry.get(ReaderStayFeature::class.java, 724, 1).isHardwareDecodeForced()
        openHardwareDecode = hardwareDecode
        cardRecorder?.setHardwareDecode(hardwareDecode)
        mediaView.setHardwareDecodeEnabled(openHardwareDecode)
        mediaView.setCodecType(bitrate.codec.toCodecType())
        // Enabled decode is set a second time, now with the codec format derived from the
        // bitrate's codec.
        if (openHardwareDecode) {
            mediaView.setHardwareDecodeEnabled(true, CodecUtils.codecFormat(bitrate.codec))
        }
        val mediaViewResult = video.toMediaPlayInfo(bitrate, null, reGetUrl)
        val url = mediaViewResult.url
        mediaView.recorder?.recordPlayInfo(buildPlaybackStats(bitrateInfo, mediaViewResult))
        // Only the first play fires the bitrate-selected callback and the mute and cache stats;
        // replays skip them.
        if (!haveBeenRePlayed) {
            val muted = shouldMute(targetMuteEvent)
            mediaView.mediaEngineStateListener?.onBitrateSelected(bitrate as? VideoBitrate)
            cardRecorder?.recordMute(muted)
            // "hit" when the url cache already holds this url, "miss" otherwise.
            cardRecorder?.onPlayStats(if (CoreUtils.urlCache.isCached(url)) "hit" else "miss", muted, false)
        }
        // Read from data.video rather than article.video, and null counts as 0; a value of 15
        // enables long-video mode, 14 does not.
        val durationSeconds = data.video?.duration ?: 0
        if (durationSeconds >= 15) {
            mediaView.enableLongVideoMode()
        }
        mediaView.setRotateToFullScreenEnable(video.landscapeEnabled)
        mediaView.setPreload(needsPreload())
        mediaView.recorder?.recordPlayUrl(url)
        reportPlayInfo(bitrateInfo, mediaViewResult)
        return mediaViewResult
    }

    private fun buildPlaybackStats(bitrateInfo: BitrateInfo, mediaViewResult: MediaViewResult): VideoPlayInfo {
        val preloadInfo = PreloadManager.getPreloadInfo((data as BaseCoverModel?)?.url)
        // The stored value is subtracted from the current time. For example, 1000 stored and a
        // clock of 1250 gives 250, and zero or less gives -1.
        val elapsed = if (bitrateInfo.durationFromBitrateSelectToPlay > 0L) {
            System.currentTimeMillis() - bitrateInfo.durationFromBitrateSelectToPlay
        } else {
            -1L
        }
        val item = bitrateInfo.bitrateItem
        val url = mediaViewResult.url
        val networkSpeed = bitrateInfo.networkSpeed
        // Without preload info the status is empty and the preloaded size -1.
        val status = preloadInfo?.status?.toString() ?: ""
        val preloadedSize = preloadInfo?.preloadedSize ?: -1L
        // 1 marks an automatic bitrate choice, 2 any other.
        val selectType = if (bitrateInfo.isAutoSelected) 1 else 2
        return VideoPlayInfo(item, url, networkSpeed.toLong(), elapsed, selectType, status, preloadedSize)
    }

    private fun reportPlayInfo(bitrateInfo: BitrateInfo, mediaViewResult: MediaViewResult) {
        // Nothing is reported until the app context is initialized, and nothing without a bitrate
        // item.
        if (!AppContextHolder.get().isInitialized()) {
            return
        }
        val item = bitrateInfo.bitrateItem ?: return
        val analyticsEvent = ClassRegistry.get(AnalyticsEvent::class.java, 735, 1)
        analyticsEvent.addItem("视频加载方式", if (mediaViewResult.videoModel != null) "VideoModel" else "DirectUrl")
        // The bitrate is divided by 1024, so 2,048,000 is reported as 2000 Kbps.
        analyticsEvent.addItem("视频播放码率", item.bitRate / 1024, "Kbps")
        analyticsEvent.addItem("视频播放分辨率", item.text ?: "")
        // A null codec is reported as "h264".
        analyticsEvent.addItem("视频编码格式", item.codec ?: "h264")
        analyticsEvent.addItem("视频硬解", if (openHardwareDecode) 1 else 0)
        val preloadMode = if ((data as BaseCoverModel?)?.article?.video?.isMediaLoaderEnabled() == true) {
            "MediaLoader + 新策略"
        } else if ((data as BaseCoverModel?)?.article?.video?.isMediaLoaderEnabled() == true) {
            "MediaLoader"
        } else if ((data as BaseCoverModel?)?.article?.video?.isMediaLoaderEnabled() == true) {
            "VideoCache"
        } else {
            "No Preload"
        }
        analyticsEvent.addItem("视频预加载方式", preloadMode)
        // The network speed is reported raw, with no unit conversion, unlike the bitrate item.
        analyticsEvent.addItem("Network Speed", bitrateInfo.networkSpeed)
    }

    companion object
}
