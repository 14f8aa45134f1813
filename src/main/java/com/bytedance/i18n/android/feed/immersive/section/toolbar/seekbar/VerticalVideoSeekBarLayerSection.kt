/*
 * Shows the video progress bar with elapsed and total time, and lets the user drag it to seek.
 * createView stores the preloaded view in progressContainer, which later bind and init steps use.
 * onInitView connects three things: player progress ticks, the seek bar listener, and a provider
 * that exposes the shared tracking flag. While tracking is true, player ticks stop overwriting the
 * bar. When a drag ends, the section seeks the player and reports an analytics event built from
 * the cover model that the factory's parser puts into isCanShowSet.
 */
package com.bytedance.i18n.android.feed.immersive.section.toolbar.seekbar

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bytedance.i18n.android.feed.immersive.section.survey.service.SurveyState
import com.bytedance.i18n.android.feed.immersive.section.survey.service.SurveyStateQuery
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.video.facade.service.cache.VideoCacheService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.sdk.actiondispatcher.service.ServiceProvider
import com.bytedance.i18n.sdk.actiondispatcher.service.queryService
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils.TimeUtils as TimeFormatUtils
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.application.statistic.ItemParamBuilder
import com.ss.android.buzz.base.SwipeControllable
import com.ss.android.buzz.immersive.section.ImmersiveDispatchAction
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.buzz.immersive.section.ImmersiveFlagOnAction
import com.ss.android.buzz.immersive.section.ImmersiveSectionDispatcher
import com.ss.android.buzz.immersive.video.event.VideoLegacyEventParamUtil
import com.ss.android.buzz.immersive.video.event.model.SeekGestureEvent
import com.ss.android.buzz.immersive.video.event.model.VideoSeekParams
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.ttvideoframework.event.PlayerEvents
import kotlinx.android.synthetic.main.feed_vertical_immersive_progress_layout.*
import world.social.group.video.share.R

class VerticalVideoSeekBarLayerSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Set only in createView, so onBindView and the flag subscriber must not run before it.
     */
    private lateinit var progressContainer: View
    /**
     * True from the start of a touch drag until it stops. Recycling resets it, so a reused view
     * does not stay in dragging mode.
     */
    private var tracking = false

    /**
     * Filled by VerticalVideoSeekBarDataParser. reportSeekEvent reads its data to build item
     * params.
     */
    val isCanShowSet: DataFetcher<VideoCoverModel> = fetcherFor()

    override fun onRecycleView() {
        tracking = false
    }

    override fun onDetached() {
        showSection(false)
    }

    override fun onInitSectionIgnoreCanShow() {
        actionDispatcher.register(ImmersiveFlagOffAction::class.java, ImmersiveSectionDispatcher(this))
    }

    override fun canShowLogic(): Boolean = false

    override fun createView(group: ViewGroup): View {
        val view = ViewPreloader.obtainView(context, VerticalVideoSeekBarView::class.java)
        view.setTag(R.id.global_reuse_helo_preload_view, "global_reuse_view")
        progressContainer = view
        return progressContainer
    }

    override fun onBindView() {
        // Shows the player's current position at once instead of waiting for the next progress
        // tick.
        updateTimeDisplay(VideoPlaybackController.from(this).getCurrentPosition(), VideoPlaybackController.from(this).getDuration())
        // The progress bar stays invisible while the survey is showing.
        val surveyState: SurveyState? = queryService(SurveyStateQuery(), actionDispatcher)
        // A missing survey state counts as not showing, so the bar becomes fully opaque.
        if (surveyState?.isShowing == true) {
            progressContainer.alpha = 0.0f
        } else {
            progressContainer.alpha = 1.0f
        }
    }

    override fun onInitView() {
        actionDispatcher.subscribe(ImmersiveFlagOnAction::class.java) {
            // Only a disabled flag changes visibility here. An enabled flag does not make the bar
            // visible again.
            if (!it.enabled) {
                progressContainer.visibility = View.GONE
            }
        }
        with(VideoPlaybackController.from(this)) {
            observe(PlayerEvents.VIDEO_PROGRESS) { pair ->
                if (this@VerticalVideoSeekBarLayerSection.isVisible() && !tracking && pair is Pair<*, *>) {
                    val (current, total) = pair
                    // Values pass through Int before Long, so any fractional part is truncated.
                    updateTimeDisplay(
                            (current as Number).toInt().toLong(),
                            (total as Number).toInt().toLong())
                }
            }
        }
        video_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // The progress when the drag starts. onStopTrackingTouch compares against it to pick
            // the reported direction.
            private var startProgrress = 0
            // The last accepted progress, from 0 to 100. It becomes the seek target when the drag
            // ends.
            private var progressValue = 0

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Swiping on the host is turned off during the drag and turned back on in
                // onStopTrackingTouch, but only if the context implements SwipeControllable.
                startProgrress = seekBar.progress
                tracking = true

                (context as? SwipeControllable)?.setSwipeEnabled(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tracking = false
                if (seekBar != null) {
                    // Seeks to the position of the last accepted progress, not seekBar.progress
                    // read at release.
                    VideoPlaybackController.from(this@VerticalVideoSeekBarLayerSection).seekTo(progressToDuration(progressValue).toInt())
                }

                // A release at the same progress it started from is reported as Backward. A null
                // seekBar counts as progress 0.
                reportSeekEvent(SeekGestureEvent(), false, if ((seekBar?.progress
                                ?: 0) > startProgrress) "Forward" else "Backward", false)
                (context as? SwipeControllable)?.setSwipeEnabled(true)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromSeekBar: Boolean) {
                // During a drag, changes that did not come from the user are ignored, so only the
                // finger moves progressValue and the elapsed label.
                if (tracking && !fromSeekBar) {
                    return
                }
                progressValue = progress
                time_elapsed.text = TimeFormatUtils.formatDuration(progressToDuration(progressValue))
            }
        })
        // Lets other sections ask whether the user is dragging the seek bar.
        actionDispatcher.provide(ImmersiveDispatchAction::class.java, object : ServiceProvider<ImmersiveDispatchAction, Boolean> {
            override fun handle(service: ImmersiveDispatchAction): Boolean = tracking
        })
    }

    private fun progressToDuration(progress: Int): Long {
        val duration = VideoPlaybackController.from(this).getDuration()
        // Progress is treated as a percentage of duration. For example, progress 25 with duration
        // 200000 gives 50000. A duration of zero or less gives 0.
        return if (duration > 0) (progress.toFloat() * duration * 1f / 100).toLong() else 0L
    }

    private fun buildItemParams(model: VideoCoverModel): EventParams {
        val paramBuilder = ServiceManager.getService(ItemParamBuilder::class.java, 539, 2)
        val groupId = model.groupId.toString()
        val itemId = model.itemId.toString()
        val article = model.article
        // If the model has no article, aggrType 0 is used.
        return paramBuilder.buildItemParams(groupId, itemId, article?.aggrType ?: 0)
    }

    private fun updateTimeDisplay(elapsed: Long, total: Long) {
        time_remain.text = TimeFormatUtils.formatDuration(total)
        time_elapsed.text = TimeFormatUtils.formatDuration(elapsed)
        video_seekbar.progress = TimeFormatUtils.getProgress(elapsed, total)
    }

    /**
     * Combines the legacy seek params into the event, then adds a v3 parameter map. Nothing is
     * sent when event is null or has no v3 form.
     */
    private fun reportSeekEvent(event: AsyncEvent?, isFullscreen: Boolean, direction: String, byGesture: Boolean) {
        val params = VideoSeekParams()
        params.combineParams(buildItemParams(isCanShowSet.data))
        params.direction = direction
        params.mVideoPlayMode = if (isFullscreen) "Fullscreen" else "Normal"
        params.by = if (byGesture) "Gesture Recognizer" else "Play Control"
        event?.combineParams(params)
        val helper = eventParamHelper(this)
        val map = VideoLegacyEventParamUtil.getVideoPlayParam(helper, null)
        // The only caller passes false for both flags, so these come out as "0" and
        // "play_control".
        map["is_fullscreen"] = if (isFullscreen) "1" else "0"
        map["seek_type"] = if (byGesture) "gesture_recognizer" else "play_control"
        // The only caller passes a SeekGestureEvent, so the lowercased direction is stored under
        // "direction".
        map[if (event is SeekGestureEvent) "direction" else "volume"] = direction.toLowerCase()
        map["video_player_type"] = 1
        map["video_cache_size"] = ServiceManager.getService(VideoCacheService::class.java, 546, 2).getCacheSize()
        val v3Event = event?.toV3Event(helper)
        v3Event?.addParams(map)
        if (v3Event != null) {
            AsyncEventReporter.send(context, v3Event)
        }
    }
}
