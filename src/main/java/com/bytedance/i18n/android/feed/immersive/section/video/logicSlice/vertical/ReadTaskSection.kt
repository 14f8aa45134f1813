/*
 * Reports read-task progress and play events for the immersive viewer whenever a touch move or
 * immersive feed action arrives. Nothing happens until a `VideoHideEvent` has set
 * `isReadyToReport`, and nothing happens while the survey state reports it was answered. A playing
 * video marks page enter; a stopped one marks page leave and reports the played duration. Each
 * reported pass ends by dispatching `ImmersiveFlagOffAction`.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSlice
import com.bytedance.i18n.android.feed.video.player.mPlayer
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.sliceEventParamHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.api.action.state.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.api.action.touch.TouchMoveAction
import com.ss.android.buzz.immersive.section.ImmersiveDispatchAction
import com.ss.android.buzz.immersive.section.ImmersiveFeedAction
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import org.greenrobot.eventbus.EventBus

class ReadTaskSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private val surveyController = SurveyStateSlice()
    /**
     * Set true by the first `VideoHideEvent` and back to false only in `onDestroy`.
     */
    private var isReadyToReport: Boolean = false

    private fun updateReadTask() {
        val surveyState = queryOpt(surveyController, actionDispatcher)
        val surveyAnswered = surveyState != null && surveyState.isAnswered()
        if (isReadyToReport && !surveyAnswered) {
            // Compared with `== true`, so a null query result lets reporting go on.
            if (actionDispatcher.query(ImmersiveDispatchAction::class.java, ImmersiveDispatchAction()) == true) return
            if (videoSection.dataHolder.dataOrNull() == null) return
            val isVideoPlaying = mPlayer.isPlaying()
            if (isVideoPlaying) {
                mPlayer.requestFocus()
                val update = videoSection.dataHolder.data() as VideoCoverModel
                // Carousel is enabled only when both `videoInfo` and `mediaId` are non-null.
                val videoCarouselEnabled = update.videoInfo != null && update.mediaId != null
                EventBus.getDefault().post(MediaCoverStateHolder(update.coverData, videoCarouselEnabled))
                // Page enter is reported only when the player is playing and not paused.
                if (!mPlayer.isPaused()) {
                    ClassRegistry.require(PolarisFeedService::class.java, 207, 2).readTaskReporter()?.onPageEnter(PageReadTaskPosition.IMMERSIVE_VIEWER)
                }
            } else {
                // Stopped branch: gives up focus, reports the played duration, then marks page
                // leave.
                mPlayer.abandonFocus()
                ImmersiveEventReporter.reportPlayEvent(sliceEventParamHelper(this), mPlayer.playedDuration())
                ClassRegistry.require(PolarisFeedService::class.java, 207, 2).readTaskReporter()?.onPageLeave(PageReadTaskPosition.IMMERSIVE_VIEWER)
            }
            // The flag carries `!isVideoPlaying`, so it is true after the stopped branch and false
            // after the playing one.
            actionDispatcher.dispatch(ImmersiveFlagOffAction(!isVideoPlaying))
        }
    }


    override fun onDestroy() {
        isReadyToReport = false
    }

    override fun registerListeners() {
        // Hiding only arms reporting; touch moves and feed actions trigger the actual reports.
        actionDispatcher.addListener(VideoHideEvent::class.java) { isReadyToReport = true }
        actionDispatcher.addListener(TouchMoveAction::class.java) { updateReadTask() }
        actionDispatcher.addListener(ImmersiveFeedAction::class.java) { updateReadTask() }
    }

}
