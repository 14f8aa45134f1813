/*
 * Shows a page-state layout over an immersive video and ties it to video events arriving through
 * the section's action dispatcher. The section starts hidden. A load event enables the page-state
 * controller and starts its delayed refresh, a cover appearing cancels loading, and a video error
 * while nothing is playing shows the page state. When frameOptEnabled is off, the controller's
 * visibility callback decides whether the section shows. A VideoFragmentAction naming the feed
 * fragment disables the controller and hides the section.
 */
package com.bytedance.i18n.android.feed.immersive.section.state

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.feedFragment
import com.bytedance.i18n.android.feed.settings.frameOptEnabled
import com.bytedance.i18n.android.feed.video.action.RetryVideoAction
import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent as VideoLoadAction
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.android.jigsaw2.helper.getParentActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoErrorEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import com.ss.android.buzz.immersive.Layer.PageStateController
import com.ss.android.uilib.pagestate.PageStateLayout
import world.social.group.video.share.R

class ImmersiveVideoPageStateSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * The controller receives retryVideo as its retry callback, so a retry started from the page
     * state runs back through this section.
     */
    private val pageStateHelper: PageStateController = PageStateController(::retryVideo)

    private fun handleReload() {
        pageStateHelper.showPageState()
    }

    /**
     * Stops the recorder's playback, when there is a recorder, before dispatching
     * RetryVideoAction, so the retry is requested after the current playback has stopped.
     */
    private fun retryVideo() {
        val eventRecorder = VideoPlaybackController.from(this).recorder
        eventRecorder?.apply {
            stopPlayback()
        }
        actionDispatcher.dispatchAction(RetryVideoAction())
    }

    /**
     * Always false, so visibility is handled only by the explicit showSection calls in this class.
     */
    override fun canShowLogic(): Boolean {
        return false
    }

    override fun createView(group: ViewGroup): View {
        // The layout comes from ViewPreloader rather than being inflated here, and is tagged with
        // the global reuse id.
        val view = ViewPreloader.obtainView(context, PageStateLayout::class.java)
        view.setTag(R.id.global_reuse_helo_preload_view, "global_reuse_view")
        return view
    }

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // Only with frameOptEnabled off does the controller's visibility callback drive the
        // section, which is also shown at once.
        if (!frameOptEnabled) {
            pageStateHelper.visibilityCallback = { visible: Boolean ->
                showSection(visible)
            }
            showSection(true)
        }
    }

    override fun onBindView() {

    }

    override fun onInitView() {
        // Starts hidden; the controller is bound to this dispatcher and to sectionView so it can
        // act on the view.
        showSection(false)
        // 注册 actionDispatcher
        pageStateHelper.bindActionDispatcher(actionDispatcher, sectionView)

        actionDispatcher.registerActionCallback(VideoLoadAction::class.java) {
            // Re-enables the controller, which the VideoFragmentAction handler below may have
            // disabled.
            pageStateHelper.enabled = true
            pageStateHelper.startDelayedRefresh()
        }

        actionDispatcher.registerActionCallback(CoverShowEvent::class.java) {
            pageStateHelper.cancelLoading()
        }

        actionDispatcher.registerActionCallback(VideoErrorEvent::class.java) {
            // An error shows the page state only when playback is not running.
            if (!VideoPlaybackController.from(this).isPlaying()) {
                handleReload()
            }
        }

        // Registers on the parent's dispatcher, where VideoFragmentAction is listened for; when
        // there is no parent dispatcher nothing is registered.
        getParentActionDispatcher(this)?.registerActionCallback(VideoFragmentAction::class.java) {
            try {
                val fragment = it.fragment
                val feedFragment = feedContext().feedFragment
                // Acts only when the reported fragment is the feed fragment from feedContext;
                // exceptions thrown by these lookups are caught and ignored.
                if (fragment != null && (fragment == feedFragment)) {
                    pageStateHelper.enabled = false
                    showSection(false)
                }
            } catch (e: Exception) {
            }
        }
    }
}
