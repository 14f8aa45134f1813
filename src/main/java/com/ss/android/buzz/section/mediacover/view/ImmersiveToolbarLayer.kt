/*
 * Drives the controls laid over an immersive video: a toolbar with play/pause, a seek bar, elapsed
 * and total time, a resolution picker and a fullscreen button, plus double-tap like animations and
 * a dark action bar used in fullscreen. initView must run first with an Activity context; it
 * inflates and binds the views, registers with EventBus, the action dispatchers and the lifecycle,
 * and subscribes to player events from the lazily queried IVideoPlaybackSlice. Player callbacks
 * and bus events feed shared flags such as isAttached, isBlocked, isMediaVisible, wasPlaying and
 * isToolbarShowing, which decide whether a later event pauses or resumes playback. The toolbar
 * hides itself through a delayed WeakHandler message, and lifecycle onDestroy clears the context
 * and leaves the event bus.
 */
package com.ss.android.buzz.section.mediacover.view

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

import android.ss.com.uilanguage.UILanguageManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.android.common.video.bitrate.event.ChangeResolutionEvent
import com.bytedance.i18n.android.common.video.bitrate.monitor.BufferingMonitor
import com.bytedance.i18n.android.common.video.bitrate.selector.BitrateSelector
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.settings.doubletap.DoubleTapLikeSettings
import com.bytedance.i18n.android.feed.settings.like.LikeAnimationStyleSettings
import com.bytedance.i18n.android.feed.video.slice.IVideoPlaybackSlice
import com.bytedance.i18n.business.guide.service.IImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.like.ILikeConfigService
import com.bytedance.i18n.business.video.facade.service.bitrate.IBitrateService
import com.bytedance.i18n.business.video.facade.service.download.IVideoDownloadService
import com.bytedance.i18n.business.video.facade.service.settings.IVideoSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.networkspeed.NetworkSpeedUtils
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatchers
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.query.Queries
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils as ScreenUtils
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ViewPreloader
import com.bytedance.i18n.sdk.standard.video.action.VideoAction
import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.ss.android.application.article.share.dialog.ShareDialogHelper
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.VideoBitrateSource
import com.ss.android.application.article.video.view.BitrateChoiceView
import com.ss.android.application.service.IVideoEventParamsFactory
import com.ss.android.buzz.article.event.ArticleEventParams
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.IBuzzPageCallback
import com.ss.android.buzz.base.ISwipeBackController
import com.ss.android.buzz.card.CardStageHelper
import com.ss.android.buzz.card.comment.CommentDialogHelper
import com.ss.android.buzz.card.comment.event.CommentWriteEvent
import com.ss.android.buzz.card.section2.video.media.action.PauseStateAction
import com.ss.android.buzz.comment.action.LikeSucceedAction
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.eventbus.HideCardEvent
import com.ss.android.buzz.eventbus.LikeUpdateEvent
import com.ss.android.buzz.eventbus.comment.CommentClickEvent
import com.ss.android.buzz.eventbus.comment.VideoCommentCloseEvent
import com.ss.android.buzz.feed.FeedViewUtils
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.ImmersiveFeatureFlags
import com.ss.android.buzz.immersive.Layer
import com.ss.android.buzz.immersive.contract.ImmersiveActionBarContract
import com.ss.android.buzz.immersive.event.BitrateDegradeEvent
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.immersive.event.MultiLikeEvent
import com.ss.android.buzz.immersive.event.VideoPauseEventReporter
import com.ss.android.buzz.immersive.like.LikeAnimationHelper
import com.ss.android.buzz.immersive.postOnMainThread
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.immersive.query.VideoSliceQuery
import com.ss.android.buzz.immersive.video.event.VideoLegacyEventParamUtils
import com.ss.android.buzz.immersive.video.event.model.DefinitionSelectEvent
import com.ss.android.buzz.immersive.video.event.model.ImmersiveVideoSeekEvent
import com.ss.android.buzz.immersive.video.event.model.ResolutionSwitchEvent
import com.ss.android.buzz.immersive.video.event.model.VideoSeekEventModel
import com.ss.android.buzz.immersive.view.BuzzDarkActionBarView
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.service.IPolarisService
import com.ss.android.buzz.section.action.CardCoveredAction
import com.ss.android.buzz.section.action.CardUncoveredAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.interactionbar.ActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.CoverDataSource
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.service.IStallRecordService
import com.ss.android.buzz.toolbar.config.ToolbarConfig
import com.ss.android.buzz.util.extensions.ActionModelExt
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.VideoModelUtils
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.BaseEventParams
import com.ss.android.framework.statistic.asyncevent.LegacyEvent
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.VisibilityExtensions
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.SystemUiUtils
import com.ss.android.uilib.utils.UIUtils
import com.ss.android.uilib.view.ViewHelper
import com.ss.ttvideoframework.VideoEvents
import com.ss.ttvideoframework.event.MediaViewInvisibleEvent
import com.ss.ttvideoframework.event.MediaViewVisibleEvent

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import world.social.group.video.share.R

/**
 * Implements WeakHandler.IHandler so the delayed dismiss message posted by scheduleToolbarDismiss
 * comes back through handleMsg. The constructor values are fixed for the layer's life:
 * simpleVideoView is the player view that fullscreen changes move between containers, and
 * actionDispatcher both supplies the playback slice and carries play, comment and pause-state
 * actions to and from this layer.
 */
