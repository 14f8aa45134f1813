/*
 * Drives video playback for one card in the immersive feed. It builds the play layer for each new
 * item, turns missing-URL and missing-params errors into a toast followed by a scroll to the next
 * item, and pauses the player around action dialogs. Controllers are tied together through global
 * EventBus events: each one posts a MediaCoverStateHolder when its video starts, and every
 * registered controller whose current item differs pauses itself. setupLifecycle must run before
 * the EventBus handlers and the engine-reset hook are live, and the owner's destroy unregisters
 * them again.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.controller

import android.graphics.drawable.ColorDrawable
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.immersive.section.video.sizing.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.settings.frameOptEnabled
import com.bytedance.i18n.android.feed.video.action.VideoEngineResetAction
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.feed.video.action.VideoStopAction
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.resource.MainHandlerHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoErrorEvent
import com.bytedance.i18n.videoframework.util.PlayParamsNotFoundException
import com.bytedance.i18n.videoframework.util.PlayUrlNotFoundException
import com.ss.android.application.article.video.ArticleVideoCacheInfo
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.comment.action.ArticleCommentAction
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.ImmersiveStateHolder
import com.ss.android.buzz.immersive.Layer.VideoPlayTracker
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.video.event.EventParamHolder
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import com.ss.android.buzz.video.create
import com.ss.android.detailaction.ActionDialog
import com.ss.android.settings.IVideoTopSettings
import com.ss.android.uilib.toast.ToastUtils
import com.ss.ttvideoframework.events.FragmentWrapper
import world.social.group.video.share.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class ImmersiveVideoController(videoSection: SimpleVideoSection) : AbstractVideoController(videoSection) {
    /**
     * Set in onActionDialogShow from isPaused(), not isPlaying(), and handed back to setPaused on
     * dismiss, so the paused state from before the dialog is restored.
     */
    var wasPlayingBeforeDialog: Boolean = false
    /**
     * True from a dialog's show event to its dismiss event. Both changes happen only while the
     * controller is attached.
     */
    var dialogShowing: Boolean = false
        private set
    val videoSection2: SimpleVideoSection = videoSection
    /**
     * Taken from the section config and may be null. When it is null, every scrollToNext call in
     * this class does nothing.
     */
    val layerController: ImmersiveScrollHelper? = videoSection.sectionConfig.scrollHelper
    /**
     * Used as paramsErrorAction. It shows the toast at once and scrolls one second later, and it
     * skips the scroll when handler is null.
     */
    val toastRetryAction: () -> Unit = {
        ToastUtils.showMessage(hostContext.resources.getString(R.string.ny), Toast.LENGTH_LONG)
        handler?.postDelayed({
            layerController?.scrollToNext()
        }, 1000L)
    }
    /**
     * A var, so callers can swap it out. urlErrorAction reads it on each access, so a replacement
     * takes effect for errors that follow.
     */
    var replayAction: () -> Unit = {
        layerController?.scrollToNext()
    }

    override val muteEventName: String
        get() = "immersive_channel"

    /**
     * The replay-opt setting forces looping on. Without it, the base class decides.
     */
    override val isLooping: Boolean
        get() {
            if (obtainSettings(IVideoTopSettings::class).enableReplayOpt()) {
                return true
            }
            return super.isLooping
        }

    override val urlErrorAction: (() -> Unit)?
        get() = replayAction

    override val paramsErrorAction: (() -> Unit)?
        get() = toastRetryAction

    /**
     * Runs on VideoEngineResetAction and sets the tracker up again for the current model. It does
     * nothing while no model is set.
     */
    private fun refreshCurrentData() {
        val model = videoSection2.isCanShowSet().value
        if (model != null) {
            scheduleDelayedPlay(model)
        }
    }

    // Playback progress in percent of the duration
    fun autoPlayCurrent(): Int {
        // Example: position 1500 with duration 6000 gives 1500/6000*100 = 25. toInt truncates, and
        // a missing or zero duration, or any exception, yields 0.
        return try {
            val position = VideoPlaybackController.of(this).currentPosition
            val duration = player2?.getDuration()?.toFloat() ?: 0.0f
            if (duration > 0.0f) (position / duration * 100).toInt() else 0
        } catch (e: Exception) {
            0
        }
    }

    override fun onDestroy() {
        // With frame optimisation on, this block is skipped and the player is left as it is. Only
        // the stop action below is dispatched.
        if (!frameOptEnabled) {
            // In detail mode the player is kept and only playWhenReady is turned off. Elsewhere it
            // is stopped. Either way it is then marked unprepared.
            if (isDetailMode) {
                videoSection2.checkSectionShowState().setPlayWhenReady(false, isAutoPlayEnabled)
            } else {
                videoSection2.checkSectionShowState().stop()
            }
            setPrepared(false)
        }

        actionDispatcher.dispatch(VideoStopAction())
    }

    override fun setupLifecycle() {
        super.setupLifecycle()
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // This clears every pending callback on the shared main handler, not only the ones
                // this controller posted.
                MainHandlerHolder.get()?.removeCallbacksAndMessages(null)
                if (EventBus.getDefault().isRegistered(this@ImmersiveVideoController)) {
                    EventBus.getDefault().unregister(this@ImmersiveVideoController)
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Writes the playing flag and progress into the tracker while the source tag set
                // by handlePlayRequest is cleared. Errors are swallowed, so a pause never crashes.
                if (isAttached) {
                    try {
                        ImmersiveStateHolder.clearSourceTag()
                        val playing = player2?.isPlaying() ?: false
                        video_event_tracker?.setPlaying(playing)
                        video_event_tracker?.setProgress(autoPlayCurrent())
                    } catch (e: Exception) {
                    }
                }
            }
        })
        actionDispatcher.subscribe(VideoEngineResetAction::class.java) {
            refreshCurrentData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionDialogDismiss(event: ActionDialog.DismissEvent) {
        // Restores the paused state captured in onActionDialogShow. Events that arrive while
        // detached are ignored.
        if (isAttached) {
            player2?.setPaused(wasPlayingBeforeDialog)
            dialogShowing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentInvisible(wrapper: FragmentWrapper?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCacheInfo(cacheInfo: ArticleVideoCacheInfo?) {
        // A null cache info, or one that arrives while detached, is dropped.
        if (isAttached && cacheInfo != null) {
            video_event_tracker?.reportCacheInfo(0, cacheInfo.cacheSize, cacheInfo.cacheTime)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionDialogShow(event: ActionDialog.ShowEvent) {
        if (isAttached) {
            // If player2 is null, false is captured, so dismiss would unpause.
            wasPlayingBeforeDialog = player2?.isPaused() ?: false
            player2?.setPaused(true)
            dialogShowing = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewImmersiveVideoPlaying(state: MediaCoverStateHolder?) {
        // Every registered controller receives this event, including the one that posted it. A
        // null state against a current model counts as a mismatch and pauses. A null state with no
        // model does not.
        val groupId = state?.timestamp
        val model = videoSection2.isCanShowSet().value
        if (groupId != model?.mediaId) {
            pausePlayback()
            setShouldPlay(false)
        }
    }

    override fun playNewVideo(data: VideoCoverModel) {
        super.playNewVideo(data)
        // When a dimension is missing it falls back to defaultWidth, and this holds for the height
        // as well.
        val width = ImmersiveVideoSizing.getVideoWidth(data) ?: defaultWidth
        val height = ImmersiveVideoSizing.getVideoHeight(data) ?: defaultWidth
        showVideoLayer(data, width, height)
    }

    override fun sendVideoStartEvent(data: VideoCoverModel) {
        super.sendVideoStartEvent(data)
        val playing = player2?.isPlaying() ?: false
        video_event_tracker?.setPlaying(playing)
        // The stage is reset to 0 for the item that is starting.
        video_event_tracker?.setStage(0)
        layerController?.bindData(data.scrollData)
        // Installs this section's param helper in the global EventParamHolder, replacing whatever
        // was there before.
        EventParamHolder.setEventParamHelper(eventParamHelper(videoSection2))
        val article = data.article
        if (article != null) {
            val groupId = article.groupId
            // True only when both playInfo and videoInfo are present. Without an article, nothing
            // is posted and other controllers keep playing.
            val hasVideoInfo = data.playInfo != null && data.videoInfo != null
            EventBus.getDefault().post(MediaCoverStateHolder(groupId, hasVideoInfo))
        }
    }

    /**
     * Open for subclasses. Here it schedules nothing: it records the rank index, installs a fresh
     * VideoPlayTracker on the section state and binds the article to it.
     */
    open fun scheduleDelayedPlay(data: VideoCoverModel) {
        val video: BuzzVideo? = data.article?.video
        eventParamHelper(getSection()).addParam(VideoPlayTracker.immersiveRankKey, data.index)
        val tracker = VideoPlayTracker(hostContext, video?.type, video?.site, "video", "landscape")
        videoSection2.checkSectionShowState().setVideoEventRecorder(tracker)
        (video_event_tracker as? VideoPlayTracker)?.bindVideoItem(data.article, eventParamHelper(getSection()))
        // The article is bound only when the current tracker is a VideoPlayTracker, but the source
        // is set on any tracker.
        video_event_tracker?.setSource(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        val groupId = event.groupId
        val model = videoSection2.isCanShowSet().value
        // The double-tap guide appears only for an unlike event on this card's current media.
        // Events for other cards, and like events, are ignored.
        if (model != null && groupId == model.mediaId && event is BuzzEvent.LikeEvent && !event.isLiked) {
            val guideService = ClassRegistry.getOrNull(ImmersiveGuideService::class.java, 552, 2)
            if (guideService != null) {
                guideService.showGuide(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK, videoView)
            }
        }
    }

    public override fun onPlayParamsNotFound(e: PlayParamsNotFoundException) {
        // While the player is still playable, the error goes to the dispatcher. Otherwise, after
        // one second, the toast is shown and urlErrorAction runs, not paramsErrorAction.
        if (VideoPlaybackController.of(this).isPlayable()) {
            actionDispatcher.dispatch(VideoErrorEvent(Error(e)))
        } else {
            handler?.postDelayed({
                ToastUtils.showMessage(hostContext.resources.getString(R.string.ny), Toast.LENGTH_LONG)
                urlErrorAction?.invoke()
            }, 1000L)
        }
    }

    override fun handlePlayRequest(data: VideoCoverModel): Boolean {
        // The base result is ignored. The return value comes only from whether the article has a
        // video.
        super.handlePlayRequest(data)
        video_event_tracker?.reportMute(isMuted, null)
        // onPause clears this tag again.
        ImmersiveStateHolder.sourceTag = "manual_swipe"
        val article = data.article
        if (article != null && article.video != null) {
            // The comment action fires once per group id: markHandled keeps later play requests
            // for the same item from dispatching it again.
            if (!InteractionBarHelper.isHandled(data.article?.groupId!!)) {
                actionDispatcher.dispatch(
                    ArticleCommentAction(
                        data.article?.groupId!!,
                        InteractionBarHelper.getCurrentState().getId()
                    )
                )
                InteractionBarHelper.markHandled(data.article?.groupId!!)
            }

            return true
        }
        // An item without an article or video is skipped by scrolling onward, and false is
        // returned.
        layerController?.scrollToNext()
        return false
    }

    public override fun onPlayUrlNotFound(e: PlayUrlNotFoundException) {
        // Same split as onPlayParamsNotFound: playable players get an error event, and the rest
        // get a delayed toast followed by urlErrorAction.
        if (VideoPlaybackController.of(this).isPlayable()) {
            actionDispatcher.dispatch(VideoErrorEvent(Error(e)))
        } else {
            handler?.postDelayed({
                ToastUtils.showMessage(hostContext.resources.getString(R.string.ny), Toast.LENGTH_LONG)
                urlErrorAction?.invoke()
            }, 1000L)
        }
    }

    open fun showVideoLayer(data: VideoCoverModel, width: Int, height: Int) {
        val layerConfig = data.create(
            width to height,
            calculateHeight(width, height, defaultWidth) to mediaViewHeight,
            defaultWidth to mediaViewHeight,
            ColorDrawable(BuzzImmersiveActivity.defaultBackgroundColor()),
            true
        )
        // If create returns null, nothing is dispatched and only an error is logged, so the layer
        // stays unshown.
        if (layerConfig != null) {
            actionDispatcher.dispatch(VideoPlayStartEvent(layerConfig))
        } else {
            CoreUtils.logger.error("articleModel is null when init video layer.")
        }
    }
}
