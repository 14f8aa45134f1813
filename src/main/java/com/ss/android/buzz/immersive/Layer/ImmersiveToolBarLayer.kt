/*
 * Drives the controls overlaid on an immersive video player. It inflates a toolbar layout into the
 * media view root and wires the play/pause, seek bar, resolution picker and fullscreen controls.
 * It also reacts to player events such as buffering, prepared, progress, bitrate change,
 * completion, taps and gestures. Mutable flags such as isDataBound, isSuppressed, isVisibleToUser,
 * wasPlaying and isToolbarVisible link page selection, attach/detach, the comment card and toolbar
 * auto-hide. createView must run first, then bindData supplies the article and bitrate source, and
 * onDestroy undoes the EventBus and global dispatcher registrations that createView made.
 * Double-tap likes go through the dark action bar presenter or an EventBus post, with an optional
 * floating like animation.
 */
package com.ss.android.buzz.immersive.Layer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.ss.com.uilanguage.UiLanguageManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.android.common.video.bitrate.IBitrateEntranceService
import com.bytedance.i18n.android.common.video.bitrate.event.ChangeResolutionEvent
import com.bytedance.i18n.android.common.video.bitrate.monitor.BitrateMonitor
import com.bytedance.i18n.android.common.video.bitrate.selector.BitRateSelectorFactory
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.settings.config.DoubleTapLikeConfig
import com.bytedance.i18n.android.feed.settings.like.LikeAnimConfig
import com.bytedance.i18n.business.gate.ILikeGateService
import com.bytedance.i18n.business.guide.service.IImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.video.facade.service.download.IVideoDownloadService
import com.bytedance.i18n.business.video.facade.service.resolution.IResolutionService
import com.bytedance.i18n.business.video.facade.service.settings.IVideoSettingsService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.networkspeed.NetworkSpeedRecorder
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcherHub
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContext
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.device.ScreenUtils
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReusedViewInflater as GlobalReuseInflater
import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice
import com.ss.android.application.article.share.util.ShareUtils
import com.ss.android.application.article.video.api.IDownloadCallback
import com.ss.android.application.article.video.bitrate.IBitRate
import com.ss.android.application.article.video.bitrate.IBitRateProvider
import com.ss.android.application.article.video.view.BitrateChoiceView
import com.ss.android.application.service.IEventParamService
import com.ss.android.buzz.article.event.ArticleEventHelper
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.ISlideControl
import com.ss.android.buzz.card.CardStageChecker
import com.ss.android.buzz.card.comment.CommentCardHelper
import com.ss.android.buzz.card.comment.event.legacy.CommentWriteEvent
import com.ss.android.buzz.comment.action.LikeConfirmAction
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.ArticleLikeEvent
import com.ss.android.buzz.eventbus.HideCardEvent
import com.ss.android.buzz.eventbus.comment.CommentClickEvent
import com.ss.android.buzz.eventbus.comment.CommentCloseEvent
import com.ss.android.buzz.feed.getCardActionDispatcher
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.ImmersiveOptimizeConfig
import com.ss.android.buzz.immersive.event.BitrateDegradeEvent
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.immersive.event.MultiLikeEvent
import com.ss.android.buzz.immersive.event.VideoPauseReporter
import com.ss.android.buzz.immersive.like.LikeAnimationHelper
import com.ss.android.buzz.immersive.presenter.BuzzActionBarPresenter
import com.ss.android.buzz.immersive.runWhenImmersive
import com.ss.android.buzz.immersive.video.event.VideoLegacyEventParamUtil
import com.ss.android.buzz.immersive.video.event.legacy.DefinitionChangeEvent
import com.ss.android.buzz.immersive.video.event.legacy.ResolutionCountEvent
import com.ss.android.buzz.immersive.video.event.legacy.VideoSeekEvent
import com.ss.android.buzz.immersive.video.event.legacy.VideoSeekParam
import com.ss.android.buzz.immersive.view.BuzzDarkActionBarView
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.service.IPolarisService
import com.ss.android.buzz.section.action.BaseSectionAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.MediaAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.action.SuppressAction
import com.ss.android.buzz.section.interactionbar.BaseActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.view.VideoPlayEvent
import com.ss.android.buzz.service.IVideoBufferRecorder
import com.ss.android.buzz.toolbar.ToolbarDismissConfig
import com.ss.android.buzz.util.extensions.toBuzzActionBarModel
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.VideoModelUtils
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AbsLegacyEvent
import com.ss.android.framework.statistic.asyncevent.AbsV3Event
import com.ss.android.framework.statistic.asyncevent.EventReporter
import com.ss.android.framework.statistic.asyncevent.IEventParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ViewVisibilityUtils
import com.ss.android.uilib.stub.ViewStubUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.SystemUiUtils
import com.ss.android.uilib.utils.UIUtils
import com.ss.ttvideoframework.api.PageSelectedEvent
import com.ss.ttvideoframework.api.PageUnselectedEvent
import com.ss.ttvideoframework.api.event.dispatchEvent
import com.ss.ttvideoframework.api.event.observeEvent
import com.ss.ttvideoframework.api.layer.BaseVideoLayer
import com.ss.ttvideoframework.events.PlayerEventTypes
import java.util.LinkedList
import java.util.Queue
import java.util.Random
import kotlin.math.max
import kotlin.math.tan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * isLikeEnabled gates showLikeAt, isSmallScreenAllowed decides whether enterFullscreen shows the
 * dark action bar, and isAutoPlayEnabled gates registerGestureListeners, so without it tap,
 * double-tap and gesture observers are never attached. The class implements WeakHandler.IHandler
 * so that the delayed toolbar-dismiss message comes back to handleMsg.
 */
