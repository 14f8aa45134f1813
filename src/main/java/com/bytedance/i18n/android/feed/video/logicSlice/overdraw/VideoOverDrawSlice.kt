/*
 * Prepares a video section's player each time data is bound. Each bind dispatches a
 * VideoEngineResetAction, sets the first-time engine error flag, and applies the overdraw
 * optimizer using a width computed from the cover model. When immersive mode is off for the bound
 * data, it also marks itself paused and requests the video. The paused flag can be read and
 * written from outside through isPaused and setPaused.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.overdraw

import android.view.View
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils
import com.bytedance.i18n.android.feed.immersive.section.video.sizing.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.video.action.VideoEngineResetAction
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.immersive.overdrawoptimizer.ImmersiveOverDrawOptimizer
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.uilib.utils.ViewUtils

open class VideoOverDrawSlice(val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    /**
     * Read once at construction. It is the fallback for both size overrides and the reference
     * width for the optimizer.
     */
    private val screenWidth = ViewUtils.getScreenWidth(getContext())
    private var paused = false
    fun isPaused() = paused

    override fun onBindData() {
        super.onBindData()
        // Throws if the data holder is empty at bind time.
        bindVideoData(videoSection.dataHolder.data!!)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * A missing override falls back to the screen width. With both overrides null, this becomes
     * computeOverDraw(w, w, w) where w is the screen width.
     */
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
        // Reset on every bind so a paused state from the previous item does not carry over; only
        // the non-immersive branch sets it again.
        paused = false
        if (!ImmersiveUtils.isImmersiveEnabled(sectionBindData())) {
            paused = true
            videoController.requestVideo(data)
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getContainerView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }
}
