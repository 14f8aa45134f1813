/*
 * Ties a vertical immersive video cell to its author's follow status, and hands preload and
 * playback binding to VideoPreloadSlice. bindVideoData moves one shared relationship observer from
 * the held item's author to the incoming author. A PlaybackStateEvent or onReset detaches or
 * clears it. The observer treats the first status after clearing as a baseline and marks the
 * immersive view model visible on any later change. bindVideoWithPayload sends partial updates to
 * play, pause or stop handling, and sends full updates to bindVideoData.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.video.action.PlaybackStateEvent
import com.bytedance.i18n.android.feed.video.action.ScrollStopEvent
import com.bytedance.i18n.android.feed.video.event.VideoCoverEventLogger
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.logicSlice.overdraw.VideoPreloadSlice
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.feed.video.stats.playbackInfo
import com.bytedance.i18n.business.relation.service.RelationshipServices
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.viewmodel.ImmersiveDataViewModel
import com.ss.android.follow.view.base.RelationshipStatus

class VerticalFollowSlice(private val videoSection: SimpleVideoSection) : VideoPreloadSlice(videoSection) {
    /**
     * Last follow status seen by relationshipObserver; null means the next emission is recorded as
     * the baseline rather than treated as a change.
     */
    private var relationshipStatus: RelationshipStatus? = null
    private val relationshipObserver = Observer<RelationshipStatus> { relationship ->
        if (relationshipStatus == null) {
            // first follow state, nothing to do
        } else {
            // Example: a baseline status followed by a different one, as after a follow tap, sets
            // visible to true, while re-emitting the same status does nothing.
            if (relationship != relationshipStatus) {
                // follow state changed
                videoSection.sectionConfig.pageHolder.fragment?.let {
                    // The view model is fetched from the page holder's fragment, so nothing is
                    // flagged while that fragment is null.
                    ViewModelProvider(it).get(ImmersiveDataViewModel::class.java).visible.value = true
                }
            }
        }
        // Stored after the comparison so each emission is compared with the one just before it.
        relationshipStatus = relationship
    }

    override fun onReset() {
        super.onReset()
        // Clearing here makes the first status after a reset a baseline again, so rebinding a
        // reused cell is not counted as a follow change.
        relationshipStatus = null
    }

    override fun registerActions() {
        super.registerActions()
        // On a playback state event the current author's observer is detached and the baseline
        // cleared; it is attached again only by the next bindVideoData.
        moveToRecycle().observe(PlaybackStateEvent::class.java) {
            val user = (videoSection.dataHolder.currentData as VideoCoverModel?)?.article?.user
            if (user != null) {
                val liveData = RelationshipServices.getService().getRelationshipLiveData(user.userId)
                liveData?.removeObserver(relationshipObserver)
                relationshipStatus = null
            }
        }
    }

    override fun bindVideoData(data: VideoCoverModel) {
        val currentData = videoSection.dataHolder.currentData as VideoCoverModel?
        val targetUserId = currentData?.article?.user?.userId
        // The old author's observer is detached and the baseline cleared only when the held item's
        // author differs from the incoming one; with the same author the subscription and last
        // status are kept.
        if (targetUserId != null && data.article?.user?.userId != targetUserId) {
            // stop following the previous author's relationship
            val liveData = RelationshipServices.getService().getRelationshipLiveData(targetUserId)
            liveData?.removeObserver(relationshipObserver)
            relationshipStatus = null
        }

        val user = data.article?.user
        if (user != null) {
            // Observation follows the section's lifecycle owner and is set up before the mode
            // check below, so follow changes are tracked even when binding stops early.
            RelationshipServices.getService().observeRelationship(user.userId, videoSection.sectionContext.lifecycleOwner, relationshipObserver)
        }

        val helper = (videoSection.sectionConfig.pageHolder.fragment as? FeedFragment)?.componentContainer?.let { container ->
            container.getComponent(ImmersiveHelperConfig::class.java) as ImmersiveScrollHelper?
        }

        // When the immersive scroll helper reports mode -1 the parent binding is skipped; with no
        // FeedFragment or no helper the binding goes ahead.
        if (helper != null && helper.mode == -1) return
        super.bindVideoData(data)
    }

    override fun bindVideoWithPayload(it: VideoCoverModel, payload: Any?) {
        // A non-null payload marks a partial update treated as auto-play; a null payload falls
        // through to a full bind.
        it.isAutoPlaying = payload != null
        if (payload != null) {
            if (it.isMuted) {
                videoController.setPlaybackEnabled(false)
                // With auto-play-next on, play is called only when there is no player or it has
                // completed or failed, so a running video is not restarted; otherwise play is
                // called directly.
                if (isAutoPlayNext()) {
                    val player = videoSection.checkSectionShowState().getPlayer()
                    if (player == null || player.isCompleted() || player.isError()) {
                        videoController.play(it)
                    }
                } else {
                    videoController.play(it)
                }
            } else {
                setPaused(true)
                videoController.setPreloadEnabled(false)
                videoController.setTarget(null)
                // Logging and stopping need a ready controller; the logged position falls back to
                // 0 when the section has no player.
                if (videoController.isReady()) {
                    val quality: Int = playbackInfo.getQuality()
                    val currentPosition: Int = videoSection.checkSectionShowState().getPlayer()?.getCurrentPosition() ?: 0
                    VideoCoverEventLogger.logPlayEvent(false, it, quality, currentPosition)
                    videoSection.checkSectionShowState().stopPlay(false, videoController.getPlaySource())
                }
                // ScrollStopEvent is dispatched whether or not the controller was ready.
                moveToRecycle().dispatch(ScrollStopEvent())
            }
        } else {
            bindVideoData(it)
        }
    }
}