open class ImmersiveToolbarLayer(
    val eventParamHelper: EventParamHelper,
    var isLikeEnabled: Boolean,
    private val isDarkTheme: Boolean,
    private val isAutoPlayEnabled: Boolean,
    val lifecycleOwner: LifecycleOwner,
    val simpleVideoView: SimpleVideoView,
    val actionDispatcher: ActionDispatcher
) : WeakHandler.IHandler {
    /**
     * Read by shouldIgnoreCommentClick, which subclasses may override; when it reports true,
     * onCommentClickEvent drops every comment click before looking at any other state.
     */
    var ignoreCommentClick: Boolean = false
    /**
     * Set by initView and set back to null by unregister on lifecycle destroy; many methods check
     * it and skip their work once it is null.
     */
    var context: Context? = null
        private set
    var bitrateChoiceView: BitrateChoiceView? = null
    private lateinit var contentView: ViewGroup
    /**
     * Set by the RENDER_START observer and cleared by reset; onVideoCommentCloseEvent resumes
     * playback whenever no frame has rendered yet, whatever the play state was before the comment
     * opened.
     */
    private var hasRenderedFirstFrame: Boolean = false
    /**
     * Last position and duration passed to updateProgress, kept so updateTimeViews can redraw the
     * elapsed label and seek bar later without new values from the player.
     */
    private var currentPosition = 0L
    private var duration = 0L
    /**
     * Double-tap event held back while the like animation is deferred; likeSucceedConsumer replays
     * its raw coordinates and clears it, and a newer double tap simply replaces it.
     */
    private var lastDoubleTapEvent: MotionEvent? = null
    /**
     * Counts of automatic and manual resolution changes. recordResolutionCounts reports both and
     * zeroes them right after, so each report carries only the single change that triggered it.
     */
    private var autoResolutionCount = 0
    private var manualResolutionCount = 0
    var mediaModel: VideoCoverModel? = null
    private lateinit var actionBarModel: BuzzActionModel
    /**
     * Video size in pixels; toggleFullscreen treats width <= height as portrait, so 720x1280 and
     * the initial 0x0 both count as portrait while 1920x1080 does not.
     */
    var videoWidth = 0
    var videoHeight = 0
    /**
     * True from the end of the Activity path of initView until reset; the bus handlers and the
     * media visibility callbacks check it so a detached layer ignores their events.
     */
    private var isAttached: Boolean = false
    lateinit var allLayout: ViewGroup
        private set
    /**
     * Guards initActionBar so presenter init, dispatcher registration and model binding run once,
     * until reset clears the flag.
     */
    private var isActionBarReady: Boolean = false
    private var isVolumeAdjusting: Boolean = false
    /**
     * While true, TOUCH_UP seeks to gestureSeekProgress, read as a percentage through
     * seekPositionFor; the VERTICAL_SCROLL and TOUCH_UP observers both set it back to false.
     */
    private var isGestureSeeking: Boolean = false
    private var gestureSeekProgress: Float = 0f
    private var isBrightnessAdjusting: Boolean = false
    /**
     * registerGestureListeners is called from every RENDER_START callback; this flag keeps the
     * gesture observers from being added more than once for the same layer.
     */
    private var gestureListenersRegistered: Boolean = false
    /**
     * Vector drawable created on the first style-1 like and then set on every newly created like
     * ImageView; pooled views keep the drawable they already hold.
     */
    private var likeDrawable: Drawable? = null
    /**
     * Bitrate shown in the resolution label, marked as selected in the picker and passed to
     * BufferingMonitor; a manual choice in showBitrateChoice assigns it.
     */
    private var currentBitrate: BitrateItem? = null
    private var bitrateSource: VideoBitrateSource? = null
    var isCommentPending: Boolean = false
    /**
     * Holds simpleVideoView.rotateToFullScreenEnable saved when the media view hides, so
     * onMediaViewVisible can put it back; while still null, the restore writes false.
     */
    private var rotateFullScreenEnabled: Boolean? = null
    /**
     * Records whether the last tap on the play button paused playback (true) or resumed it
     * (false).
     */
    private var isPausedByUser: Boolean = false
    /**
     * Snapshot of isPlaying taken when the card is covered, the media view hides or the activity
     * pauses with media visible; resumeFromBackground restarts playback only when it is true.
     */
    var wasPlaying: Boolean = false
    /**
     * Set when the card is covered; runIfNotBlocked then skips pausing and icon changes.
     * onMediaViewVisible, resumeFromBackground and reset clear it.
     */
    internal var isBlocked: Boolean = false
    /**
     * True between lifecycle onPause and the next resume; onMediaViewInvisible skips its snapshot
     * while it is true, so the value recorded at pause is kept.
     */
    var isInBackground: Boolean = false
    /**
     * Taken just before the comment dialog opens; onVideoCommentCloseEvent resumes only if it is
     * true or no frame has rendered yet.
     */
    private var wasPlayingBeforeComment: Boolean = false
    lateinit var toolbarRelative: ConstraintLayout
        private set
    lateinit var pauseVideo: ImageView
        private set
    lateinit var timeCurrent: TextView
        private set
    lateinit var videoSeekbar: SeekBar
        private set
    lateinit var timeRemain: TextView
        private set
    private lateinit var resolutionTxt: TextView
    private lateinit var fullscreenBtn: ImageView
    lateinit var bottomBarContainer: LinearLayout
        private set
    private lateinit var bottomBar: LinearLayout
    var fullscreenTitleLayout: LinearLayout? = null
        private set
    private var darkActionBar: BuzzDarkActionBarView? = null
    private var fullscreenTitle: TextView? = null
    private var fullscreenBack: ImageView? = null
    /**
     * Mirrors the visibility last set by updateToolbar; with the toolbar gate flag on,
     * updateProgress refreshes the time views and seek bar only while this is true.
     */
    var isToolbarShowing: Boolean = false
    /**
     * Set to true by setNonFullscreenMode when it enters fullscreen and to false by
     * setFullscreenMode when it exits; while true, scheduleToolbarDismiss never posts a dismiss
     * message.
     */
    var isFullscreenMode: Boolean = false
    private var warningContainer: View? = null
    private var voiceIcon: View? = null
    private var voiceProgressbar: View? = null
    /**
     * Seek bar progress in percent, 0 to 100, from the user's drag or from programmatic updates
     * made outside a drag; endSeek turns it into a player position.
     */
    var seekProgress: Int = 0
    var isSeeking: Boolean = false
        private set
    /**
     * Seek percentage per horizontal pixel, 100 divided by the screen width: on a 1080-pixel-wide
     * screen it is about 0.093.
     */
    private var percentPerPixel: Float = 0f
    /**
     * Set back to 0 on every TOUCH_UP.
     */
    var dragDistance: Int = 0

    private val tag = "ImmersiveToolBarLayer"
    /**
     * Queried from actionDispatcher on first use and cached; every player call goes through
     * playbackSlice(), so the dispatcher must already answer VideoSliceQuery by then, and the cast
     * throws if it answers with another type.
     */
    private val lazyPlaybackSlice: Lazy<IVideoPlaybackSlice> = lazy {
        Queries.query(VideoSliceQuery(), actionDispatcher) as IVideoPlaybackSlice
    }
    /**
     * Reused buffer for allLayout.getLocationOnScreen; the initial 10s are overwritten before
     * every read, and subtracting it turns raw touch coordinates into positions inside allLayout.
     */
    val locationOnScreen: IntArray = IntArray(2) { 10 }
    /**
     * Message code for the delayed toolbar hide; handleMsg and cancelDismiss both match on it.
     */
    val dismissMessageWhat: Int = 1001
    /**
     * Delay in milliseconds before the toolbar hides itself.
     */
    val dismissDelayMillis: Int = 3000
    /**
     * Cleared on PLAY_COMPLETE so that resuming after completion no longer resumes the page read
     * task; pausing still pauses it.
     */
    private var canResumeReadTask: Boolean = true
    /**
     * Off while the seek bar is being dragged, between beginSeek and endSeek; togglePlayPause
     * ignores taps during that time.
     */
    private var isTouchEnabled: Boolean = true
    private val sharePosition: ActionPosition = EventDefine.SharePositionV1.BUZZ_VIDEO_FULLSCREEN
    /**
     * Builds the fullscreen action-bar presenter on first use. Kotlin's lazy caches the result
     * even when it is null, so if no dark action bar exists at that moment, as in
     * BuzzImmersiveVerticalActivity, the presenter stays null for the life of this layer.
     */
    private val lazyActionBarPresenter = lazy {
        val params = BuzzActionBarParams(BuzzActionBarPosition.VIDEO_FULLSCREEN, true, sharePosition, UILanguageManager.currentLanguage())
        val view = darkActionBarOrCreate()
        if (view != null) {
            ImmersiveActionBarPresenter(view as ImmersiveActionBarContract.View, params, eventParamHelper, FeedViewUtils.requireActionDispatcher(view))
        } else {
            null
        }
    }
    /**
     * Maps ImmersiveAction to playback: a play action goes to pausePlayback, which calls play()
     * and shows the playing icon; any other action goes to resetPlayButton, which pauses unless
     * the card is covered.
     */
    private val playActionConsumer = object : HeloActionConsumer<ImmersiveAction> {
        override fun onAction(action: ImmersiveAction) {
            if (action.isPlay()) {
                pausePlayback()
            } else {
                resetPlayButton()
            }
        }
    }
    /**
     * Opens the comment flow for a CommentAction sent on this layer's dispatcher, the same path
     * the dark action bar uses through dispatchAction.
     */
    private val commentActionConsumer = object : HeloActionConsumer<CommentAction> {
        override fun onAction(action: CommentAction) {
            openCommentFromAction()
        }
    }
    // Plays the deferred double-tap like animation once the like has succeeded
    private val likeSucceedConsumer = object : HeloActionConsumer<LikeSucceedAction> {
        override fun onAction(action: LikeSucceedAction) {
            val event = lastDoubleTapEvent
            if (event != null) {
                // The stored raw coordinates are turned into allLayout-relative ones before the
                // animation is drawn, since allLayout may have moved since the tap.
                allLayout.getLocationOnScreen(locationOnScreen)
                handleLikeTouch(event.rawX - locationOnScreen[0], event.rawY - locationOnScreen[1])
                lastDoubleTapEvent = null
            }
        }
    }
    /**
     * Stall-state code passed to markStallStart and BufferingMonitor: 2 at start and after reset,
     * 1 once a seek drag begins, and BUFFERING_START turns any value other than 1 into 0, so a
     * stall after a seek keeps 1.
     */
    var playState: Int = 2
    /**
     * Pool of finished like ImageViews for reuse; at most maxLikeViews (3) are kept, and further
     * finished views are dropped.
     */
    private var likeViews: Queue<ImageView> = LinkedList()
    /**
     * Like image size in pixels, -1 until initView sets them from 72 dp and 79 dp.
     */
    private var likeHeight: Int = -1
    private var likeWidth: Int = -1
    /**
     * Supplies the random tilt, drift and final scale of each style-1 like animation.
     */
    private var random: Random = Random()
    private val maxLikeViews: Int = 3
    private val likeDrawableRes: Int = R.drawable.a1i
    private val likeDrawableResAlt: Int = R.drawable.a1g
    /**
     * Delivers the delayed dismiss message back to handleMsg; cancelDismiss removes any pending
     * one.
     */
    val handler: WeakHandler = WeakHandler(this)
    /**
     * Outcome of the last automatic resolution change: INELIGIBLE when auto degrade is off or no
     * different target bitrate was found, IMMEDIATELY when a lower target was switched to.
     */
    private var bitRateAutoDegradeChoice: BitRateAutoDegradeChoice = BitRateAutoDegradeChoice.DEFAULT
    /**
     * Registered by initActionBar on the dark action bar's dispatcher for download, comment and
     * share actions, all routed through dispatchAction.
     */
    private val sectionActionConsumer = object : HeloActionConsumer<SectionAction> {
        override fun onAction(action: SectionAction) {
            dispatchAction(action)
        }
    }
    /**
     * Tracks the media view visibility events; resumeFromBackground does nothing while it is
     * false, and pauseInBackground takes its snapshot only while it is true.
     */
    var isMediaVisible: Boolean = true
        private set

    /**
     * Override point for the style-1 like image; it is read only when likeDrawable is first
     * created, so a different value later has no effect.
     */
    open fun likeIconResource(): Int {
        return likeDrawableRes
    }

    /**
     * Does all setup only for an Activity context and returns null in both branches. Other methods
     * read lateinit views and the dispatcher registrations made here, so the Activity path must
     * have run before any of them is called.
     */
    open fun initView(context: Context): View? {
        this.context = context
        // Greenrobot EventBus throws when the same subscriber registers twice, so repeated
        // initView calls check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (context is Activity) {
            (context as? BuzzAbsActivity)?.registerPageCallback(object : IBuzzPageCallback {
                override fun onBackPressed(): Boolean {
                    return handleBackPressed()
                }
            })
            // Registered on the global dispatcher, not on actionDispatcher, and removed again in
            // unregister.
            ActionDispatchers.global().register(LikeSucceedAction::class.java, likeSucceedConsumer)
            // Covering the card snapshots whether playback was running and blocks pause work until
            // the card is uncovered, the media view returns or the activity resumes.
            ActionDispatchers.observe(lifecycleOwner, CardUncoveredAction::class.java, CardUncoveredHandler(this))
            ActionDispatchers.observe(lifecycleOwner, CardCoveredAction::class.java) { _: CardCoveredAction ->
                wasPlaying = playbackSlice().isPlaying()
                isBlocked = true
            }
            // Activity content root; setNonFullscreenMode hides its children and moves the video
            // view into it, setFullscreenMode shows them again.
            contentView = context.findViewById<View>(android.R.id.content) as ViewGroup
            allLayout = ViewPreloader.inflate(context, layoutId()) as RelativeLayout
            actionDispatcher.register(ImmersiveAction::class.java, playActionConsumer)
            actionDispatcher.register(CommentAction::class.java, commentActionConsumer)
            // Like image size of 72 by 79 dp, used for each like view's layout params and for
            // centering it on the touch point.
            likeHeight = UIUtils.dpToPx(context, 72f).toInt()
            likeWidth = UIUtils.dpToPx(context, 79f).toInt()
            percentPerPixel = 100f / ScreenUtils.getScreenWidth(context)

            toolbarRelative = allLayout.findViewById(R.id.toolbar_relative)
            pauseVideo = allLayout.findViewById(R.id.pause_video)
            resolutionTxt = allLayout.findViewById(R.id.bitrate_icon)
            fullscreenBtn = allLayout.findViewById(R.id.fullscreen_btn)
            fullscreenBack = allLayout.findViewById(R.id.video_fullscreen_back)
            fullscreenTitleLayout = allLayout.findViewById(R.id.video_fullscreen_title_layout)
            fullscreenTitle = allLayout.findViewById(R.id.video_fullscreen_title)
            bottomBar = allLayout.findViewById(R.id.bottom_bar)
            warningContainer = allLayout.findViewById(R.id.immersive_warning_container)
            voiceIcon = allLayout.findViewById(R.id.voice_icon)
            voiceProgressbar = allLayout.findViewById(R.id.voice_progressbar)
            // Fills the lateinit bottom views; it must run before createDarkActionBar, which adds
            // the bar to bottomBarContainer.
            findBottomViews()

            pauseVideo.setOnClickListener { togglePlayPause() }
            fullscreenBack?.setOnClickListener { toggleFullscreen() }
            toolbarRelative.setBackgroundColor(ContextCompat.getColor(AppContextHolder.get().getApplication(), R.color.j_))
            // The resolution label is shown only when the bitrate config enables switching;
            // otherwise it takes no space.
            if (ClassRegistry.get(BitrateConfig::class.java, 587, 2).isResolutionSwitchEnabled()) {
                resolutionTxt.visibility = View.VISIBLE
            } else {
                resolutionTxt.visibility = View.GONE
            }

            videoSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Progress at the start of the drag, compared with the final progress in endSeek
                // to pick the seek direction.
                var startProgress: Int = 0

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    endSeek(seekBar, startProgress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    startProgress = seekBar.progress
                    beginSeek(seekBar)
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Outside a drag every change updates seekProgress and the elapsed label;
                    // during a drag only the user's moves do.
                    if (!isSeeking || fromUser) {
                        seekProgress = progress
                        timeCurrent.text = CoreUtils.timeUtils.formatTime(seekPositionFor(seekProgress))
                    }
                    // Each user move re-shows the toolbar, which restarts the dismiss timer, so
                    // the toolbar stays up while dragging.
                    if (fromUser) {
                        updateToolbar(true)
                    }
                }
            })
            fullscreenBtn.setOnClickListener {
                // Marks the fullscreen change as manual before toggling; onPlayerStateChange
                // writes 1 for rotation-driven changes.
                eventParamHelper.putInt("is_auto_fullscreen", 0)
                toggleFullscreen()
            }
            resolutionTxt.setOnClickListener { showBitrateChoice() }
            warningContainer?.let { ViewHelper.setVisibility(it, View.GONE) }
            setVoiceVisible(false)

            // A stall that starts while playState is 1 keeps that code; any other stall is marked
            // 0 before it is recorded with the player and BufferingMonitor.
            playbackSlice().observe(VideoEvents.BUFFERING_START) {
                if (playState != 1) {
                    playState = 0
                }
                playbackSlice().markStallStart(playState)
                BufferingMonitor.onBufferingStart(toString(), playState, currentBitrate)
            }
            // Closes the stall opened at BUFFERING_START and records the stall time with the
            // current wall clock.
            playbackSlice().observe(VideoEvents.BUFFERING_END) {
                playbackSlice().markStallEnd(0)
                BufferingMonitor.onBufferingEnd(toString(), playState, currentBitrate)
                ClassRegistry.get(IStallRecordService::class.java, 581, 2).recordStallTime(System.currentTimeMillis())
            }
            // First rendered frame: gestures are registered, the resolution label and total time
            // are filled, the buffering monitor starts fresh, and the warning shows if the toolbar
            // is hidden.
            playbackSlice().observe(VideoEvents.RENDER_START) {
                hasRenderedFirstFrame = true
                registerGestureListeners()
                updateResolutionText()
                timeRemain.text = CoreUtils.timeUtils.formatTime(playbackSlice().getDuration().toLong())
                BufferingMonitor.reset()
                if (!isToolbarShowing) {
                    updateWarning(true)
                }
            }
            playbackSlice().observe(VideoEvents.VIDEO_SIZE_CHANGED, ResumeSizeListener(this))
            playbackSlice().observe(VideoEvents.RESOLUTION_CHANGED) {
                updateResolutionText()
            }
            // On completion the visible toolbar is hidden outside fullscreen, and the read task is
            // kept from resuming later.
            playbackSlice().observe(VideoEvents.PLAY_COMPLETE) {
                BufferingMonitor.reset()
                if (toolbarRelative.visibility == View.VISIBLE && !playbackSlice().isFullscreen()) {
                    isFullscreenMode = false
                    updateToolbar(false)
                }
                canResumeReadTask = false
            }
            // Exit requests are honoured only in fullscreen, where toggleFullscreen calls
            // setFullscreenMode to leave it.
            playbackSlice().observe(VideoEvents.REQUEST_EXIT_FULLSCREEN) {
                if (playbackSlice().isFullscreen()) {
                    toggleFullscreen()
                }
            }
            // Set only after all player observers exist, so the bus handlers that check it never
            // act on a half-initialised layer.
            isAttached = true
            onViewsInitialized()

            // Ties background handling to the owner's lifecycle: onPause pauses and snapshots,
            // onResume resumes, onDestroy unregisters.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    pauseInBackground(context)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    resumeFromBackground(context)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    unregister(context)
                }
            })
            return null
        }
        return null
    }

    /**
     * Starts a drag: the seek-bar listener stops taking programmatic progress, playState becomes 1
     * so stalls are marked as seek stalls, swipe-back is switched off for the drag, and
     * play-button taps are ignored until endSeek.
     */
    open fun beginSeek(seekBar: SeekBar) {
        isSeeking = true
        playState = 1
        (context as? ISwipeBackController)?.setSwipeBackEnabled(false)
        isTouchEnabled = false
    }

    /**
     * Seeks to seekProgress as a percentage of the duration and reports the seek with a direction.
     * For example, dragging from 30 to 45 on a 200000-long video seeks to 90000 and reports
     * Forward; equal progress counts as Backward, and a null seekBar skips the seek and counts as
     * progress 0.
     */
    open fun endSeek(seekBar: SeekBar?, startProgress: Int) {
        isSeeking = false
        if (seekBar != null) {
            playbackSlice().seekTo(seekPositionFor(seekProgress).toInt())
        }
        reportVideoEvent(ImmersiveVideoSeekEvent(), playbackSlice().isFullscreen(), if ((seekBar?.progress ?: 0) > startProgress) "Forward" else "Backward", false)
        (context as? ISwipeBackController)?.setSwipeBackEnabled(true)
        isTouchEnabled = true
    }

    /**
     * Shows the completion toast only when the key matches this layer's article, the ratio reaches
     * 100 percent and the top activity is a FragmentActivity; 500 of 500 gives 100. The ratio uses
     * float math, so total 0 with downloaded above 0 gives infinity, which toInt turns into
     * Int.MAX_VALUE.
     */
    fun onVideoDownloadProgress(key: String, downloaded: Int, total: Int, position: VideoCoreModel.Position) {
        val article = (mediaModel as BaseCoverModel?)?.getArticle() ?: return
        if (StringUtils.equal(VideoModelUtils.getVideoKey(article), key) && (downloaded * 1.0f / total * 100).toInt() >= 100) {
            val activity = ActivityStack.topActivity()
            if (activity is FragmentActivity) {
                ToastUtils.show(R.string.nj, 0)
            }
        }
    }

    /**
     * Expects a Pair whose first element is a MotionEvent; any other argument is ignored. The
     * animation is drawn at once here, without the deferral that the double-tap path applies.
     */
    internal fun onLikeClick(arg: Any?) {
        val pair = arg as? Pair<*, *> ?: return
        allLayout.getLocationOnScreen(locationOnScreen)
        handleLikeTouch((pair.first as MotionEvent).rawX - locationOnScreen[0], (pair.first as MotionEvent).rawY - locationOnScreen[1])
        handleDoubleTapLike()
    }

    /**
     * Keeps the playback position across a URL change: the position is read, the player paused,
     * the new URL and start position set, and play() called through pausePlayback. Exceptions are
     * printed and swallowed, leaving the player as the failing step left it.
     */
    fun switchBitrateUrl(url: String) {
        try {
            val position = playbackSlice().getCurrentPosition()
            playbackSlice().pause()
            playbackSlice().setVideoUrl(url)
            playbackSlice().setStartPosition(position)
            // pausePlayback calls play(), so the new URL plays from the saved position whatever
            // the earlier state was.
            pausePlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the rotation setting saved when the media view hid, or false if none was saved, and
     * resumes if playback was running before.
     */
    fun onMediaViewVisible(event: MediaViewVisibleEvent?) {
        isMediaVisible = true
        isBlocked = false
        if (isAttached) {
            simpleVideoView.rotateToFullScreenEnable = rotateFullScreenEnabled ?: false
            context?.let { resumeFromBackground(it) }
        }
    }

    /**
     * Ignored while in the background so the snapshot taken at lifecycle pause is kept; otherwise
     * it records the play state, saves and disables rotate-to-fullscreen, hides the toolbar and
     * pauses.
     */
    fun onMediaViewInvisible(event: MediaViewInvisibleEvent?) {
        isMediaVisible = false
        if (isAttached && !isInBackground) {
            wasPlaying = playbackSlice().isPlaying()
            rotateFullScreenEnabled = simpleVideoView.rotateToFullScreenEnable
            simpleVideoView.rotateToFullScreenEnable = false
            hideToolbar()
            if (context != null) {
                resetPlayButton()
            }
        }
    }

    /**
     * Stores the values for updateTimeViews and refreshes the labels and seek bar unless a drag is
     * in progress; with the toolbar gate flag on, the views change only while the toolbar shows.
     */
    open fun updateProgress(current: Long, duration: Long) {
        this.currentPosition = current
        this.duration = duration
        if (timeCurrent != null && !isSeeking) {
            runIfFullscreenAllowed {
                timeCurrent.text = CoreUtils.timeUtils.formatTime(current)
                timeRemain.text = CoreUtils.timeUtils.formatTime(duration)
            }
        }
        if (videoSeekbar != null && !isSeeking) {
            runIfFullscreenAllowed {
                videoSeekbar.progress = CoreUtils.timeUtils.progressPercent(current, duration)
            }
        }
    }

    /**
     * Builds a seek model from mediaModel, skipped when it is null, and adds player params. The
     * direction goes under "direction" for seek events and under "volume" for other events,
     * lowercased, so "Forward" is sent as "forward". Nothing is dispatched when event is null.
     */
    private fun reportVideoEvent(event: LegacyEvent?, isFullscreen: Boolean, direction: String, isGestureRecognizer: Boolean) {
        val seekModel = VideoSeekEventModel()
        mediaModel?.let {
            seekModel.mergeFrom(buildVideoEvent(it))
            seekModel.direction = direction
            seekModel.mVideoPlayMode = if (isFullscreen) "Fullscreen" else "Normal"
            seekModel.by = if (isGestureRecognizer) "Gesture Recognizer" else "Play Control"
        }
        event?.combineParams(seekModel)
        val params = VideoLegacyEventParamUtils.getVideoPlayParam(eventParamHelper, null)
        params["is_fullscreen"] = if (isFullscreen) "1" else "0"
        params["seek_type"] = if (isGestureRecognizer) "gesture_recognizer" else "play_control"
        params[if (event is ImmersiveVideoSeekEvent) "direction" else "volume"] = direction.toLowerCase()
        params["video_player_type"] = 1
        params["video_cache_size"] = ClassRegistry.get(IVideoSettings::class.java, 546, 2).getVideoCacheSize()
        val asyncEvent = event?.toV3(eventParamHelper)
        asyncEvent?.combineMap(params)
        if (asyncEvent != null) {
            AsyncEventDispatcher.dispatch(context, asyncEvent)
        }
    }

    // Skips the block while the card is covered
    internal fun runIfNotBlocked(block: () -> Unit) {
        if (isBlocked) {
            return
        }
        block()
    }

    /**
     * Needs a BuzzAbsActivity context and an article, and returns silently otherwise. The dialog
     * callback fills the bundle only when the event carries a callback and a bundle is supplied.
     */
    open fun openComment(event: CommentClickEvent, showKeyboard: Boolean) {
        val activity = context as? BuzzAbsActivity ?: return
        val article = (mediaModel as BaseCoverModel?)?.getArticle() ?: return
        CommentDialogHelper.showCommentDialog(
            activity,
            article,
            showKeyboard,
            source = "vertical_immersive",
            eventParamHelper = eventParamHelper
        ) { bundle: Bundle? ->
            if (event.callback != null && bundle != null) {
                val map = LinkedHashMap<String, Any>()
                ArticleEventParams.putDetailSource(eventParamHelper, map)
                // The detail source map is stored in the bundle as a JSON string.
                val sourceJson = JSONObject(map as Map<*, *>)
                bundle.putInt("list_type", 15)
                bundle.putString("detail_source", sourceJson.toString())
                bundle.putString("detail_view", event.detailView)
                event.callback.onBundleReady(bundle)
            }
        }
    }

    /**
     * Removes any pending toolbar hide so the toolbar stays until something hides or reschedules
     * it.
     */
    fun cancelDismiss() {
        handler.removeMessages(dismissMessageWhat)
    }

    open fun hideToolbar() {
        updateToolbar(false)
    }

    open fun shouldIgnoreCommentClick(): Boolean {
        return ignoreCommentClick
    }

    /**
     * Posted to the main thread so it can be called from any thread; it redraws from the stored
     * position and duration.
     */
    fun updateTimeViews() {
        postOnMainThread {
            timeCurrent.text = CoreUtils.timeUtils.formatTime(currentPosition)
            videoSeekbar.progress = CoreUtils.timeUtils.progressPercent(currentPosition, duration)
        }
    }

    /**
     * Pauses the player and shows the paused icon unless the card is covered; the pause paths in
     * this class go through here, so a covered card keeps its state.
     */
    fun resetPlayButton() {
        runIfNotBlocked {
            playbackSlice().pause()
            pauseVideo.setImageResource(R.drawable.kt)
        }
    }

    // The double-tap like animation waits for the like to succeed
    private fun shouldDeferLikeAnimation(): Boolean {
        // Deferral happens only when both the immediate-like config and the double-tap like
        // setting are off; either one being on draws the animation at once.
        val immediateLike = DoubleTapLikeSettings.isEnabled()
        return !ClassRegistry.get(ILikeConfigService::class.java, 299, 1).isImmediateLikeEnabled() && !immediateLike
    }

    /**
     * This closes the bitrate panel first.
     */
    open fun toggleToolbar() {
        // Showing or hiding the toolbar both go through updateToolbar, so showing also starts the
        // dismiss timer.
        dismissBitrateChoice()
        if (isToolbarShowing) {
            updateToolbar(false)
        } else {
            updateToolbar(true)
        }
    }

    fun handleBackPressed(): Boolean {
        // Back press only leaves fullscreen; outside fullscreen it is left for the host to handle.
        if (playbackSlice().isFullscreen()) {
            toggleFullscreen()
            return true
        }
        return false
    }

    /**
     * Starts playback with play() and shows the playing icon; the resume paths in this class call
     * it.
     */
    fun pausePlayback() {
        playbackSlice().play()
        pauseVideo.setImageResource(R.drawable.kr)
    }

    /**
     * Each report carries the params of the current play and then zeroes both counters.
     */
    private fun recordResolutionCounts() {
        val event = ResolutionSwitchEvent()
        event.combineMap(VideoLegacyEventParamUtils.getVideoPlayParam(eventParamHelper, null))
        event.mManualCount = manualResolutionCount
        event.mAutoCount = autoResolutionCount
        AsyncEventDispatcher.dispatch(context, event)
        manualResolutionCount = 0
        autoResolutionCount = 0
    }

    /**
     * Active only when feed settings allow double-click like. Each double click sets up the action
     * bar, tags like_by, reports a multi-like event, then either draws the like at once or stores
     * the event for likeSucceedConsumer, and finally performs the like.
     */
    private fun setupDoubleTap() {
        if (!(SettingsManager.get(IFeedSettings::class) as IFeedSettings).enableDoubleClickDig()) {
            return
        }
        playbackSlice().observe(VideoEvents.DOUBLE_CLICK) { arg ->
            initActionBar()
            eventParamHelper.putString("like_by", "double_click")
            AsyncEventDispatcher.dispatch(MultiLikeEvent(eventParamHelper))
            val event = arg as? MotionEvent
            if (event != null) {
                if (shouldDeferLikeAnimation()) {
                    lastDoubleTapEvent = event
                } else {
                    lastDoubleTapEvent = null
                    allLayout.getLocationOnScreen(locationOnScreen)
                    handleLikeTouch(event.rawX - locationOnScreen[0], event.rawY - locationOnScreen[1])
                }
            }
            handleDoubleTapLike()
        }
        playbackSlice().observe(VideoEvents.LIKE_CLICK, ClickHandler(this))
    }

    /**
     * The label is the formatter's definition for currentBitrate with "P" appended, so a
     * definition of 720 shows as 720P.
     */
    private fun updateResolutionText() {
        val formatter = ClassRegistry.get(IBitrateService::class.java, 541, 2).getDefinitionFormatter()
        resolutionTxt.text = formatter.getDefinition(currentBitrate).toString() + "P"
    }

    /**
     * setFullscreenMode leaves fullscreen when it is on and setNonFullscreenMode enters it
     * otherwise, both with the portrait flag from the video size.
     */
    private fun toggleFullscreen() {
        initActionBar()
        if (playbackSlice().isFullscreen()) {
            setFullscreenMode(videoWidth <= videoHeight)
        } else {
            setNonFullscreenMode(videoWidth <= videoHeight)
        }
    }

    /**
     * Slides the picker right by its measured width over 200 ms and, when the animation ends,
     * removes from allLayout the view the field holds at that moment and clears the field. With no
     * picker, no animation starts and nothing happens.
     */
    fun dismissBitrateChoice() {
        val animation = TranslateAnimation(0f, bitrateChoiceView?.measuredWidth?.toFloat() ?: 0f, 0f, 0f)
        animation.duration = 200L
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

    /**
     * Creates the bar once, falling back to the application context when the layer has none; in
     * BuzzImmersiveVerticalActivity no bar is created and null is returned unless one already
     * exists.
     */
    fun darkActionBarOrCreate(): BuzzDarkActionBarView? {
        val actionBarContext = context ?: AppContextHolder.get().getApplication()
        if (darkActionBar == null && context !is BuzzImmersiveVerticalActivity) {
            darkActionBar = createDarkActionBar(actionBarContext)
        }
        return darkActionBar
    }

    /**
     * Returns the layer to its detached state: flags cleared, playState 2, seek bar at 0, toolbar
     * hidden, and fullscreen left if active. initActionBar will run its setup again on next use.
     */
    fun reset() {
        isBlocked = false
        wasPlaying = false
        isAttached = false
        hasRenderedFirstFrame = false
        videoSeekbar.progress = 0
        isActionBarReady = false
        playState = 2
        updateToolbar(false)
        if (playbackSlice().isFullscreen()) {
            setFullscreenMode(false)
        }
    }

    /**
     * Reports a comment-write event first, then stops with a toast if the article does not allow
     * interaction; otherwise a CommentClickEvent is posted and handled by the bus subscribers,
     * including onCommentClickEvent here.
     */
    private fun openCommentFromAction() {
        val article = (mediaModel as BaseCoverModel?)?.getArticle() ?: return
        val event = CommentWriteEvent()
        event.view_Section = "cell_comment_icon"
        eventParamHelper.putString("comment_write_position", "auto")
        val eventContext = context
        // A negative comment count from the article is reported as 0.
        event.mArticleCommentCount = Math.max(0, article.getCommentCount())
        AsyncEventDispatcher.dispatch(eventContext, event.toV3(eventParamHelper))
        if (!article.getPermission().canInteract()) {
            ToastUtils.show(R.string.mh, 0)
            return
        }
        // The fourth argument is true only when the article has no comments.
        val clickEvent = if (article.getCommentCount() == 0) {
            CommentClickEvent(article.getGroupId(), eventParamHelper, "immersive_video_fullscreen", true)
        } else {
            CommentClickEvent(article.getGroupId(), eventParamHelper, "immersive_video_fullscreen", false)
        }
        EventBus.getDefault().post(clickEvent)
    }

    /**
     * Runs once and only when auto-play is enabled; registers tap, double-tap, scroll, touch-up
     * and orientation observers.
     */
    private fun registerGestureListeners() {
        if (!gestureListenersRegistered && isAutoPlayEnabled) {
            gestureListenersRegistered = true
            playbackSlice().observe(VideoEvents.SINGLE_CLICK) {
                toggleToolbar()
            }
            setupDoubleTap()
            // A vertical scroll always ends any gesture seek in progress.
            playbackSlice().observe(VideoEvents.VERTICAL_SCROLL) { arg ->
                val pair = arg as? Pair<*, *>
                if (pair != null) {
                    (pair.second as Number).toFloat()
                }
                isGestureSeeking = false
            }
            // Ends every touch gesture: hides the volume UI, lets the parent intercept touches and
            // swipe back again, commits a pending gesture seek, and clears all gesture flags.
            playbackSlice().observe(VideoEvents.TOUCH_UP) {
                dragDistance = 0
                setVoiceVisible(false)
                allLayout.parent?.requestDisallowInterceptTouchEvent(false)
                (context as? ISwipeBackController)?.setSwipeBackEnabled(true)
                if (isGestureSeeking) {
                    playbackSlice().seekTo(seekPositionFor(gestureSeekProgress.toInt()).toInt())
                }
                isVolumeAdjusting = false
                isGestureSeeking = false
                isBrightnessAdjusting = false
            }
            // Orientation arguments that are not Int are ignored.
            playbackSlice().observe(VideoEvents.ORIENTATION_CHANGED) { arg ->
                val orientation = arg as? Int
                if (orientation != null) {
                    onPlayerStateChange(orientation)
                }
            }
        }
    }

    /**
     * Toggles the article's download flag and starts a download through the download service when
     * a download model and a top activity exist. With no top activity it returns silently.
     */
    fun downloadVideo() {
        val buzzFeedArticle = (mediaModel as BaseCoverModel?)?.getArticle() ?: return
        if (!buzzFeedArticle.getPermission().canInteract()) {
            return
        }
        // Flag 0 becomes 1 and any other value becomes 0.
        if (buzzFeedArticle.getDownloadFlag() == 0) {
            buzzFeedArticle.setDownloadFlag(1)
        } else {
            buzzFeedArticle.setDownloadFlag(0)
        }
        val currentArticle = (mediaModel as BaseCoverModel?)?.getArticle()
        if (currentArticle != null) {
            val videoInfo = VideoModelUtils.buildDownloadModel(currentArticle, VideoCoreModel.Position.BuzzFeedActionBar)
            if (videoInfo != null) {
                val activity = ActivityStack.topActivity()
                if (activity != null) {
                    val videoDownloader = ClassRegistry.get(IVideoDownloadService::class.java, 545, 2).getDownloader()
                    videoDownloader?.download(videoInfo, MediaDownloadListener(videoInfo, this), activity, eventParamHelper)
                }
                return
            }
        }
        // Reached when no download model could be built for the article.
        CoreUtils.logger.reportException(Exception("article model is null when download."), true)
    }

    /**
     * Open so subclasses with another layout can bind their own bottom views; it must set every
     * lateinit bottom view used elsewhere.
     */
    open fun findBottomViews() {
        bottomBarContainer = allLayout.findViewById(R.id.bottom_bar_container)
        timeCurrent = allLayout.findViewById(R.id.time_elapsed)
        videoSeekbar = allLayout.findViewById(R.id.video_seekbar)
        timeRemain = allLayout.findViewById(R.id.time_remain)
    }

    /**
     * In fullscreen the like goes through the presenter and is skipped if already liked. Outside
     * fullscreen the count is raised locally by one and re-bound, unless already liked. Both paths
     * mark the double-tap guide as shown.
     */
    private fun handleDoubleTapLike() {
        if (playbackSlice().isFullscreen()) {
            if (context != null) {
                val presenter = getActionBarPresenter() as? ActionBarPresenter
                val model = presenter?.getModel()
                // A missing presenter or model counts as not liked, so the like action is still
                // attempted.
                if (model == null || !model.isLiked()) {
                    getActionBarPresenter()?.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW)
                }
            }
        } else if (context != null) {
            val buzzFeedArticle = (mediaModel as BaseCoverModel?)?.getArticle()
            if (buzzFeedArticle != null) {
                val presenter = getActionBarPresenter() as? ActionBarPresenter
                if (presenter?.getModel()?.isLiked() != true) {
                    if (presenter != null) {
                        val model = presenter.getModel()
                        // For example 41 likes becomes 42, and rebinding shows the new count and
                        // liked state.
                        model.setLikeCount(model.getLikeCount() + 1)
                        presenter.getModel().setLiked(true)
                        presenter.bind(presenter.getModel())
                    }
                    // Posted whenever the article was not already liked, including when no
                    // presenter exists.
                    EventBus.getDefault().post(LikeUpdateEvent(buzzFeedArticle.getGroupId()))
                }
            }
        }
        // getOrNull lets the guide step be skipped when no guide service is registered.
        val guideService = ClassRegistry.getOrNull(IImmersiveGuideService::class.java, 552, 2)
        guideService?.markGuideShown(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
    }

    /**
     * Hides the toolbar and any open picker, then builds a new picker listing one entry per
     * distinct definition label, marks the current one, and adds it to allLayout hidden. A pick
     * reports the choice, updates currentBitrate and the label, and switches the URL.
     */
    private fun showBitrateChoice() {
        updateToolbar(false)
        dismissBitrateChoice()
        val formatter = ClassRegistry.get(IBitrateService::class.java, 541, 2).getDefinitionFormatter()
        val choiceView = BitrateChoiceView(context)
        bitrateChoiceView = choiceView
        choiceView.setClickListener(View.OnClickListener { view ->
            dismissBitrateChoice()
            val bitrateItem = view.tag as? BitrateItem
            if (bitrateItem != null) {
                val event = DefinitionSelectEvent()
                event.combineMap(VideoLegacyEventParamUtils.getVideoPlayParam(eventParamHelper, null))
                event.mBitrateNum = bitrateItem.getBitrate()
                event.mDefinition = formatter.getDefinition(bitrateItem).toString() + "P"
                event.mDefinitionAction = "manual"
                AsyncEventDispatcher.dispatch(context, event)
                currentBitrate = bitrateItem
                updateResolutionText()
                switchBitrateUrl(bitrateItem.getUrl())
            }
        })
        val options = ArrayList<BitrateChoiceView.Item>()
        val definitions = ArrayList<String>()
        val bitrates = bitrateSource?.getBitrates()
        if (bitrates != null) {
            // Bitrates are deduplicated by label with the first one kept: labels 720P, 720P, 480P
            // give two entries, the first 720P bitrate and 480P.
            for (bitrate in bitrates) {
                val definition = formatter.getDefinition(bitrate).toString() + "P"
                if (!definitions.contains(definition)) {
                    definitions.add(definition)
                    options.add(BitrateChoiceView.Item(definition, bitrate))
                }
            }
        }
        // The selected index is -1 when the current bitrate's label is not in the list.
        choiceView.setData(false, options, definitions.indexOf(formatter.getDefinition(currentBitrate).toString() + "P"))
        choiceView.visibility = View.GONE
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // RelativeLayout rule ALIGN_PARENT_RIGHT set to TRUE pins the full-height picker to the
        // right edge, matching the rightward slide in dismissBitrateChoice.
        layoutParams.addRule(11, -1)
        allLayout.addView(choiceView, layoutParams)
        choiceView.post(BitrateChoiceShowRunnable(choiceView))
    }

    /**
     * Initialises the presenter, hooks the dark action bar's download, comment and share actions
     * into sectionActionConsumer, attaches, and binds a model built from the article with style 1
     * and download enabled.
     */
    private fun initActionBar() {
        if (!isActionBarReady && context != null) {
            val presenter = getActionBarPresenter()
            if (presenter != null) {
                presenter.init(false, false)
                darkActionBar?.let {
                    FeedViewUtils.findActionDispatcher(it)?.register(DownloadAction::class.java, sectionActionConsumer)
                }
                darkActionBar?.let {
                    FeedViewUtils.findActionDispatcher(it)?.register(CommentAction::class.java, sectionActionConsumer)
                }
                darkActionBar?.let {
                    FeedViewUtils.findActionDispatcher(it)?.register(ShareAction::class.java, sectionActionConsumer)
                }
                presenter.onAttach()
                val buzzFeedArticle = (mediaModel as BaseCoverModel?)?.getArticle()
                if (buzzFeedArticle != null) {
                    val model = ActionModelExt.buildActionModel(buzzFeedArticle)
                    if (model != null) {
                        actionBarModel = model
                        actionBarModel.setStyle(1)
                        actionBarModel.getDownloadInfo().setEnabled(true)
                        presenter.bind(actionBarModel)
                    }
                }
            }
            // Set even when the presenter is null, so setup is not retried until reset clears it.
            isActionBarReady = true
        }
    }

    /**
     * Taps are ignored during a seek drag. Resuming also posts PlayResumeEvent and resumes the
     * read task unless playback completed; pausing reports the played duration and pauses the read
     * task.
     */
    fun togglePlayPause() {
        if (!isTouchEnabled) {
            return
        }
        val paused = playbackSlice().isPaused()
        if (paused) {
            isPausedByUser = false
            actionDispatcher.dispatch(PauseStateAction(false))
            pausePlayback()
            val source = mediaModel as CoverDataSource?
            if (source != null) {
                EventBus.getDefault().post(PlayResumeEvent(source.getGroupId()))
            }
            if (canResumeReadTask) {
                ClassRegistry.get(IPolarisService::class.java, 207, 2).getPageReadTaskController()
                    ?.resume(PageReadTaskPosition.IMMERSIVE_VIEWER)
            }
        } else {
            isPausedByUser = true
            actionDispatcher.dispatch(PauseStateAction(true))
            VideoPauseEventReporter.report(eventParamHelper, playbackSlice().getPlayedDuration())
            resetPlayButton()
            ClassRegistry.get(IPolarisService::class.java, 207, 2).getPageReadTaskController()
                ?.pause(PageReadTaskPosition.IMMERSIVE_VIEWER)
        }
        // paused is the state before the tap, though onPlayStateChanged reads the player itself.
        onPlayStateChanged(paused)
    }

    /**
     * Bus entry points for media view visibility, delivered on the main thread and passed to the
     * plain handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentInvisible(event: MediaViewInvisibleEvent?) {
        onMediaViewInvisible(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentVisible(event: MediaViewVisibleEvent?) {
        onMediaViewVisible(event)
    }

    /**
     * Skipped while the card is covered. The play state is snapshotted only while the media view
     * is visible, so a snapshot from an earlier hide is kept.
     */
    private fun pauseInBackground(context: Context) {
        runIfNotBlocked {
            isInBackground = true
            if (isMediaVisible) {
                wasPlaying = playbackSlice().isPlaying()
            }
            resetPlayButton()
        }
    }

    /**
     * Only the dismiss message hides the toolbar; other message codes are ignored.
     */
    override fun handleMsg(msg: Message) {
        if (msg.what == dismissMessageWhat) {
            updateToolbar(false)
        }
    }

    /**
     * Back events from the layer only act while attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackEvent(event: Layer.BackPressedEvent) {
        if (isAttached) {
            handleBackPressed()
        }
    }

    /**
     * Hiding a card pauses playback while attached, subject to the covered-card check in
     * resetPlayButton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHideCardEvent(event: HideCardEvent) {
        if (isAttached) {
            resetPlayButton()
        }
    }

    /**
     * With the toolbar gate flag on, the block runs only while the toolbar shows; with it off,
     * always.
     */
    private fun runIfFullscreenAllowed(block: () -> Unit) {
        if (ImmersiveFeatureFlags.isToolbarGateEnabled()) {
            if (isToolbarShowing) {
                block()
            }
        } else {
            block()
        }
    }

    // Progress is a percentage of the video duration
    private fun seekPositionFor(progress: Int): Long {
        // A duration of 0 or less gives 0. Example: progress 25 on a duration of 200000 gives
        // 50000.
        val duration = playbackSlice().getDuration().toLong()
        return if (duration > 0L) (progress.toFloat() * duration * 1.0f / 100).toLong() else 0L
    }

    /**
     * Reads the player rather than its argument: paused with keepToolbarWhenPaused cancels the
     * pending hide so the toolbar stays; otherwise a forced schedule restarts the timer, which
     * fullscreen mode still suppresses.
     */
    open fun onPlayStateChanged(paused: Boolean) {
        if (playbackSlice().isPaused() && ToolbarConfig.keepToolbarWhenPaused()) {
            cancelDismiss()
        } else {
            scheduleToolbarDismiss(true)
        }
    }

    /**
     * Shows or hides the volume icon and progress bar together; either view may be missing from
     * the layout.
     */
    fun setVoiceVisible(visible: Boolean) {
        val visibilityValue = if (visible) View.VISIBLE else View.GONE
        voiceProgressbar?.let { ViewHelper.setVisibility(it, visibilityValue) }
        voiceIcon?.let { ViewHelper.setVisibility(it, visibilityValue) }
    }

    /**
     * Builds base event params from the model's group and item ids, using article class 0 when the
     * model has no article.
     */
    private fun buildVideoEvent(model: VideoCoverModel): BaseEventParams {
        val factory = ClassRegistry.get(IVideoEventParamsFactory::class.java, 539, 2)
        val groupId = model.getGroupId().toString()
        val itemId = model.getItemId().toString()
        val buzzFeedArticle = model.getArticle()
        return factory.create(groupId, itemId, buzzFeedArticle?.getArticleClass() ?: 0)
    }

    // Runs the block only while the card is covered
    internal fun runIfBlocked(block: () -> Unit) {
        // Used where work must happen only while the card is covered, the opposite of
        // runIfNotBlocked.
        if (isBlocked) {
            block()
        }
    }

    /**
     * Clears the context so later context checks skip their work, leaves EventBus and removes the
     * global like-succeeded consumer.
     */
    private fun unregister(context: Context) {
        this.context = null
        EventBus.getDefault().unregister(this)
        ActionDispatchers.global().unregister(LikeSucceedAction::class.java, likeSucceedConsumer)
    }

    /**
     * Orientation values 8 and 0 go to setNonFullscreenMode, which enters fullscreen; any other
     * value goes to setFullscreenMode, which leaves it. Both pass portrait false and mark the
     * change as automatic.
     */
    open fun onPlayerStateChange(orientation: Int) {
        if (isAttached) {
            initActionBar()
            eventParamHelper.putInt("is_auto_fullscreen", 1)
            if (orientation != 8 && orientation != 0) {
                setFullscreenMode(false)
            } else {
                setNonFullscreenMode(false)
            }
        }
    }

    /**
     * Resumes playback if it was running before the comment opened or no frame had rendered, tells
     * the player the comment is closed, clears the shared dialog flag and, when visible, calls the
     * onCommentClosed hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        if (isAttached && (!hasRenderedFirstFrame || wasPlayingBeforeComment)) {
            context?.let { resumeFromBackground(it) }
        }
        if (isAttached) {
            playbackSlice().setCommentShowing(false)
        }
        if (isAttached) {
            isCommentDialogShowing = false
        }
        if (isAttached && isMediaVisible) {
            onCommentClosed()
        }
    }

    /**
     * Share pauses playback only when the share dialog is not already showing.
     */
    private fun dispatchAction(action: SectionAction) {
        if (action is DownloadAction) {
            downloadVideo()
        } else if (action is CommentAction) {
            openCommentFromAction()
        } else if (action is ShareAction && !ShareDialogHelper.isShareDialogShowing(context)) {
            resetPlayButton()
        }
    }

    /**
     * Clears the background and covered flags, does nothing more while the media view is hidden,
     * restarts playback if it was running before, and shows the playing icon whenever the player
     * is playing.
     */
    fun resumeFromBackground(context: Context) {
        isInBackground = false
        isBlocked = false
        if (!isMediaVisible) {
            return
        }
        if (isAttached && wasPlaying) {
            pausePlayback()
        }
        if (playbackSlice().isPlaying()) {
            pauseVideo.setImageResource(R.drawable.kr)
        }
    }

    /**
     * Showing restarts the dismiss timer; hiding removes the toolbar from layout with GONE but
     * leaves a pending dismiss message in place.
     */
    open fun updateToolbar(show: Boolean) {
        isToolbarShowing = show
        if (show) {
            scheduleToolbarDismiss()
        }
        toolbarRelative.visibility = if (!show) View.GONE else View.VISIBLE
    }

    /**
     * Cancels any pending hide, then posts a new one after dismissDelayMillis unless in fullscreen
     * mode, or unless paused with keepToolbarWhenPaused and not forced. Example: paused, keep on,
     * force false returns early; the same with force true posts the hide.
     */
    fun scheduleToolbarDismiss(force: Boolean = false) {
        cancelDismiss()
        if (playbackSlice().isPaused() && ToolbarConfig.keepToolbarWhenPaused() && !force || isFullscreenMode) {
            return
        }
        val message = handler.obtainMessage(dismissMessageWhat)
        handler.sendMessageDelayed(message, dismissDelayMillis.toLong())
    }

    /**
     * The warning appears only when show is true and the article has a non-empty warning text; any
     * other case hides the container.
     */
    fun updateWarning(show: Boolean) {
        val warningText: String? = (mediaModel as BaseCoverModel?)?.getArticle()?.getWarningText()
        if (!(warningText == null || warningText.isEmpty()) && show) {
            warningContainer?.let { ViewHelper.setVisibility(it, View.VISIBLE) }
            warningContainer?.let {
                val group = ViewHelper.resolve(it) as ViewGroup?
                group?.findViewById<TextView>(R.id.immersive_warning_text)?.text = warningText
            }
        } else {
            warningContainer?.let { ViewHelper.setVisibility(it, View.GONE) }
        }
    }

    /**
     * Works as a toggle shared by every instance through the companion flag: a click while the
     * dialog is marked open only clears the mark, and a click within 500 ms of the last open is
     * swallowed and extends the lock. Otherwise it records the play state, tells the player and
     * opens the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentClickEvent(event: CommentClickEvent) {
        if (shouldIgnoreCommentClick()) {
            return
        }
        if (isAttached && isMediaVisible) {
            if (isCommentDialogShowing) {
                isCommentDialogShowing = false
                return
            }
            if (isCommentPending) {
                allLayout.postDelayed({ isCommentPending = false }, 500L)
                return
            }
            isCommentDialogShowing = true
            isCommentPending = true
            allLayout.postDelayed({ isCommentPending = false }, 500L)
            wasPlayingBeforeComment = playbackSlice().isPlaying()
            playbackSlice().setCommentShowing(true)
            openComment(event, event.showKeyboard)
        }
    }

    /**
     * Builds the bar hidden, vertically centred and with animations off, and adds it to
     * bottomBarContainer at full width and height UIUtils.toPx(78), so findBottomViews must have
     * run first.
     */
    open fun createDarkActionBar(context: Context): BuzzDarkActionBarView {
        val view = BuzzDarkActionBarView(context)
        view.setGravity(Gravity.CENTER_VERTICAL)
        view.setTheme(4)
        view.setAnimEnable(false)
        view.visibility = View.GONE
        bottomBarContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.toPx(78).toInt())
        return view
    }

    /**
     * Leaves fullscreen despite its name, and returns at once if not in fullscreen. It hides the
     * dark bar, restores the content children, returns the video view from fullscreen and ends the
     * immersive system UI in BuzzImmersiveActivity.
     */
    open fun setFullscreenMode(portrait: Boolean) {
        if (!playbackSlice().isFullscreen()) {
            return
        }
        isFullscreenMode = false
        allLayout.keepScreenOn = true
        darkActionBarOrCreate()?.visibility = View.GONE
        // Re-applies the current visibility now that isFullscreenMode is false, so a showing
        // toolbar gets a fresh dismiss timer.
        updateToolbar(isToolbarShowing)
        actionDispatcher.dispatch(VideoAction.FullScreen.Exit())
        val iterator = contentView.children.iterator()
        while (iterator.hasNext()) {
            iterator.next().visibility = View.VISIBLE
        }
        simpleVideoView.onExitFullScreen()
        playbackSlice().setPortrait(portrait)
        playbackSlice().exitFullscreen()
        fullscreenBtn.setImageResource(R.drawable.yo)
        fullscreenTitleLayout?.visibility = View.GONE
        val hostContext = context
        if (hostContext is BuzzImmersiveActivity) {
            SystemUiUtils.setImmersive(hostContext as? Activity, false)
        }
        setVoiceVisible(false)
    }

    /**
     * Enters fullscreen despite its name, and returns at once if already there. The dark bar shows
     * only with the dark theme; the toolbar is shown and, with isFullscreenMode true, stays up.
     */
    open fun setNonFullscreenMode(portrait: Boolean) {
        if (playbackSlice().isFullscreen()) {
            return
        }
        isFullscreenMode = true
        allLayout.keepScreenOn = true
        VisibilityExtensions.setVisible(darkActionBarOrCreate(), isDarkTheme)
        updateToolbar(true)
        actionDispatcher.dispatch(VideoAction.FullScreen.Enter())
        val iterator = contentView.children.iterator()
        // Every existing child of the content root is hidden before the video view is moved into
        // it.
        while (iterator.hasNext()) {
            iterator.next().visibility = View.GONE
        }
        simpleVideoView.onEnterFullScreen()
        simpleVideoView.moveToContainer(contentView)
        playbackSlice().setPortrait(portrait)
        playbackSlice().enterFullscreen()
        fullscreenBtn.setImageResource(R.drawable.yp)
        fullscreenTitleLayout?.visibility = View.VISIBLE
        fullscreenTitle?.visibility = View.GONE
        val hostContext = context
        if (hostContext is BuzzImmersiveActivity) {
            SystemUiUtils.setImmersive(hostContext as? Activity, true)
        }
    }

    /**
     * Tilts the like by a random -20 to 19 degrees, scales it in from 1.6 to 1.0 over 300 ms, then
     * from 500 ms fades it out over 500 ms while it grows to a random 2.0 to 2.9 and drifts
     * upward.
     */
    private fun playLikeAnimation(likeView: ImageView) {
        val rotation = (random.nextInt(40) - 20).toFloat()
        likeView.rotation = rotation
        val animationSet = AnimationSet(false)
        val scaleIn = ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, 1, 0.5f, 1, 0.5f)
        scaleIn.setFillAfter(true)
        scaleIn.interpolator = OvershootInterpolator()
        scaleIn.setFillBefore(true)
        scaleIn.duration = 300L
        val fadeOutSet = AnimationSet(true)
        fadeOutSet.duration = 500L
        fadeOutSet.startOffset = 500L
        fadeOutSet.setFillAfter(true)
        fadeOutSet.interpolator = DecelerateInterpolator()
        val scaleOut = (random.nextInt(10).toFloat() + 20) / 10
        val scaleOutAnimation = ScaleAnimation(1.6f, scaleOut, 1.6f, scaleOut, 1, 0.5f, 1, 1.0f)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        val distance = UIUtils.toPx(50).toInt()
        // The upward drift is between distance and 2 * distance - 1 pixels.
        val translateY = (-(random.nextInt(distance) + distance)).toFloat()
        // Drifts along half the tilt angle: for a tilt of 10 degrees, tan(5 degrees) is about
        // 0.087, so a drift of -75 pixels moves about -6.6 pixels sideways.
        val translateX = (translateY * Math.tan(rotation * 3.141592653589793 / 360)).toFloat()
        val translateAnimation = TranslateAnimation(0f, translateX, 0f, translateY)
        fadeOutSet.addAnimation(scaleOutAnimation)
        fadeOutSet.addAnimation(alphaAnimation)
        fadeOutSet.addAnimation(translateAnimation)
        animationSet.addAnimation(scaleIn)
        animationSet.addAnimation(fadeOutSet)
        likeView.startAnimation(animationSet)
        // The view is removed 800 ms after the start, and at the end it returns to the pool if
        // fewer than three views are pooled.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                allLayout.post {
                    if (likeViews.size < maxLikeViews) {
                        likeViews.add(likeView)
                    }
                    likeView.clearAnimation()
                    allLayout.removeView(likeView)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                allLayout.postDelayed({
                    likeView.clearAnimation()
                    allLayout.removeView(likeView)
                }, 800L)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Every change is counted and reported first. An automatic change with auto degrade off stops
     * there; otherwise the selector picks a target, and a target that differs from the current
     * bitrate has its URL switched in. Exceptions show a toast only in debug builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeResolution(event: ChangeResolutionEvent) {
        if (!isAttached) {
            return
        }
        if (event.isManual) {
            manualResolutionCount++
        } else {
            autoResolutionCount++
        }
        recordResolutionCounts()
        try {
            if (!event.isManual && !ClassRegistry.get(IVideoSettings::class.java, 546, 2).isAutoDegradeEnabled()) {
                bitRateAutoDegradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                AppContextHolder.get().isDebug()
                return
            }
            val targetBitRate = BitrateSelector.from(bitrateSource).select()
            if (targetBitRate != null) {
                val current = currentBitrate
                if (current == null || current.getBitrate() != targetBitRate.getBitrate()) {
                    val previous = currentBitrate
                    // Only an automatic move to a lower bitrate reports a degrade event, with
                    // network speeds when the snapshot is valid and an empty array otherwise.
                    if (previous != null && !event.isManual && targetBitRate.getBitrate() < previous.getBitrate()) {
                        bitRateAutoDegradeChoice = BitRateAutoDegradeChoice.IMMEDIATELY
                        AppContextHolder.get().isDebug()
                        val emptySpeeds = JSONArray()
                        val speedSnapshot = ClassRegistry.get(IVideoSettings::class.java, 546, 2).getNetworkSpeedSnapshot()
                        val networkSpeeds = if (speedSnapshot.isValid()) NetworkSpeedUtils.toJsonArray(speedSnapshot.getSpeeds()) else emptySpeeds
                        AsyncEventDispatcher.dispatch(BitrateDegradeEvent(previous.getBitrate(), targetBitRate.getBitrate(), networkSpeeds, event.reason))
                    }
                    if (AppContextHolder.get().isDebug()) {
                        ToastUtils.showText("relegate to " + ClassRegistry.get(IBitrateService::class.java, 541, 2).getDefinitionFormatter().getDefinition(targetBitRate) + "P", 0)
                    }
                    switchBitrateUrl(targetBitRate.getUrl())
                    return
                }
            }
            // No target, or the same bitrate as now, marks an automatic change as ineligible.
            if (!event.isManual) {
                bitRateAutoDegradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                if (AppContextHolder.get().isDebug()) {
                    CoreUtils.logger.debug(tag, "No lower bitrate to degrade, curbitrate = " + currentBitrate?.getBitrate())
                }
            }
            return
        } catch (exc: Exception) {
            if (AppContextHolder.get().isDebug()) {
                ToastUtils.showText("onChangeResolution Crash" + exc.message, 0)
            }
        }
    }

    /**
     * Skipped unless likes are enabled and the like stage is on. Style 1 draws a pooled or new
     * ImageView; any other style uses LikeAnimationHelper.
     */
    private fun handleLikeTouch(x: Float, y: Float) {
        if (isLikeEnabled && CardStageHelper.isStageEnabled(Stage.STAGE_LIKE)) {
            val likeContext = context
            if (likeContext != null) {
                if (LikeAnimationStyleSettings.getStyle() != 1) {
                    LikeAnimationHelper.showLikeAnimation(allLayout, x, y, likeContext)
                } else {
                    if (likeDrawable == null) {
                        likeDrawable = VectorDrawableCompat.create(likeContext.resources, likeIconResource(), null)
                    }
                    val likeView: ImageView
                    if (likeViews.isEmpty()) {
                        likeView = ImageView(context)
                        likeView.setImageDrawable(likeDrawable)
                    } else {
                        likeView = likeViews.poll()
                    }
                    val layoutParams = RelativeLayout.LayoutParams(likeWidth, likeHeight)
                    // Centres the image on x with its bottom edge at y: with a width of 158 and x
                    // of 500, the left margin is 421.
                    layoutParams.setMargins((x - likeWidth / 2).toInt(), (y - likeHeight).toInt(), 0, 0)
                    likeView.visibility = View.INVISIBLE
                    // Margins apply only when the view is added; a pooled view still attached
                    // keeps its earlier position.
                    if (likeView.parent == null) {
                        allLayout.addView(likeView, layoutParams)
                    }
                    likeView.requestLayout()
                    likeView.visibility = View.VISIBLE
                    playLikeAnimation(likeView)
                }
            }
        }
    }

    /**
     * Returns the cached presenter, which may be null when no dark action bar exists.
     */
    private fun getActionBarPresenter(): IBuzzActionBarContract.Presenter? {
        return lazyActionBarPresenter.value as IBuzzActionBarContract.Presenter?
    }

    /**
     * Hook run after a comment closes while attached and visible; empty here.
     */
    open fun onCommentClosed() {}

    fun playbackSlice(): IVideoPlaybackSlice {
        return lazyPlaybackSlice.value
    }

    /**
     * Layout inflated by initView; subclasses that change it must keep the view ids looked up in
     * initView and findBottomViews.
     */
    open fun layoutId(): Int {
        return R.layout.feed_simple_toolbar_layout_add_padding_opt
    }

    /**
     * Hook run at the end of initView's Activity path, once views and observers are ready.
     */
    open fun onViewsInitialized() {}

    companion object {
        /**
         * Shared by every instance as a static field, so a dialog opened from one layer changes
         * how onCommentClickEvent behaves in all of them.
         */
        @JvmField
        var isCommentDialogShowing: Boolean = false
    }
}
