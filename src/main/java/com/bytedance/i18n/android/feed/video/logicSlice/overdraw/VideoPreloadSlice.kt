/*
 * Binds video sections with optional preloading. Muted models request the video unless paused,
 * turn autoplay off and bind the controller. When preload is on, a live player is kept and the
 * controller is rebound only if the player is missing, released or stopped. Unmuted models mark
 * the slice paused and request the video. A payload bind keyed by ImmersiveLock first preloads the
 * video under the page id, then rebinds with the autoplay flag set.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.overdraw

import android.view.View
import com.bytedance.i18n.android.feed.immersive.section.video.sizing.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.video.action.VideoEngineResetAction
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.view.player
import com.ss.android.buzz.immersive.ImmersiveLock
import com.ss.android.buzz.immersive.overdrawoptimizer.ImmersiveOverDrawOptimizer
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.videopreload.manager.VideoPreloadManager

open class VideoPreloadSlice(val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private val screenWidth = ViewUtils.getScreenWidth(getContext())
    private var paused = false
    /**
     * Read once at construction, so later changes to the config do not affect this slice.
     */
    private val preloadEnabled = ClassRegistry.require(VideoFeatureConfig::class.java, 703, 2).isPreloadEnabled()
    fun isPreloadEnabled() = preloadEnabled

    override fun onBindData() {
        super.onBindData()
        bindVideoData(videoSection.dataHolder.data!!)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    private fun preloadVideo(data: VideoCoverModel) {
        // Only muted models are preloaded. The page id is the page's hashCode as a string, or "0"
        // when there is no page. The key may be null when the article or video is missing.
        if (data.isMuted) {
            val page = videoSection.sectionConfig.pageHolder.page
            val pageId = (page?.hashCode()?:0).toString()
            VideoPreloadManager.getInstance().preload(pageId, data.article?.video?.getUniqueKey())
        }
    }

    private fun computeOverDrawValue(data: VideoCoverModel): Int {
        return ImmersiveVideoSizing.computeOverDraw(
            ImmersiveVideoSizing.primaryOverride(data) ?: screenWidth,
            ImmersiveVideoSizing.secondaryOverride(data) ?: screenWidth,
            screenWidth
        )
    }

    open fun bindVideoData(data: VideoCoverModel) {
        getActionDispatcher().dispatchAction(VideoEngineResetAction())
        videoSection.videoView.setFirstTimeEngineError(true)
        ImmersiveOverDrawOptimizer.optimize(videoSection.videoView, computeOverDrawValue(data), screenWidth)
        // paused is never cleared inside this method. After an unmuted bind sets it, later muted
        // binds skip requestVideo until setPaused(false) is called.
        if (data.isMuted) {
            if (!paused) {
                videoController.requestVideo(data)
            }
            // Autoplay is turned off on every muted bind, whichever branch follows.
            videoController.setAutoPlay(false)
            if (preloadEnabled) {
                // 没有播放器或播放器已释放/停止时才重新绑定
                videoSection.videoView.player?.let {
                    if (it.isReleased() || it.isStopped()) {
                        videoController.bindData(data)
                    }
                } ?: videoController.bindData(data)
            } else {
                videoController.bindData(data)
            }
        } else {
            // An unmuted model requests the video even if the slice was already paused.
            paused = true
            videoController.requestVideo(data)
        }
    }

    open fun bindVideoWithPayload(data: VideoCoverModel, payload: Any?) {
        // Called from onBindDataPayload with the non-null payload map, so isAutoPlaying is set to
        // true on that path.
        data.isAutoPlaying = payload != null
        bindVideoData(data)
    }

    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        super.onBindDataPayload(payload)
        val data = videoSection.dataHolder.data
        // Runs whenever the map has an ImmersiveLock entry, even an empty list. Preloading happens
        // before the rebind, and data!! throws if the holder is empty.
        payload[ImmersiveLock::class.java]?.let {
            preloadVideo(data!!)
            bindVideoWithPayload(data, payload)
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Same lazily created id-to-View cache as the other slices; misses are not stored and are
     * looked up again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = containerView?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }
}
