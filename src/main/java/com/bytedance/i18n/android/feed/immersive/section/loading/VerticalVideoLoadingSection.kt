/*
 * Shows or hides a Lottie loading view over a vertical video. The section starts hidden and, only
 * when FeedLaunchConfig.v2Delay is set, reacts to playback events: a start shows it at once, a
 * play-start event shows it after a one second delay, and pause, cover-show and hide events hide
 * it. Because canShowLogic returns false, visibility is driven entirely through showSection calls
 * made inside this class. Every change goes through setCanShowInternal, which needs createView to
 * have set loadingView first.
 */
package com.bytedance.i18n.android.feed.immersive.section.loading

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent as VideoFeedEvent
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReusedViewInflater as GlobalReuseViewProvider
import com.bytedance.i18n.sdk.standard.video.action.playback.pause.VideoPauseEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.start.VideoStartEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 垂直视频 Loading Section
 */
class VerticalVideoLoadingSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private lateinit var loadingView: LottieAnimationView
    /**
     * Holds the pending delayed show. It is cancelled on every hide and before each new delay, but
     * never reset to null.
     */
    private var loadingJob: Job? = null
    /**
     * Detaching hides the view, pauses the animation and cancels any pending delayed show.
     */
    override fun onDetached() {
        super.onDetached()
        setCanShowInternal(false)
    }

    override fun onInitView() {
        showSection(false)
    }

    private fun showLoadingDelayed() {
        // Cancelling the previous job makes repeated play-start events restart the one second
        // timer rather than stack shows.
        loadingJob?.cancel()
        loadingJob = CoroutineScope(ThreadPools.uiDispatcher()).launch {
            // For example, with a play-start at 0 s and a pause at 0.4 s, the job is cancelled and
            // nothing appears. With no later event, the view shows at 1 s.
            delay(1000L)
            setCanShowInternal(true)
        }
    }

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // With the flag off, no callbacks are registered, so this class never shows the section.
        if (FeedLaunchConfig.v2Delay) {
            actionDispatcher.registerActionCallback(VideoStartEvent::class.java) {
                setCanShowInternal(true)
            }
            actionDispatcher.registerActionCallback(VideoPauseEvent::class.java) {
                setCanShowInternal(false)
            }
            actionDispatcher.registerActionCallback(VideoFeedEvent::class.java) {
                showLoadingDelayed()
            }
            actionDispatcher.registerActionCallback(CoverShowEvent::class.java) {
                setCanShowInternal(false)
            }
            actionDispatcher.registerActionCallback(VideoHideEvent::class.java) {
                setCanShowInternal(false)
            }
            // Makes the section visible as soon as the callbacks are in place, before any event
            // arrives, though no animation is playing yet.
            showSection(true)
        }
    }

    override fun canShowLogic(): Boolean {
        // 使用上面那套 canShow 逻辑
        return false
    }

    /**
     * Calling this before createView throws, because loadingView is lateinit.
     */
    private fun setCanShowInternal(canShow: Boolean) {
        if (canShow) {
            showSection(true)
            loadingView.playAnimation()
        } else {
            // Cancelling here keeps a delay that is still pending from showing the view again
            // after a hide.
            loadingJob?.cancel()
            showSection(false)
            loadingView.pauseAnimation()
        }
    }

    override fun onBindView() {}

    override fun createView(container: ViewGroup): View {
        // The layout's root must be a LottieAnimationView, or the cast fails. The reference is
        // kept for play and pause calls.
        return (GlobalReuseViewProvider.inflate(
            context,
            R.layout.feed_vertical_video_loading_view
        ) as LottieAnimationView).also {
            loadingView = it
        }
    }
}
