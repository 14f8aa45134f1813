/*
 * Ties a video section's playback to visibility and cleans up its player. On attach it subscribes
 * this slice to the default EventBus and registers visibilityListener for ImmersiveAction on the
 * section's action dispatcher; on detach it releases the player and then undoes both
 * registrations. Visibility actions drive VideoPlaybackController, rewinding to the start when the
 * card is hidden. FragmentWrapper events from the bus are re-sent as VideoFragmentAction through
 * the dispatcher found for the section.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.event2

import android.view.View
import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper as ActionDispatcherUtils
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.ttvideoframework.events.FragmentWrapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoVisibilitySlice(videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {

    override fun onAttached() {
        // Both this method and registerEvents may register, so the check stops a second register
        // call on the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        actionDispatcher.registerConsumer(
            ImmersiveAction::class.java,
            visibilityListener
        )
    }

    override fun registerEvents() {
        super.registerEvents()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDetached() {
        (section as SimpleVideoSection).videoView.releasePlayer()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        actionDispatcher.unregisterConsumer(
            ImmersiveAction::class.java,
            visibilityListener
        )
    }

    /**
     * Held in a val so that onDetached unregisters the same instance that onAttached registered.
     */
    val visibilityListener: ActionConsumer<ImmersiveAction> = object : ActionConsumer<ImmersiveAction>() {
        override fun onAction(action: ImmersiveAction) {
            // 卡片未处于ATTACH状态时不处理
            (actionDispatcher as? CardActionDispatcher)?.let {
                // Actions are dropped only when the dispatcher is a CardActionDispatcher outside
                // ATTACH; any other dispatcher type skips this check.
                if (it.state != CardActionDispatcher.CardState.ATTACH)
                    return
            }
            if (action.isVisible()) {
                VideoPlaybackController.forSlice(this@VideoVisibilitySlice).onVisible()
            } else {
                // If videoController() returns null the seek is skipped, but onInvisible still
                // runs.
                videoController()?.seekTo(0)
                VideoPlaybackController.forSlice(this@VideoVisibilitySlice).onInvisible()
            }
        }
    }

    /**
     * Runs on the main thread and ignores a null event or an event without a fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentInvisible(event: FragmentWrapper?) {
        if (event != null) {
            val fragment = event.fragment
            if (fragment != null) {
                val itemView = section
                // If no dispatcher is found for the section, nothing is sent.
                val dispatcher = ActionDispatcherUtils.findActionDispatcher(itemView)
                dispatcher?.dispatchAction(VideoFragmentAction(fragment))
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use. A miss (no container, or no view with that id) is not
     * stored, so it is looked up again on the next call. Nothing in this class clears the map.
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