open class ImmersiveToolBarLayer(
        val mEventParamHelper: EventParamHelper,
        var isLikeEnabled: Boolean,
        private val isSmallScreenAllowed: Boolean,
        val isAutoPlayEnabled: Boolean) : BaseVideoLayer(), WeakHandler.IHandler {

    private val logTag = "ImmersiveToolBarLayer"
    /**
     * Reused as the output array for allLayout.getLocationOnScreen, so raw screen tap coordinates
     * can be turned into allLayout-relative ones. Every read follows a fresh getLocationOnScreen
     * call, so the initial values are never used.
     */
    val location = intArrayOf(10, 10)
    /**
     * What-code of the delayed message posted by autoDismissToolbar and matched in handleMsg;
     * removeDismissMessages cancels pending messages by this code.
     */
    val MSG_DISMISS_TOOLBAR = 1001
    /**
     * Milliseconds before a shown toolbar hides itself: setToolbarVisible(true) hides it again
     * about 3000 ms later, unless it is locked or rescheduled first.
     */
    val dismissDelay = 3000

    private var percentScale = 0f
    var gestureSeekOffset = 0
    open val ignoreCommentClick: Boolean = false
    var context: Context? = null
        private set
    private var bitrateChoiceView: BitrateChoiceView? = null
    private lateinit var contentView: ViewGroup
    private var isVideoPrepared = false
    private var canResumeReadTask = true
    /**
     * Last progress reported by the player, kept so that refreshProgressDisplay can redraw the
     * labels after updateProgress skipped them while the toolbar was hidden.
     */
    private var currentTime: Long = 0
    private var duration: Long = 0
    /**
     * Double-tap event held back while the like gate is unpassed; commentListener draws the like
     * there when LikeConfirmAction arrives, then clears it.
     */
    private var lastTouchEvent: MotionEvent? = null
    private val feedLocalSettings: IFeedLocalSettings = SettingsManager.obtainLocal(IFeedLocalSettings::class)
    /**
     * False only between onSeekStart and onSeekStop, so togglePlayback ignores play/pause taps
     * while the seek bar is being dragged.
     */
    private var isPlayerReady = true
    /**
     * Resolution-change counters: onChangeResolution increments one of them, and
     * reportResolutionCounts sends and zeroes both right away. Each report therefore carries 1 in
     * one counter and 0 in the other.
     */
    private var autoCount = 0
    private var manualCount = 0
    private val sharePosition: ActionPosition = EventDefine.SharePositionV1.BUZZ_VIDEO_FULLSCREEN
    var feedItem: VideoCoverModel? = null
        private set
    /**
     * Assigned only in setupActionBar, and only when the article converts to a model; reading it
     * before that throws because it is lateinit.
     */
    private lateinit var buildBzFeedActionModel: BuzzActionBarModel
    private var videoWidth = 0
    private var videoHeight = 0
    var isDataBound = false
    /**
     * Starts at 2 and becomes 1 while the seek bar is dragged. On buffer start any value other
     * than 1 collapses to 0, and resetState restores 2. The value is passed as-is to
     * player.setPlaybackRate and BitrateMonitor.
     */
    var screenMode = 2
    private var isAdjustingGesture = false
    private var isGestureSeeking = false
    private var gestureSeekProgress = 0f
    private var isGestureHandled = false
    private var isGestureListenerRegistered = false
    /**
     * Pool of ImageViews whose like animation finished, reused by showLikeAt; animateLike returns
     * a view to it only while it holds fewer than maxLikeViewCount (3).
     */
    private val mLikeViews: Queue<ImageView> = LinkedList()
    /**
     * -1 until createView converts 72dp and 79dp to pixels; showLikeAt uses them for the like view
     * size and to centre it above the tap.
     */
    private var likeViewHeight = -1
    private var likeViewWidth = -1
    private val random = Random()
    private val maxLikeViewCount = 3
    /**
     * Created lazily once from likeDrawableRes; only freshly built like views get it set, because
     * pooled views already carry it.
     */
    private var likeDrawable: Drawable? = null
    open val likeDrawableRes: Int = R.drawable.a1i
    private val likeIconAltRes = R.drawable.a1g
    private var currentBitrate: IBitRate? = null
    private var bitrateProvider: IBitRateProvider? = null
    /**
     * Delivers MSG_DISMISS_TOOLBAR back to handleMsg after dismissDelay.
     */
    val handler = WeakHandler(this)
    /**
     * Debounce flag for comment clicks: set on a click and cleared by a runnable posted 500 ms
     * later.
     */
    var isCommentClickLocked = false
    /**
     * Rotation-to-fullscreen setting saved in onPageUnselected and restored in onPageSelected;
     * null before the first unselect, in which case rotation is restored as disabled.
     */
    private var wasRotateEnabled: Boolean? = null
    var isUserPaused = false
        private set
    /**
     * Outcome of the last automatic resolution change, set by onChangeResolution to INELIGIBLE
     * when no switch happens and to IMMEDIATELY when it drops to a lower bitrate.
     */
    var degradeChoice: BitRateAutoDegradeChoice = BitRateAutoDegradeChoice.DEFAULT
    var isVisibleToUser = true
        private set
    /**
     * Playing state captured on page unselect, on detach while visible, or on SuppressAction.
     * onAttach and the MediaAction observer resume playback only when it is true.
     */
    var wasPlaying = false
    /**
     * While true, pauseVideo and onDetach do nothing. SuppressAction sets it; MediaAction,
     * onPageSelected, onAttach and resetState clear it.
     */
    private var isSuppressed = false
    var isInBackground = false
    /**
     * Makes setupActionBar a one-time step per bound item; resetState clears it so the next item
     * sets the bar up again.
     */
    private var isActionBarSetup = false
    /**
     * Captured when a comment card opens, so that closing it resumes playback only if the video
     * was playing.
     */
    private var wasPlayingBeforeComment = false

    /**
     * These views are resolved in createView or bindViews; accessing one before then throws
     * because they are lateinit.
     */
    lateinit var allLayout: ViewGroup
    lateinit var toolbar_relative: ConstraintLayout
    lateinit var pause_video: ImageView
    lateinit var time_current: TextView
    lateinit var video_seekbar: SeekBar
    lateinit var time_remain: TextView
    lateinit var resolution_txt: TextView
    lateinit var fullscreen_btn: ImageView
    lateinit var bottom_bar_container: LinearLayout
    private lateinit var bottomBar: LinearLayout
    var fullscreenTitleLayout: LinearLayout? = null
        private set
    private var darkActionBar: BuzzDarkActionBarView? = null
    private var FullscreenTitleText: TextView? = null
    private var fullscreenBack: ImageView? = null
    var isToolbarVisible = false
    /**
     * While true, autoDismissToolbar schedules nothing, so the toolbar stays up. enterFullscreen
     * sets it; exitFullscreen and completion clear it.
     */
    var isToolbarLocked = false
    private var warningContainer: View? = null
    private var voiceIcon: View? = null
    private var voiceProgressBar: View? = null
    /**
     * Seek bar position, which computeSeekPosition treats as a percentage of the duration.
     */
    var seekProgress = 0
    /**
     * True from onSeekStart to onSeekStop; during that time updateProgress leaves the labels and
     * the bar alone so they do not fight the user's drag.
     */
    var isSeeking = false
        private set

    /**
     * Built on first access, which also creates the dark action bar through getDarkActionBar.
     * Under BuzzImmersiveVerticalActivity no bar is created, so this becomes null and stays null,
     * because lazy caches the null result too.
     */
    private val actionBarPresenter: IBuzzActionBarContract.IPresenter? by lazy {
        val actionBarParams = BuzzActionBarParams(BuzzActionBarPosition.VIDEO_FULLSCREEN, true,
                sharePosition, UiLanguageManager.getLanguage())
        val actionBarView = getDarkActionBar()
        if (actionBarView != null) {
            BuzzActionBarPresenter(
                    actionBarView,
                    actionBarParams,
                    mEventParamHelper,
                    actionBarView.getCardActionDispatcher(),
                    null
            )
        } else {
            null
        }
    }

    /**
     * Card-dispatcher consumer: an ImmersiveAction with isPlay resumes through resetToPlayIcon,
     * and any other ImmersiveAction pauses.
     */
    private val videoControlListener = object : ActionConsumer<ImmersiveAction> {
        override fun consume(action: ImmersiveAction) {
            if (action.isPlay) {
                resetToPlayIcon()
            } else {
                pauseVideo()
            }
        }
    }

    private val commentActionListener = object : ActionConsumer<CommentAction> {
        override fun consume(action: CommentAction) {
            createCommentAction()
        }
    }

    // Shows the like animation that was deferred at the last double tap.
    private val commentListener = object : ActionConsumer<LikeConfirmAction> {
        override fun consume(action: LikeConfirmAction) {
            val event = lastTouchEvent
            // Only the latest deferred tap is kept, and clearing it after drawing makes a repeated
            // confirmation a no-op.
            if (event != null) {
                allLayout.getLocationOnScreen(location)
                showLikeAt(event.rawX - location[0], event.rawY - location[1])
                lastTouchEvent = null
            }
        }
    }

    /**
     * Registered by setupActionBar for DownloadAction, CommentAction and ShareAction from the dark
     * action bar, and routed to handleActionEvent.
     */
    private val actionListener = object : ActionConsumer<BaseSectionAction> {
        override fun consume(action: BaseSectionAction) {
            handleActionEvent(action)
        }
    }

    /**
     * Overridable layout; its root must be a RelativeLayout, because createView casts it, and it
     * must contain the ids looked up in createView and bindViews.
     */
    open fun getLayoutId(): Int {
        return R.layout.feed_simple_toolbar_layout_add_padding_opt
    }

    /**
     * Hook run at the end of createView, after every view, listener and player observer is in
     * place.
     */
    open fun onViewReady() {}

    /**
     * Hook run from onVideoCommentCloseEvent, only while data is bound and the page is visible.
     */
    open fun onCommentClosed() {}

    /**
     * Always returns null: the inflated layout is attached directly to the media view root
     * instead. For a non-Activity context it stops right after setting context and registering on
     * EventBus, so the lateinit views stay uninitialised.
     */
    override fun createView(context: Context): View? {
        this.context = context
        // Paired with the unregister in onDestroy, which the @Subscribe handlers below depend on.
        EventBus.getDefault().register(this)
        if (context !is Activity) {
            return null
        }
        // Global consumer for the like confirmation; onDestroy removes it with the same listener
        // instance.
        ActionDispatcherHub.globalDispatcher().registerConsumer(LikeConfirmAction::class.java, commentListener)

        // These two observers are tied to the lifecycle owner and are skipped entirely when the
        // media view tool has none.
        mediaViewTool.getLifeCycleOwner()?.let { lifeCycleOwner ->
            ActionDispatcherHub.observe(lifeCycleOwner, MediaAction::class.java) {
                runIfSuppressed {
                    isSuppressed = false
                    if (wasPlaying) {
                        resetToPlayIcon()
                    }
                }
            }
            // Records whether playback was running, then suppresses, so pauseVideo and onDetach
            // become no-ops until a MediaAction arrives.
            ActionDispatcherHub.observe(lifeCycleOwner, SuppressAction::class.java) {
                wasPlaying = player.isPlaying()
                isSuppressed = true
            }
        }

        // The activity's content root: enterFullscreen hides its children and hands it to the
        // media view tool as the fullscreen container, and exitFullscreen shows the children
        // again.
        contentView = context.findViewById<View>(android.R.id.content) as ViewGroup
        // Cast to RelativeLayout so that like views and the bitrate panel can be added with
        // RelativeLayout params.
        allLayout = GlobalReuseInflater.inflate(context, getLayoutId()) as RelativeLayout
        val mediaViewRootLayout = mediaViewTool.getMediaViewRootLayout()
        mediaViewRootLayout.addView(allLayout)

        // Registered on the media root's card dispatcher, so play/pause and comment actions
        // dispatched for this card reach this layer.
        mediaViewRootLayout.getCardActionDispatcher().apply {
            registerConsumer(ImmersiveAction::class.java, videoControlListener)
            registerConsumer(CommentAction::class.java, commentActionListener)
        }

        // At a density of 3, 72dp gives 216 px of height and 79dp gives 237 px of width for each
        // like view.
        likeViewHeight = UIUtils.dip2Px(context, 72f).toInt()
        likeViewWidth = UIUtils.dip2Px(context, 79f).toInt()
        // 100 divided by the screen width in pixels; for example, a 1080 px wide screen gives
        // about 0.0926.
        percentScale = 100f / ScreenUtils.getScreenWidth(context)
        toolbar_relative = allLayout.findViewById(R.id.toolbar_relative)
        pause_video = allLayout.findViewById(R.id.pause_video)
        resolution_txt = allLayout.findViewById(R.id.bitrate_icon)
        fullscreen_btn = allLayout.findViewById(R.id.fullscreen_btn)
        fullscreenBack = allLayout.findViewById(R.id.video_fullscreen_back)
        fullscreenTitleLayout = allLayout.findViewById(R.id.video_fullscreen_title_layout)
        FullscreenTitleText = allLayout.findViewById(R.id.video_fullscreen_title)
        bottomBar = allLayout.findViewById(R.id.bottom_bar)
        warningContainer = allLayout.findViewById(R.id.immersive_warning_container)
        voiceIcon = allLayout.findViewById(R.id.voice_icon)
        voiceProgressBar = allLayout.findViewById(R.id.voice_progressbar)
        // Must run before the seek bar listener below and before any createActionBar call, since
        // both use views that only bindViews assigns.
        bindViews()
        pause_video.setOnClickListener { togglePlayback() }
        fullscreenBack?.setOnClickListener { toggleFullscreen() }
        toolbar_relative.setBackgroundColor(ContextCompat.getColor(AppContext.get().application(), R.color.j_))
        // The resolution label is shown only when the bitrate entrance service reports itself
        // enabled.
        if (ClassRegistry.require(IBitrateEntranceService::class.java, 587, 2).isEnabled()) {
            resolution_txt.visibility = View.VISIBLE
        } else {
            resolution_txt.visibility = View.GONE
        }

        video_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress when the drag began, compared with the final progress in onSeekStop to
            // label the seek Forward or Backward.
            private var startProgress = 0

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onSeekStop(seekBar, startProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startProgress = seekBar.progress
                onSeekStart(seekBar)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Outside a drag, every change updates the label, including changes set by code;
                // during a drag, only user changes do. Example: progress 25 with a 200000 ms
                // duration shows the time for 50000 ms.
                if (!isSeeking || fromUser) {
                    seekProgress = progress
                    time_current.text = CoreUtils.timeUtils.formatTime(computeSeekPosition(seekProgress))
                }
                if (fromUser) {
                    // A user drag re-shows the toolbar, which also restarts its dismiss timer
                    // through setToolbarVisible.
                    setToolbarVisible(true)
                }
            }
        })
        fullscreen_btn.setOnClickListener {
            // Marks this fullscreen change as manual; onAutoFullscreenChanged writes 1 for
            // rotation-driven changes.
            mEventParamHelper.putParam("is_auto_fullscreen", 0)
            toggleFullscreen()
        }
        resolution_txt.setOnClickListener { showBitrateChoice() }
        warningContainer?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        setVoiceIconsVisible(false)

        observeEvent(PlayerEventTypes.bufferStart()) {
            // Any mode except the drag value 1 collapses to 0, so after the first buffer the
            // initial 2 is gone. Both the monitor calls are keyed by this layer's toString().
            if (screenMode != 1) {
                screenMode = 0
            }
            player.setPlaybackRate(screenMode)
            BitrateMonitor.onBufferStart(toString(), screenMode, currentBitrate)
        }
        observeEvent(PlayerEventTypes.bufferEnd()) {
            player.setRenderMode(0)
            BitrateMonitor.onBufferEnd(toString(), screenMode, currentBitrate)
            // Stores the buffer end time in the shared buffer recorder.
            ClassRegistry.require(IVideoBufferRecorder::class.java, 581, 2)
                    .setLastBufferEndTime(System.currentTimeMillis())
        }
        observeEvent(PlayerEventTypes.prepared()) {
            isVideoPrepared = true
            // Guarded by a flag inside, so repeated prepared events do not add duplicate gesture
            // observers.
            registerGestureListeners()
            updateResolutionText()
            time_remain.text = CoreUtils.timeUtils.formatTime(player.getDuration().toLong())
            BitrateMonitor.reset()
            // The warning is shown only while the toolbar is hidden, so the two do not appear
            // together.
            if (!isToolbarVisible) {
                updateWarning(true)
            }
        }
        observeEvent(PlayerEventTypes.progressUpdate()) { data ->
            val progress = data as? Pair<*, *>
            if (progress != null) {
                updateProgress(progress.first as Long, progress.second as Long)
            }
        }
        observeEvent(PlayerEventTypes.bitrateChanged()) { updateResolutionText() }
        observeEvent(PlayerEventTypes.completion()) {
            BitrateMonitor.reset()
            // Hides the toolbar at the end unless player.isSeeking() is true, and clears the lock
            // first so it stays hidden. The read task then stays blocked until the next bindData.
            if (toolbar_relative.visibility == View.VISIBLE && !player.isSeeking()) {
                isToolbarLocked = false
                setToolbarVisible(false)
            }
            canResumeReadTask = false
        }
        observeEvent(PlayerEventTypes.backPressed()) {
            // Same test as onBackPressed: back toggles fullscreen only while player.isSeeking() is
            // true.
            if (player.isSeeking()) {
                toggleFullscreen()
            }
        }

        onViewReady()
        return null
    }

    /**
     * Also turns off page sliding, so the drag does not swipe to another item, and blocks
     * togglePlayback until onSeekStop.
     */
    open fun onSeekStart(seekBar: SeekBar) {
        isSeeking = true
        screenMode = 1
        (context as? ISlideControl)?.setSlideEnabled(false)
        isPlayerReady = false
    }

    open fun onSeekStop(bar: SeekBar?, startProgress: Int) {
        isSeeking = false
        // Seeks to seekProgress, which the listener kept current during the drag. Example:
        // progress 40 of a 150000 ms video seeks to 60000 ms.
        if (bar != null) {
            player.seekTo(computeSeekPosition(seekProgress).toInt())
        }
        // Equal start and end progress counts as Backward; for example, releasing at 30 after
        // starting at 30 reports Backward.
        val direction = if ((bar?.progress ?: 0) > startProgress) "Forward" else "Backward"
        sendVideoEvent(VideoSeekEvent(), player.isSeeking(), direction, false)
        (context as? ISlideControl)?.setSlideEnabled(true)
        isPlayerReady = true
    }

    /**
     * 根据feed对象来进行数据绑定
     */
    fun bindData(data: VideoCoverModel, bitRate: IBitRate?, bitrateProvider: IBitRateProvider) {
        // Must follow createView because it writes to pause_video. isDataBound gates most event
        // handlers below. A missing article or video size leaves width and height at 0, which
        // toggleFullscreen treats as vertical because 0 <= 0.
        isDataBound = true
        canResumeReadTask = true
        pause_video.setImageResource(R.drawable.kr)
        feedItem = data
        currentBitrate = bitRate
        this.bitrateProvider = bitrateProvider
        FullscreenTitleText?.text = data.article?.title
        videoWidth = data.article?.video?.width ?: 0
        videoHeight = data.article?.video?.height ?: 0
    }

    private fun handleActionEvent(action: BaseSectionAction) {
        // Share pauses playback only when ShareUtils does not treat the context as an inline
        // share.
        if (action is DownloadAction) {
            handleDownloadAction()
        } else if (action is CommentAction) {
            createCommentAction()
        } else if (action is ShareAction && !ShareUtils.isInlineShare(context)) {
            pauseVideo()
        }
    }

    fun showCompletionToast(key: String, current: Int, total: Int, position: VideoCoreModel.Position?) {
        val article = feedItem?.article ?: return
        // Shows the toast only for this article's video key and at 100 percent or more. Example:
        // current 50 of total 100 gives 50, so no toast. With total 0 and a positive current, the
        // float division gives Infinity, which toInt turns into Int.MAX_VALUE, so the toast shows.
        if (StringUtils.equal(VideoModelUtils.getVideoKey(article), key) &&
                (current * 1.0f / total * 100).toInt() >= 100) {
            val activity = ActivityStack.topActivity()
            if (activity is FragmentActivity) {
                ToastUtils.show(R.string.nj, 0)
            }
        }
    }

    private fun handleMultiClick(data: Any?) {
        // Needs a Pair whose first element is a MotionEvent. Unlike the double-tap path, this
        // draws the like at once without checking the like gate.
        val pair = data as? Pair<*, *> ?: return
        allLayout.getLocationOnScreen(location)
        showLikeAt((pair.first as MotionEvent).rawX - location[0], (pair.first as MotionEvent).rawY - location[1])
        handleDoubleTapLike()
    }

    fun switchPlaybackUrl(url: String) {
        try {
            player?.let { videoPlayer ->
                val currentPlaybackTime = videoPlayer.getCurrentPlaybackTime()
                videoPlayer.stop()
                videoPlayer.setDataSource(url)
                videoPlayer.setStartTime(currentPlaybackTime)
                resetToPlayIcon()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Showing the toolbar also reschedules the dismiss message. Hiding it does not cancel that
     * message; a pending one just hides the toolbar again.
     */
    open fun setToolbarVisible(visible: Boolean) {
        isToolbarVisible = visible
        if (visible) {
            autoDismissToolbar()
        }
        toolbar_relative.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onPageSelected(event: PageSelectedEvent?) {
        // Restores the rotation setting saved on unselect and replays onAttach, which resumes
        // playback when it was playing before.
        isVisibleToUser = true
        isSuppressed = false
        if (isDataBound) {
            mediaViewTool.setRotateToFullScreenEnable(wasRotateEnabled ?: false)
            context?.let { onAttach(it) }
        }
    }

    override fun onPageUnselected(event: PageUnselectedEvent?) {
        isVisibleToUser = false
        // Skipped while in the background, because onDetach has already recorded wasPlaying and
        // paused.
        if (isDataBound && !isInBackground) {
            wasPlaying = player.isPlaying()
            wasRotateEnabled = mediaViewTool.getRotateToFullScreenEnable()
            mediaViewTool.setRotateToFullScreenEnable(false)
            hideToolbar()
            if (context != null) {
                pauseVideo()
            }
        }
    }

    /**
     * When the optimize config is on, the labels and bar are redrawn only while the toolbar is
     * visible. The stored currentTime and duration let refreshProgressDisplay catch up later.
     */
    open fun updateProgress(current: Long, duration: Long) {
        currentTime = current
        this.duration = duration
        if (time_current != null && !isSeeking) {
            invokeWhenVisible {
                time_current.text = CoreUtils.timeUtils.formatTime(current)
                time_remain.text = CoreUtils.timeUtils.formatTime(duration)
            }
        }
        if (video_seekbar != null && !isSeeking) {
            invokeWhenVisible {
                video_seekbar.progress = CoreUtils.timeUtils.getProgress(current, duration)
            }
        }
    }

    /**
     * Fills the legacy seek parameters only when an item is bound, then adds v3 parameters on top.
     * With a null event, nothing is sent.
     */
    private fun sendVideoEvent(event: AbsLegacyEvent?, isFullscreen: Boolean, direction: String, isGesture: Boolean) {
        val seekParam = VideoSeekParam()
        val item = feedItem
        if (item != null) {
            seekParam.combine(buildVideoEventParam(item))
            seekParam.direction = direction
            seekParam.mVideoPlayMode = if (isFullscreen) "Fullscreen" else "Normal"
            seekParam.by = if (isGesture) "Gesture Recognizer" else "Play Control"
        }
        event?.combineEvent(seekParam)
        val helper = mEventParamHelper
        var v3Event: AbsV3Event? = null
        val data = VideoLegacyEventParamUtil.getVideoPlayParam(helper, null)
        data["is_fullscreen"] = if (isFullscreen) "1" else "0"
        data["seek_type"] = if (isGesture) "gesture_recognizer" else "play_control"
        // The key is "direction" for a VideoSeekEvent and "volume" otherwise, and the value is
        // lowercased, for example "Forward" becomes "forward".
        data[if (event is VideoSeekEvent) "direction" else "volume"] = direction.toLowerCase()
        data["video_player_type"] = 1
        data["video_cache_size"] = ClassRegistry.require(IVideoSettingsService::class.java, 546, 2).getVideoCacheSize()
        if (event != null) {
            v3Event = event.toV3(helper)
        }
        v3Event?.addParams(data)
        if (v3Event != null) {
            EventReporter.send(context, v3Event)
        }
    }

    /**
     * Runs the action only when not suppressed; this is the gate behind pauseVideo and onDetach.
     */
    private fun invokeUnlessSuppressed(action: () -> Unit) {
        if (isSuppressed) {
            return
        }
        action()
    }

    /**
     * The inverse gate, used only by the MediaAction observer to undo a suppression.
     */
    private fun runIfSuppressed(action: () -> Unit) {
        if (isSuppressed) {
            action()
        }
    }

    /**
     * With ImmersiveOptimizeConfig on, UI updates are skipped while the toolbar is hidden; with it
     * off, they always run.
     */
    private fun invokeWhenVisible(action: () -> Unit) {
        if (ImmersiveOptimizeConfig.isEnabled()) {
            if (isToolbarVisible) {
                action()
            }
        } else {
            action()
        }
    }

    open fun openCommentCard(event: CommentClickEvent, isShowKeyboard: Boolean) {
        // Does nothing unless the context is a BuzzAbsActivity and an article is bound.
        val activity = context as? BuzzAbsActivity ?: return
        val article = feedItem?.article ?: return
        CommentCardHelper.showCommentCard(activity, article, isShowKeyboard,
                position = "vertical_immersive", helper = mEventParamHelper) { bundle: Bundle? ->
            if (event.callback != null && bundle != null) {
                val param = LinkedHashMap<String, Any>()
                ArticleEventHelper.fillDetailSource(mEventParamHelper, param)
                val jsonObj = JSONObject(param as Map<*, *>)
                bundle.putInt("list_type", 15)
                bundle.putString("detail_source", jsonObj.toString())
                bundle.putString("detail_view", event.detailView)
                event.callback.onResult(bundle)
            }
        }
    }

    fun removeDismissMessages() {
        handler.removeMessages(MSG_DISMISS_TOOLBAR)
    }

    open fun hideToolbar() {
        setToolbarVisible(false)
    }

    fun refreshProgressDisplay() {
        runWhenImmersive {
            time_current.text = CoreUtils.timeUtils.formatTime(currentTime)
            video_seekbar.progress = CoreUtils.timeUtils.getProgress(currentTime, duration)
        }
    }

    /**
     * No-op while suppressed; otherwise calls player.stop and switches the button image.
     */
    fun pauseVideo() {
        invokeUnlessSuppressed {
            player.stop()
            pause_video.setImageResource(R.drawable.kt)
        }
    }

    open fun hideWarning() {
        updateWarning(false)
    }

    // When true, the like animation waits for the confirmation action.
    private fun checkDoubleTapEnabled(): Boolean {
        val isDirectLike = DoubleTapLikeConfig.isDirectLike()
        // True only when the like gate has not passed and direct like is off. If the gate has
        // passed, this returns false and the like is drawn right away.
        return !ClassRegistry.require(ILikeGateService::class.java, 299, 1).isPassed() && !isDirectLike
    }

    fun resetToPlayIcon() {
        // Used for every resume path (comment close, page return, MediaAction, bitrate switch):
        // calls player.pause2 and sets the button image that bindData also sets.
        player.pause2()
        pause_video.setImageResource(R.drawable.kr)
    }

    open fun toggleToolbar() {
        // Always removes any open bitrate panel first, so a tap on the video closes it.
        hideBitrateChoice()
        if (isToolbarVisible) {
            setToolbarVisible(false)
        } else {
            setToolbarVisible(true)
        }
    }

    override fun onBackPressed(): Boolean {
        // Consumes back only while player.isSeeking() is true, toggling fullscreen instead of
        // letting the activity handle it.
        if (player.isSeeking()) {
            toggleFullscreen()
            return true
        }
        return false
    }

    private fun reportResolutionCounts() {
        val event = ResolutionCountEvent()
        // Sends the current counts, then zeroes them, so every report covers only the changes
        // since the previous one.
        event.addParams(VideoLegacyEventParamUtil.getVideoPlayParam(mEventParamHelper, null))
        event.mManualCount = manualCount
        event.mAutoCount = autoCount
        EventReporter.send(context, event)
        manualCount = 0
        autoCount = 0
    }

    private fun setupDoubleTapListeners() {
        // The double-tap and multi-tap observers are added only when the feed setting enables
        // double-click dig.
        if (!SettingsManager.obtain(IFeedSettings::class).enableDoubleClickDig()) {
            return
        }
        observeEvent(PlayerEventTypes.doubleClick()) { data ->
            setupActionBar()
            mEventParamHelper.putParam("like_by", "double_click")
            EventReporter.send(MultiLikeEvent(mEventParamHelper))
            val event = data as? MotionEvent
            if (event != null) {
                // With the gate still closed, the tap is kept for commentListener; otherwise any
                // stale kept tap is dropped and the like is drawn now.
                if (checkDoubleTapEnabled()) {
                    lastTouchEvent = event
                } else {
                    lastTouchEvent = null
                    allLayout.getLocationOnScreen(location)
                    showLikeAt(event.rawX - location[0], event.rawY - location[1])
                }
            }
            handleDoubleTapLike()
        }
        observeEvent(PlayerEventTypes.multiClick()) { data -> handleMultiClick(data) }
    }

    private fun updateResolutionText() {
        val resolutionHelper = ClassRegistry.require(IResolutionService::class.java, 541, 2).getResolutionHelper()
        // Appends "P" to the helper's resolution, for example 720 becomes "720P".
        resolution_txt.text = resolutionHelper.getResolution(currentBitrate).toString() + "P"
    }

    private fun toggleFullscreen() {
        setupActionBar()
        val isFullScreen = player.isSeeking()
        if (isFullScreen) {
            // Orientation comes from the bound size: 1080x1920 gives vertical (true), 1920x1080
            // gives false.
            exitFullscreen(videoWidth <= videoHeight)
        } else {
            enterFullscreen(videoWidth <= videoHeight)
        }
    }

    fun getDarkActionBar(): BuzzDarkActionBarView? {
        // Creates the bar once and never under BuzzImmersiveVerticalActivity. With no context it
        // falls back to the application context; creation also needs bindViews to have run.
        val cont = context ?: AppContext.get().application()
        if (darkActionBar == null && context !is BuzzImmersiveVerticalActivity) {
            darkActionBar = createActionBar(cont)
        }
        return darkActionBar
    }

    /**
     * Clears per-item state so the layer can be bound to another item, and leaves fullscreen,
     * which is always exited as non-vertical here.
     */
    fun resetState() {
        isSuppressed = false
        wasPlaying = false
        isDataBound = false
        isVideoPrepared = false
        video_seekbar.progress = 0
        isActionBarSetup = false
        screenMode = 2
        setToolbarVisible(false)
        if (player.isSeeking()) {
            exitFullscreen(false)
        }
    }

    fun hideBitrateChoice() {
        // Slides the panel right by its own measured width over 200 ms, then removes it and clears
        // the reference. With no panel, the animation is built but never started.
        val animation = TranslateAnimation(0f, bitrateChoiceView?.measuredWidth?.toFloat() ?: 0f, 0f, 0f)
        animation.duration = 200
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                allLayout.removeView(bitrateChoiceView)
                bitrateChoiceView = null
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        bitrateChoiceView?.startAnimation(animation)
    }

    private fun createCommentAction() {
        val data = feedItem?.article ?: return
        val event = CommentWriteEvent()
        event.view_Section = "cell_comment_icon"
        mEventParamHelper.putParam("comment_write_position", "auto")
        // The write event is sent even for an abnormal article, with a negative comment count
        // clamped to 0.
        event.mArticleCommentCount = max(0, data.commentCount)
        EventReporter.send(context, event.toV3(mEventParamHelper))
        if (!data.status.isNormal()) {
            ToastUtils.show(R.string.mh, 0)
            return
        }
        // Only the last constructor argument differs: true when the article has zero comments,
        // false otherwise.
        val openCommentEvent = if (data.commentCount == 0) {
            CommentClickEvent(data.groupId, mEventParamHelper, "immersive_video_fullscreen", true)
        } else {
            CommentClickEvent(data.groupId, mEventParamHelper, "immersive_video_fullscreen", false)
        }
        EventBus.getDefault().post(openCommentEvent)
    }

    private fun registerGestureListeners() {
        // Registers at most once per layer instance, and only when autoplay is enabled.
        if (!isGestureListenerRegistered && isAutoPlayEnabled) {
            isGestureListenerRegistered = true
            observeEvent(PlayerEventTypes.singleClick()) { toggleToolbar() }
            setupDoubleTapListeners()
            observeEvent(PlayerEventTypes.gestureBegin()) { data ->
                val pair = data as? Pair<*, *>
                // Casts the Pair's second value to Number; a non-Number value throws here.
                if (pair != null) {
                    (pair.second as Number).toFloat()
                }
                isGestureSeeking = false
            }
            observeEvent(PlayerEventTypes.gestureEnd()) {
                gestureSeekOffset = 0
                setVoiceIconsVisible(false)
                // Gesture end gives the parent back its touch interception and re-enables page
                // sliding. A gesture seek is applied only now, from the accumulated progress.
                allLayout.parent?.requestDisallowInterceptTouchEvent(false)
                (context as? ISlideControl)?.setSlideEnabled(true)
                if (isGestureSeeking) {
                    player.seekTo(computeSeekPosition(gestureSeekProgress.toInt()).toInt())
                }
                isAdjustingGesture = false
                isGestureSeeking = false
                isGestureHandled = false
            }
            observeEvent(PlayerEventTypes.orientationChanged()) { data ->
                val orientation = data as? Int
                if (orientation != null) {
                    onAutoFullscreenChanged(orientation)
                }
            }
        }
    }

    /**
     * Overrides must still assign these four views, because createView and createActionBar use
     * them right after.
     */
    open fun bindViews() {
        bottom_bar_container = allLayout.findViewById(R.id.bottom_bar_container)
        time_current = allLayout.findViewById(R.id.time_elapsed)
        video_seekbar = allLayout.findViewById(R.id.video_seekbar)
        time_remain = allLayout.findViewById(R.id.time_remain)
    }

    fun handleDownloadAction() {
        val article = feedItem?.article ?: return
        if (!article.status.isNormal()) {
            return
        }
        // Flips the flag before the download starts: 0 becomes 1, and any other value, for example
        // 2, becomes 0.
        if (article.downloadStatus == 0) {
            article.downloadStatus = 1
        } else {
            article.downloadStatus = 0
        }
        feedItem?.article?.let { latestArticle ->
            val bean = VideoModelUtils.toDownloadBean(latestArticle, VideoCoreModel.Position.BuzzFeedActionBar)
            if (bean != null) {
                // With no top activity it returns without reporting; only a null download bean
                // reaches the exception report below.
                val activity = ActivityStack.topActivity() ?: return
                ClassRegistry.require(IVideoDownloadService::class.java, 545, 2).getDownloader()?.download(bean,
                        object : IDownloadCallback {
                            override fun onProgress(key: String, current: Int, total: Int,
                                    position: VideoCoreModel.Position?) {
                                showCompletionToast(key, current, total, position)
                            }
                        }, activity, mEventParamHelper)
                return
            }
        }
        CoreUtils.logger.reportException(Exception("article model is null when download."), true)
    }

    fun togglePlayback() {
        // Ignored while a seek-bar drag is in progress.
        if (!isPlayerReady) {
            return
        }
        // Chooses the branch from the player's paused state, and onPlaybackStateChanged receives
        // the state from before the toggle.
        val isPaused = player.isPaused()
        if (isPaused) {
            isUserPaused = false
            resetToPlayIcon()
            feedItem?.let {
                EventBus.getDefault().post(VideoPlayEvent(it.groupId))
            }
            // The read task restarts on resume only until completion clears canResumeReadTask;
            // pausing always stops it.
            if (canResumeReadTask) {
                ClassRegistry.require(IPolarisService::class.java, 207, 2).getReadTaskManager()
                        ?.startTask(PageReadTaskPosition.IMMERSIVE_VIEWER)
            }
        } else {
            isUserPaused = true
            VideoPauseReporter.report(mEventParamHelper, player.getMute())
            pauseVideo()
            ClassRegistry.require(IPolarisService::class.java, 207, 2).getReadTaskManager()
                    ?.stopTask(PageReadTaskPosition.IMMERSIVE_VIEWER)
        }
        onPlaybackStateChanged(isPaused)
    }

    private fun handleDoubleTapLike() {
        // player.isSeeking() selects this branch, which likes through the presenter only when the
        // model is missing or not liked yet. The other branch, unless already liked, adds one to
        // the count, marks it liked and posts ArticleLikeEvent.
        if (player.isSeeking()) {
            if (context != null) {
                val presenter = actionBarPresenter
                val actionModel = (presenter as? BaseActionBarPresenter)?.getActionModel()
                if (actionModel == null || !actionModel.isLiked()) {
                    presenter?.doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW)
                }
            }
        } else if (context != null) {
            val info = feedItem?.article
            if (info != null) {
                val presenter = actionBarPresenter as? BaseActionBarPresenter
                if (presenter?.getActionModel()?.isLiked() != true) {
                    if (presenter != null) {
                        val actionModel = presenter.getActionModel()
                        // Adds one to the count before marking it liked and rebinding, for example
                        // 41 becomes 42.
                        actionModel.setLikeCount(actionModel.getLikeCount() + 1)
                        presenter.getActionModel().setLiked(true)
                        presenter.bindData(presenter.getActionModel())
                    }
                    EventBus.getDefault().post(ArticleLikeEvent(info.groupId))
                }
            }
        }
        // Marks the double-tap guide as shown whichever branch ran, even when nothing new was
        // liked.
        ClassRegistry.optional(IImmersiveGuideService::class.java, 552, 2)
                ?.markShown(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
    }

    private fun showBitrateChoice() {
        // Hides the toolbar and any earlier panel before building a fresh one.
        setToolbarVisible(false)
        hideBitrateChoice()
        val resolutionHelper = ClassRegistry.require(IResolutionService::class.java, 541, 2).getResolutionHelper()
        val choiceView = BitrateChoiceView(context)
        bitrateChoiceView = choiceView
        choiceView.setClickListener { clickedView ->
            hideBitrateChoice()
            val newBitrate = clickedView.tag as? IBitRate
            if (newBitrate != null) {
                val event = DefinitionChangeEvent()
                event.addParams(VideoLegacyEventParamUtil.getVideoPlayParam(mEventParamHelper, null))
                event.mBitrateNum = newBitrate.bitRate
                event.mDefinition = resolutionHelper.getResolution(newBitrate).toString() + "P"
                event.mDefinitionAction = "manual"
                EventReporter.send(context, event)
                currentBitrate = newBitrate
                updateResolutionText()
                switchPlaybackUrl(newBitrate.url)
            }
        }
        val bitrateSet = ArrayList<BitrateChoiceView.Item>()
        val format = ArrayList<String>()
        // Keeps one entry per resolution label: if two bitrates both map to 720P, only the first
        // is listed.
        bitrateProvider?.bitRates?.forEach { bitrate ->
            val res = resolutionHelper.getResolution(bitrate).toString() + "P"
            if (!format.contains(res)) {
                format.add(res)
                bitrateSet.add(BitrateChoiceView.Item(res, bitrate))
            }
        }
        // The selected index is -1 when the current bitrate's label is not in the list.
        choiceView.setData(false, bitrateSet,
                format.indexOf(resolutionHelper.getResolution(currentBitrate).toString() + "P"))
        // Added as GONE and revealed in a post, after layout, so the slide-in can start from the
        // real measured width.
        choiceView.visibility = View.GONE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        allLayout.addView(choiceView, params)
        choiceView.post {
            choiceView.visibility = View.VISIBLE
            val animation = TranslateAnimation(choiceView.measuredWidth.toFloat(), 0f, 0f, 0f)
            animation.duration = 200
            choiceView.startAnimation(animation)
        }
    }

    private fun setupActionBar() {
        // One-time per bound item. It is marked done even when the presenter is null, so it is not
        // retried until resetState.
        if (isActionBarSetup || context == null) {
            return
        }
        val presenter = actionBarPresenter
        if (presenter != null) {
            presenter.setup(false, false)
            // Routes download, comment and share actions from the dark bar to handleActionEvent.
            darkActionBar?.optCardActionDispatcher()
                    ?.registerConsumer(DownloadAction::class.java, actionListener)
            darkActionBar?.optCardActionDispatcher()
                    ?.registerConsumer(CommentAction::class.java, actionListener)
            darkActionBar?.optCardActionDispatcher()
                    ?.registerConsumer(ShareAction::class.java, actionListener)
            presenter.bindView()
            // Binds the article model with bar style 1 and the immersive display option; if the
            // article does not convert, the presenter stays without data.
            val data = feedItem?.article
            if (data != null) {
                val actionModel = data.toBuzzActionBarModel()
                if (actionModel != null) {
                    buildBzFeedActionModel = actionModel
                    buildBzFeedActionModel.setActionBarStyle(1)
                    buildBzFeedActionModel.getDisplayOption().setImmersive(true)
                    presenter.bindData(buildBzFeedActionModel)
                }
            }
        }
        isActionBarSetup = true
    }

    override fun handleMsg(msg: Message) {
        // The delayed dismiss message only hides the toolbar; rescheduling is left to
        // setToolbarVisible(true).
        if (msg.what == MSG_DISMISS_TOOLBAR) {
            setToolbarVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackEvent(event: ImmersiveBackEvent) {
        // Back events are handled only while data is bound.
        if (isDataBound) {
            onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHideCardEvent(event: HideCardEvent) {
        // A hidden card pauses playback unless suppressed.
        if (isDataBound) {
            pauseVideo()
        }
    }

    private fun computeSeekPosition(seekProgress: Int): Long {
        val total = player.getDuration()
        // A duration of 0 or less gives 0. Example: progress 40 and a 150000 ms duration give
        // 60000.
        return if (total > 0) (seekProgress * total.toFloat() * 1.0f / 100).toLong() else 0
    }

    open fun onAutoFullscreenChanged(orientation: Int) {
        // Ignored until data is bound. The orientation values 0 and 8 enter fullscreen, and every
        // other value exits it.
        if (isDataBound) {
            setupActionBar()
            mEventParamHelper.putParam("is_auto_fullscreen", 1)
            if (orientation != 8 && orientation != 0) {
                exitFullscreen(false)
            } else {
                enterFullscreen(false)
            }
        }
    }

    open fun onPlaybackStateChanged(wasPaused: Boolean) {
        // While playing with the dismiss config on, the pending dismiss is cancelled. Otherwise a
        // forced dismiss is scheduled, which still respects the toolbar lock.
        if (!player.isPaused() && ToolbarDismissConfig.isEnabled()) {
            removeDismissMessages()
        } else {
            autoDismissToolbar(true)
        }
    }

    fun setVoiceIconsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        // Both views go through ViewStubUtils, so either one may still be an unexpanded stub.
        voiceProgressBar?.let { ViewStubUtils.setVisibility(it, visibility) }
        voiceIcon?.let { ViewStubUtils.setVisibility(it, visibility) }
    }

    private fun buildVideoEventParam(item: VideoCoverModel): IEventParam {
        val service = ClassRegistry.require(IEventParamService::class.java, 539, 2)
        val groupId = item.groupId.toString()
        val itemId = item.itemId.toString()
        // With no article, the article class defaults to 0.
        return service.buildParam(groupId, itemId, item.article?.articleClass ?: 0)
    }

    /**
     * Needs bottom_bar_container, so bindViews must have run. Full width, 78dp tall. Starts
     * hidden.
     */
    open fun createActionBar(context: Context): BuzzDarkActionBarView {
        val actionBarView = BuzzDarkActionBarView(context)
        actionBarView.gravity = Gravity.CENTER_VERTICAL
        actionBarView.setTheme(4)
        actionBarView.setAnimEnable(false)
        actionBarView.visibility = View.GONE
        bottom_bar_container.addView(actionBarView, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp(78).toInt())
        return actionBarView
    }

    override fun onAttach(context: Context) {
        // Always clears the background and suppression flags. An invisible page returns early, so
        // an off-screen page never resumes on attach.
        isInBackground = false
        isSuppressed = false
        if (!isVisibleToUser) {
            return
        }
        if (isDataBound && wasPlaying) {
            resetToPlayIcon()
        }
        if (player.isPlaying()) {
            pause_video.setImageResource(R.drawable.kr)
        }
    }

    override fun onDetach(context: Context) {
        // Skipped entirely while suppressed, so isInBackground stays false in that case.
        invokeUnlessSuppressed {
            isInBackground = true
            if (isVisibleToUser) {
                // wasPlaying is recorded only for the visible page, so background pages do not
                // overwrite their state from page unselect.
                wasPlaying = player.isPlaying()
            }
            pauseVideo()
        }
    }

    override fun onDestroy(context: Context) {
        // Clearing context makes the context-guarded paths no-ops, such as handleDoubleTapLike,
        // setupActionBar and openCommentCard.
        this.context = null
        EventBus.getDefault().unregister(this)
        ActionDispatcherHub.globalDispatcher().unregisterConsumer(LikeConfirmAction::class.java, commentListener)
    }

    fun autoDismissToolbar(force: Boolean = false) {
        removeDismissMessages()
        // Reads as (paused && config && !force) || locked. Example: paused, config on and not
        // forced returns early; a forced call schedules unless the toolbar is locked.
        if (player.isPaused() && ToolbarDismissConfig.isEnabled() && !force || isToolbarLocked) {
            return
        }
        val message = handler.obtainMessage(MSG_DISMISS_TOOLBAR)
        handler.sendMessageDelayed(message, dismissDelay.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: CommentCloseEvent) {
        // Resumes when the video never got prepared or was playing before the card opened, and
        // turns off the looping that was set when the card opened.
        if (isDataBound && (!isVideoPrepared || wasPlayingBeforeComment)) {
            context?.let { onAttach(it) }
            player.setLooping(false)
        }
        if (isDataBound) {
            isCommentCardOpened = false
        }
        if (isDataBound && isVisibleToUser) {
            onCommentClosed()
        }
    }

    fun updateWarning(show: Boolean) {
        val warningText: CharSequence? = feedItem?.article?.warningText
        // Shown only when a non-empty warning text exists and show is true; every other case hides
        // the container.
        if (!warningText.isNullOrEmpty() && show) {
            warningContainer?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            warningContainer?.let { container ->
                val group = ViewStubUtils.getRealView(container) as ViewGroup?
                group?.findViewById<TextView>(R.id.immersive_warning_text)?.text = warningText
            }
        } else {
            warningContainer?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentClickEvent(event: CommentClickEvent) {
        // Subclasses can set ignoreCommentClick to opt out of opening the card here.
        if (ignoreCommentClick) {
            return
        }
        if (isDataBound && isVisibleToUser) {
            // The open flag lives in the companion object, so it is shared by every layer
            // instance. A click while it is set only clears it and opens nothing.
            if (isCommentCardOpened) {
                isCommentCardOpened = false
                return
            }
            // A second click within 500 ms is dropped and only schedules another unlock.
            if (isCommentClickLocked) {
                allLayout.postDelayed({ isCommentClickLocked = false }, 500L)
                return
            }
            isCommentCardOpened = true
            isCommentClickLocked = true
            allLayout.postDelayed({ isCommentClickLocked = false }, 500L)
            wasPlayingBeforeComment = player.isPlaying()
            // Looping stays on while the card is open and is turned off again by
            // onVideoCommentCloseEvent.
            player.setLooping(true)
            openCommentCard(event, event.isShowKeyboard)
        }
    }

    open fun exitFullscreen(isVertical: Boolean) {
        // Runs only while player.isSeeking() is true, the same test toggleFullscreen uses.
        if (!player.isSeeking()) {
            return
        }
        isToolbarLocked = false
        allLayout.keepScreenOn = true
        getDarkActionBar()?.visibility = View.GONE
        // Unlocks the toolbar and re-applies its current visibility, so a visible toolbar gets a
        // fresh dismiss timer.
        setToolbarVisible(isToolbarVisible)
        dispatchEvent(ImmersiveLayerEvents.exitFullScreen())
        for (child in contentView.children) {
            child.visibility = View.VISIBLE
        }
        mediaViewTool.exitFullScreen()
        player.setVerticalFullScreen(isVertical)
        player.exitFullScreen()
        fullscreen_btn.setImageResource(R.drawable.yo)
        fullscreenTitleLayout?.visibility = View.GONE
        val currentContext = context
        if (currentContext is BuzzImmersiveActivity) {
            SystemUiUtils.setLightStatusBar(currentContext, false)
        }
        setVoiceIconsVisible(false)
    }

    open fun enterFullscreen(isVertical: Boolean) {
        // Returns at once when player.isSeeking() is already true.
        if (player.isSeeking()) {
            return
        }
        // Locks the toolbar so autoDismissToolbar keeps it on screen, and hides every child of the
        // activity content root.
        isToolbarLocked = true
        allLayout.keepScreenOn = true
        ViewVisibilityUtils.setVisibleOrGone(getDarkActionBar(), isSmallScreenAllowed)
        setToolbarVisible(true)
        dispatchEvent(ImmersiveLayerEvents.enterFullScreen())
        for (child in contentView.children) {
            child.visibility = View.GONE
        }
        mediaViewTool.enterFullScreen()
        mediaViewTool.setFullScreenContainer(contentView)
        player.setVerticalFullScreen(isVertical)
        player.enterFullScreen()
        fullscreen_btn.setImageResource(R.drawable.yp)
        fullscreenTitleLayout?.visibility = View.VISIBLE
        FullscreenTitleText?.visibility = View.GONE
        val currentContext = context
        if (currentContext is BuzzImmersiveActivity) {
            SystemUiUtils.setLightStatusBar(currentContext, false)
        }
    }

    private fun animateLike(likeView: ImageView) {
        // Random tilt from -20 to 19 degrees.
        val rotation = (random.nextInt(40) - 20).toFloat()
        likeView.rotation = rotation
        val totalAni = AnimationSet(false)
        val likeAni = ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        likeAni.fillAfter = true
        likeAni.interpolator = OvershootInterpolator()
        likeAni.fillBefore = true
        likeAni.duration = 300
        val flutterAni = AnimationSet(true)
        flutterAni.duration = 500
        // The flutter starts after 500 ms and lasts 500 ms, so the whole set runs to about 1000 ms
        // after the 300 ms pop.
        flutterAni.startOffset = 500
        flutterAni.fillAfter = true
        flutterAni.interpolator = DecelerateInterpolator()
        // Random end scale from 2.0 to 2.9.
        val scalePercent = (random.nextInt(10).toFloat() + 20) / 10
        val flutterScaleAni = ScaleAnimation(1.6f, scalePercent, 1.6f, scalePercent,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f)
        val flutterHideAni = AlphaAnimation(1f, 0f)
        val minOffset = UIUtils.dp(50).toInt()
        // Rises by minOffset to 2*minOffset-1 pixels. The horizontal drift uses half the tilt:
        // with a tilt of 10 and a rise of -120, x = -120 * tan(5 degrees), about -10.5.
        val offsetY = -(random.nextInt(minOffset) + minOffset).toFloat()
        val x = (offsetY * tan(rotation * Math.PI / 360)).toFloat()
        val flutterOffsetAni = TranslateAnimation(0f, x, 0f, offsetY)
        flutterAni.addAnimation(flutterScaleAni)
        flutterAni.addAnimation(flutterHideAni)
        flutterAni.addAnimation(flutterOffsetAni)
        totalAni.addAnimation(likeAni)
        totalAni.addAnimation(flutterAni)
        likeView.startAnimation(totalAni)
        totalAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                allLayout.post {
                    // On end, the view goes back into the pool if there is room, and is cleared
                    // and detached either way.
                    if (mLikeViews.size < maxLikeViewCount) {
                        mLikeViews.add(likeView)
                    }
                    likeView.clearAnimation()
                    allLayout.removeView(likeView)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                // Also schedules removal 800 ms after the start, before the set's own end at about
                // 1000 ms.
                allLayout.postDelayed({
                    likeView.clearAnimation()
                    allLayout.removeView(likeView)
                }, 800)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeResolution(event: ChangeResolutionEvent) {
        // Ignored until data is bound, and each event is reported immediately with its count.
        if (!isDataBound) {
            return
        }
        if (event.isManual) {
            manualCount++
        } else {
            autoCount++
        }
        reportResolutionCounts()
        try {
            // An automatic change with auto-degrade disabled is marked INELIGIBLE and never
            // switches.
            if (!event.isManual && !ClassRegistry.require(IVideoSettingsService::class.java, 546, 2).isAutoDegradeEnabled()) {
                degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                AppContext.get().isDebug()
                return
            }
            val targetBitRate = BitRateSelectorFactory.create(bitrateProvider).select()
            if (targetBitRate != null) {
                val current = currentBitrate
                // Switches only when the selector returns a bitrate that differs from the current
                // one. Example: automatic, 1200 to 800 records IMMEDIATELY and reports the
                // degrade; a manual change or a move upward switches without that report.
                if (current == null || current.bitRate != targetBitRate.bitRate) {
                    val oldBitrate = currentBitrate
                    if (oldBitrate != null && !event.isManual && targetBitRate.bitRate < oldBitrate.bitRate) {
                        degradeChoice = BitRateAutoDegradeChoice.IMMEDIATELY
                        AppContext.get().isDebug()
                        val emptySpeeds = JSONArray()
                        val networkSpeedConfig = ClassRegistry.require(IVideoSettingsService::class.java, 546, 2)
                                .getNetworkSpeedConfig()
                        val networkSpeedResult = if (networkSpeedConfig.isEnabled()) {
                            // With the speed config enabled, it takes the configured number of
                            // recent speed samples; otherwise it sends an empty array.
                            NetworkSpeedRecorder.getRecentSpeeds(networkSpeedConfig.getSampleCount())
                        } else {
                            emptySpeeds
                        }
                        EventReporter.send(BitrateDegradeEvent(oldBitrate.bitRate,
                                targetBitRate.bitRate, networkSpeedResult, event.reason))
                    }
                    if (AppContext.get().isDebug()) {
                        ToastUtils.show("relegate to " + ClassRegistry.require(IResolutionService::class.java, 541, 2)
                                .getResolutionHelper().getResolution(targetBitRate) + "P", 0)
                    }
                    switchPlaybackUrl(targetBitRate.url)
                    return
                }
            }
            // Reached when there is no target or the target equals the current bitrate; only
            // automatic changes are then marked INELIGIBLE.
            if (!event.isManual) {
                degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                if (AppContext.get().isDebug()) {
                    CoreUtils.logger.debug(logTag,
                            "No lower bitrate to degrade, curbitrate = ${currentBitrate?.bitRate}")
                }
            }
        } catch (e: Exception) {
            // Any exception ends the handler quietly, except for a toast in debug builds.
            if (AppContext.get().isDebug()) {
                ToastUtils.show("onChangeResolution Crash" + e.message, 0)
            }
        }
    }

    private fun showLikeAt(x: Float, y: Float) {
        // Requires the like flag and the card stage to allow likes, plus a live context.
        if (isLikeEnabled && CardStageChecker.canInteract(Stage.STAGE_LIKE)) {
            val cont = context ?: return
            if (LikeAnimConfig.getStyle() != 1) {
                LikeAnimationHelper.showLike(allLayout, x, y, cont)
            } else {
                if (likeDrawable == null) {
                    likeDrawable = VectorDrawableCompat.create(cont.resources, likeDrawableRes, null)
                }
                val likeView: ImageView
                if (mLikeViews.isEmpty()) {
                    likeView = ImageView(context)
                    likeView.setImageDrawable(likeDrawable)
                } else {
                    likeView = mLikeViews.poll()
                }
                val params = RelativeLayout.LayoutParams(likeViewWidth, likeViewHeight)
                // Places the view's bottom centre at the tap. Example: x=500, y=800 with 237x216
                // gives a left margin of 382 (500-118) and a top margin of 584.
                params.setMargins((x - likeViewWidth / 2).toInt(), (y - likeViewHeight).toInt(), 0, 0)
                likeView.visibility = View.INVISIBLE
                // A pooled view that is still attached is not re-added, so it keeps its previous
                // layout params.
                if (likeView.parent == null) {
                    allLayout.addView(likeView, params)
                }
                likeView.requestLayout()
                likeView.visibility = View.VISIBLE
                animateLike(likeView)
            }
            // The like-animation layer event is sent for both animation styles.
            sendLayerEvent(ImmersiveLayerEvents.likeAnimation(), 1)
        }
    }

    companion object {
        /**
         * Shared by all instances, so the open comment card state carries across layers and pages.
         */
        private var isCommentCardOpened = false
    }
}
