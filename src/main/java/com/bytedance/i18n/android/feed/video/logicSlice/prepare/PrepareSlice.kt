/*
 * Gets a section's video surface ready and tracks when its first frame renders. registerConsumers
 * fetches the owning Fragment's VideoPrepareViewModel and registers the load and reset callbacks.
 * A load event adds one-shot buffering and first-frame consumers on the section's dispatcher, plus
 * a surface consumer on the Jigsaw dispatcher found for the section. The surface consumer moves
 * the surface view into the video view, and the first frame marks it rendered. Visibility reaches
 * the view model only when canPlayVideo allows it, and detaching removes the surface consumer.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.prepare

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.feed.video.action.PrepareRequestEvent
import com.bytedance.i18n.android.feed.video.action.PlayerActionEvent
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.feed.video.stat.VideoPrepareStatEvent
import com.bytedance.i18n.android.feed.video.viewmodel.VideoPrepareViewModel
import com.bytedance.i18n.android.jigsaw2.util.JigsawUtils
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferingUpdateAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.FirstFrameAction
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceManager
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

class PrepareSlice(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private var viewCache: HashMap<Int, View>? = null
    private var viewModel: VideoPrepareViewModel? = null

    /**
     * This consumer fires once per registration. At 90 percent buffered or more, it dispatches
     * "video_buffering" keyed by the section's hash code and then unregisters itself. For example,
     * progress 85 is ignored, while 92 dispatches the event and removes the consumer.
     */
    private val bufferingListener = object: HeloActionConsumer<BufferingUpdateAction>() {
        override fun onAction(action: BufferingUpdateAction) {
            if (action.progress >= 90) {
                // When no Jigsaw dispatcher is found, no event is sent, but the consumer is still
                // removed below.
                val diEngine = section.let { JigsawUtils.findDispatcher(it) }
                diEngine?.dispatchAction(PlayerActionEvent("video_buffering", section.hashCode()))
                actionDispatcher.unregisterConsumer(BufferingUpdateAction::class.java, this)
            }
        }
    }

    /**
     * This consumer is also one-shot: the first frame marks the video rendered, dispatches
     * "video_first_frame" and unregisters the consumer.
     */
    private val firstFrameListener = object: HeloActionConsumer<FirstFrameAction>() {
        override fun onAction(action: FirstFrameAction) {
            setVideoVisible(true)
            val diEngine = section.let { JigsawUtils.findDispatcher(it) }
            diEngine?.dispatchAction(PlayerActionEvent("video_first_frame", section.hashCode()))
            actionDispatcher.unregisterConsumer(FirstFrameAction::class.java, this)
        }
    }

    private val surfaceListener = object: HeloActionConsumer<PrepareRequestEvent>() {
        override fun onAction(action: PrepareRequestEvent) {
            if (!canPlayVideo()) return
            // Nothing happens when playback is disallowed or no surface is registered for the
            // action's id.
            val view = SurfaceManager.findSurface(action.surfaceId)?.surfaceView ?: return
            // The surface is attached at 1x1 behind the section's other views
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = 1
            params.height = 1
            (view.parent as? ViewGroup)?.removeView(view)
            // Index 0 makes the surface the first child, so siblings added later draw over it.
            videoSection.videoView.addView(view, 0, params)
            // The prepare stat event is posted only after the surface has been attached.
            com.ss.android.framework.statistic.asyncevent.AsyncEventReporter.post(VideoPrepareStatEvent(action.statParams))
        }
    }

    override fun onRecycleView() {
        super.onRecycleView()
        // A recycled view starts out not rendered until a new first frame arrives.
        setVideoVisible(false)
    }

    override fun onDetached() {
        super.onDetached()
        val diEngine = section.let { JigsawUtils.findDispatcher(it) }
        // Only the surface consumer is removed here; the buffering and first-frame consumers
        // remove themselves when they fire.
        diEngine?.unregisterConsumer(PrepareRequestEvent::class.java, surfaceListener)
        setVideoVisible(false)
    }

    private fun registerLoadListeners() {
        // The consumers are registered only once a load event arrives, so buffering and
        // first-frame actions before it are not seen.
        actionDispatcher.registerActionCallback(VideoLoadEvent::class.java) {
            actionDispatcher.registerConsumer(BufferingUpdateAction::class.java, bufferingListener)
            actionDispatcher.registerConsumer(FirstFrameAction::class.java, firstFrameListener)

            section.let { JigsawUtils.findDispatcher(it) }
                ?.registerConsumer(PrepareRequestEvent::class.java, surfaceListener)
        }

        actionDispatcher.registerActionCallback(VideoResetEvent::class.java) {
            setVideoVisible(false)
        }
    }


    /**
     * With play-when-scroll on, immersive sections do not play; otherwise a muted cover model
     * blocks playback, and no model does not.
     */
    private fun canPlayVideo(): Boolean {
        return if (obtainSettings(IFeedSettings::class).enablePlayWhenScroll()) {
            !ImmersiveUtils.isImmersive(section)
        } else {
            val model = videoSection.dataHolder.fetchOrNull()
            !(model?.isMuted ?: false)
        }
    }
    override fun registerConsumers() {
        super.registerConsumers()
        (section.lifecycleOwner as? Fragment)?.let {
            // The provider is scoped to the fragment, so every slice in that fragment gets the
            // same VideoPrepareViewModel instance.
            viewModel = ViewModelProvider(it).get(VideoPrepareViewModel::class.java)
        }
        registerLoadListeners()
    }

    private fun setVideoVisible(visible: Boolean) {
        // The check also blocks hiding: when playback is disallowed, setVideoVisible(false) leaves
        // the rendered state unchanged.
        if (!canPlayVideo()) {
            return
        }

        viewModel?.setRendered(visible)
    }

    /**
     * This works like the other slices' lookup: views that are found are cached per id, and misses
     * are looked up again on each call.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache === null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: containerView?.findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
}
