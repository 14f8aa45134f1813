/*
 * Hosts a video surface and a VideoPlayer in a RelativeLayout and turns touches, surface changes,
 * volume changes, lifecycle changes and playback changes into actions sent through an
 * ActionDispatcher. A SurfaceProvider supplies the drawing view, and its callback fills the
 * surface property, whose setter hands the surface to the player. createPlayer builds a
 * DefaultVideoPlayer that picks up the current surface and event recorder. initView must run
 * before createPlayer, because createPlayer returns early without a dispatcher. detachFromParent
 * must run before restoreToParent, because it fills the saved parent, layout params and position.
 */
package com.bytedance.i18n.sdk.standard.video.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerPauseAction
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerResumeAction
import com.bytedance.i18n.sdk.standard.video.action.event.player.PlayerCreatedAction
import com.bytedance.i18n.sdk.standard.video.action.event.start.PlayerStartAction
import com.bytedance.i18n.sdk.standard.video.action.event.surface.SurfaceCreatedAction
import com.bytedance.i18n.sdk.standard.video.action.event.surface.SurfaceDestroyedAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.DoubleClickAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.ScrollAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.SingleClickAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.TouchDownAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.TouchMoveAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.TouchUpAction
import com.bytedance.i18n.sdk.standard.video.action.event.volume.VolumeChangedAction
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.debug.DebugConfig
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.event.VideoEvents
import com.bytedance.i18n.sdk.standard.video.player.DefaultVideoPlayer
import com.bytedance.i18n.sdk.standard.video.player.VideoPlayer
import com.bytedance.i18n.sdk.standard.video.view.fullscreen.DispatcherFullScreenListener
import com.bytedance.i18n.sdk.standard.video.view.fullscreen.controller.FullScreenController
import com.bytedance.i18n.sdk.standard.video.view.listener.MediaViewClickListener
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceAvailableListener
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceProvider
import com.bytedance.i18n.sdk.standard.video.view.surface.SurfaceProviderFactory
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver

/**
 * Every dispatch is null-safe, so until initView or bindClickAction sets diSpatcher, touch,
 * surface, volume and playback events are dropped without effect.
 */
class SimpleVideoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attributeSet, defStyleAttr), MediaView {
    private var player: VideoPlayer? = null
    private var surfaceProviderView: SurfaceProvider? = null
    private var fullScreenController: FullScreenController? = null
    var surface: Surface? = null
        set(value) {
            field = value
            if (value != getPlayer()?.getSurface()) {
                getPlayer()?.setSurface(value)
            }
        }
    private var rotateToFullScreenEnable = false
    /**
     * detachFromParent fills this and the two fields below; calling restoreToParent first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaViewParent: ViewGroup
    private lateinit var mediaLP: ViewGroup.LayoutParams
    private var mediaPosition = 0
    private var diSpatcher: ActionDispatcher? = null
    private var videoEventRecorder: VideoEventRecorder? = null
    private var debugTextView: TextView? = null

    override fun getMediaViewRootLayout(): ViewGroup {
        return this
    }

    fun getPlayer(): VideoPlayer? {
        return player
    }

    fun setPlayer(player: VideoPlayer?) {
        this.player = player
    }

    fun getVideoEventRecorder(): VideoEventRecorder? {
        return videoEventRecorder
    }

    fun setVideoEventRecorder(recorder: VideoEventRecorder) {
        // Later players get the recorder from createPlayer; this line covers a player that already
        // exists.
        this.videoEventRecorder = recorder
        getPlayer()?.setEventRecorder(recorder)
    }

    override fun getMediaViewHeight(): Int {
        return height
    }

    override fun getMediaViewWidth(): Int {
        return width
    }

    override fun pauseSurfaceProvider() {
        surfaceProviderView?.pause()
    }

    override fun resumeSurfaceProvider() {
        surfaceProviderView?.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Goes through the setter, so the full-screen controller also has rotation turned off.
        setRotateToFullScreenEnable(false)
    }

    override fun dispatchPlayerEvent() {
        diSpatcher?.dispatch(PlayerStartAction())
    }

    override fun isFullScreen(): Boolean {
        return fullScreenController?.isFullScreen() ?: false
    }

    private fun registerVolumeReceiver() {
        // Without a lifecycle owner, no observer is registered and volume changes are never
        // dispatched.
        val lifecycleOwner = ContextUtils.getLifecycleOwner(context) ?: return
        VolumeObserver.register(lifecycleOwner) { diSpatcher?.dispatch(VolumeChangedAction(it)) }
    }

    private fun setupTouchListener() {
        // Reads clickType, so initView sets the type before calling this method.
        setOnTouchListener(MediaViewClickListener(clickType, object : MediaViewClickListener.ClickListener {
            override fun onSingleClick(motionEvent: MotionEvent) {
                diSpatcher?.dispatch(SingleClickAction(motionEvent))
            }

            override fun onDoubleClick(motionEvent: MotionEvent, clickCount: Int) {
                // clickCount is not forwarded; the action carries only the motion event.
                diSpatcher?.dispatch(DoubleClickAction(motionEvent))
            }

            override fun onScroll(deltaX: Float, deltaY: Float) {
                diSpatcher?.dispatch(ScrollAction(deltaX, deltaY))
            }

            override fun onTouchDown(motionEvent: MotionEvent?) {
                diSpatcher?.dispatch(TouchDownAction(motionEvent))
            }

            override fun onTouchMove(motionEvent: MotionEvent?) {
                diSpatcher?.dispatch(TouchMoveAction(motionEvent))
            }

            override fun onTouchUp(motionEvent: MotionEvent?) {
                diSpatcher?.dispatch(TouchUpAction(motionEvent))
            }
        }).apply { view = this@SimpleVideoView })
    }

    fun initFullScreenController() {
        val controller = FullScreenController(context)
        this.fullScreenController = controller
        // Receives whatever diSpatcher holds at this moment, which is why bindClickAction calls
        // initView first.
        controller.setFullScreenListener(DispatcherFullScreenListener(diSpatcher))
    }

    override fun releasePlayer() {
        // Playback always stops. The reference is kept only when the config declines release, so
        // later calls still reach the stopped player.
        this.player?.stopPlayback()
        // Whether the stopped player instance is dropped depends on the feature config
        if (ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).shouldReleasePlayer()) {
            this.player = null
        }
    }

    private fun setupResolutionDebugView() {
        if (!ClassRegistry.getService(DebugConfig::class.java, 585, 2).isResolutionDebugEnabled()) {
            return
        }
        // Only builds the label; attachResolutionDebugView adds it, and the margins are in pixels.
        debugTextView = TextView(context).apply {
            setTextColor(Color.WHITE)
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(50, 50, 50, 50)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }
    }

    private fun attachResolutionDebugView() {
        debugTextView?.let {
            // A view that already has a parent makes addView throw IllegalStateException, so the
            // label is taken off its old parent first.
            it.parent?.let { parent -> (parent as? ViewGroup)?.removeView(it) }
            addView(it)
        }
    }

    fun setSurfaceProviderView(provider: SurfaceProvider?) {
        surfaceProviderView = provider
    }

    fun resetSurfaceProvider() {
        if (!ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).isEnabled()) {
            return
        }
        // Removes the old provider view and clears the surface; the setter then hands null to a
        // player whose surface differs. After that a fresh provider is attached.
        surfaceProviderView?.getView()?.let { removeView(it) }
        surfaceProviderView = null
        surface = null
        attachSurfaceProvider()
    }

    fun createPlayer() {
        // Returns before touching the recorder or the old player when no dispatcher is set.
        val dispatcher = diSpatcher ?: return
        videoEventRecorder?.reset()
        // The old player is stopped before it is replaced, so two players never hold the same
        // surface.
        player?.stopPlayback()
        player = null
        player = DefaultVideoPlayer(0, dispatcher).apply {
            this.setSurface(this@SimpleVideoView.surface)
            this@SimpleVideoView.videoEventRecorder?.let { this.setEventRecorder(it) }
        }
        // Dispatched after the new player is stored and wired, so handlers calling getPlayer see
        // it.
        dispatcher.dispatch(PlayerCreatedAction())
    }

    fun getSurfaceProviderView(): SurfaceProvider? {
        return surfaceProviderView
    }

    override fun detachFromParent() {
        // The cast throws when the view has no parent.
        mediaViewParent = parent as ViewGroup
        mediaLP = layoutParams
        mediaPosition = mediaViewParent.indexOfChild(this)
        mediaViewParent.removeView(this)
    }

    override fun setFullScreenMode(fullScreen: Boolean) {
        fullScreenController?.activate(fullScreen)
    }

    override fun onPlayerResume() {
        diSpatcher?.dispatch(PlayerResumeAction())
        videoEventRecorder?.recordResume(player?.isPlaying())
        // Only notifies listeners and the recorder and reactivates the full-screen controller; the
        // player is not started here.
        fullScreenController?.activate()
    }

    override fun onPlayerPause() {
        diSpatcher?.dispatch(PlayerPauseAction())
        videoEventRecorder?.recordPause(player?.isPlaying())
        // Mirrors onPlayerResume: the player itself is not paused, only listeners, the recorder
        // and the full-screen controller are told.
        fullScreenController?.deactivate()
    }

    fun attachSurfaceProvider() {
        if (surfaceProviderView == null) {
            // Provider type 2 when the config asks for a surface view, else type 1
            surfaceProviderView = SurfaceProviderFactory.create(context, if (ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).useSurfaceView()) 2 else 1)
        }
        // The callback is set again even for an existing provider, so a provider handed in from
        // outside still reports to this view.
        surfaceProviderView?.setSurfaceAvailableCallback(surfaceCallback)
        surfaceProviderView?.getView()?.let {
            // This is a non-local return from attachSurfaceProvider, so a provider view that
            // already has a parent also skips attaching the debug label.
            if (it.parent != null) return
            addView(it, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        }
        attachResolutionDebugView()
    }

    override fun restoreToParent() {
        (parent as? ViewGroup)?.removeView(this)
        layoutParams = mediaLP
        // Clamps the saved index to the end. For example, saved position 5 with the parent now
        // holding 3 children inserts at index 3.
        if (mediaPosition > mediaViewParent.childCount) {
            mediaPosition = mediaViewParent.childCount
        }
        try {
            mediaViewParent.addView(this, mediaPosition)
        } catch (e: IndexOutOfBoundsException) {
            // A failed insert is only logged, so the view stays detached.
            CoreUtils.logger.e(tag, "mediaViewGetBack:${e.message}:mediaPosition-$mediaPosition:mediaViewParent.childCount-${mediaViewParent.childCount}")
        }
    }

    override fun attachTo(viewgroup: ViewGroup) {
        viewgroup.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun replaceSurfaceProvider(surfaceView: SurfaceProvider) {
        val old = surfaceProviderView
        // The new provider is stored first, so attachSurfaceProvider below reuses it instead of
        // creating one through the factory.
        surfaceProviderView = surfaceView
        old?.detach()
        old?.getView()?.let(this@SimpleVideoView::removeView)
        surfaceView.detach()
        val view = surfaceView.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        attachSurfaceProvider()
        val newSurface = surfaceProviderView?.getSurface()
        // The surface is taken at once only when it is valid; otherwise it arrives later through
        // onSurfaceAvailable.
        if (newSurface?.isValid == true) {
            this.surface = newSurface
        }
    }

    override fun setSurfaceSize(width: Int, height: Int) {
        surfaceProviderView?.setVideoSize(width, height)
    }

    override fun setVideoBackGroudDrawable(drawable: Drawable?) {
        setBackgroundDrawable(drawable)
    }

    override fun setTextureLayout(layout: Int) {
        surfaceProviderView?.setTextureLayout(layout)
    }

    override fun setMediaViewHeight(height: Int) {
        // Changes the existing params in place, so the view must already have layout params.
        layoutParams.height = height
        requestLayout()
    }

    override fun setMediaViewWidth(width: Int) {
        layoutParams.width = width
        requestLayout()
    }

    fun setViewSize(width: Int, height: Int) {
        // Compares against the laid-out size, not the params. Reassigning layoutParams afterwards
        // makes the view lay out again.
        if (getWidth() == width && getHeight() == height) return
        val params = layoutParams
        params.width = width
        params.height = height
        layoutParams = params
    }

    fun setResolutionDebug(resolution: String) {
        debugTextView?.text = resolution
    }

    fun initView(type: MediaViewClickListener.ClickType, dispatcher: ActionDispatcher, needNewSurfaceProvider: Boolean) {
        // clickType and the dispatcher are set first, because the steps below read them. The debug
        // label is built before the provider is attached, so the label goes on top of the video
        // view.
        clickType = type
        diSpatcher = dispatcher
        setupResolutionDebugView()
        if (needNewSurfaceProvider) {
            attachSurfaceProvider()
        }
        setupTouchListener()
        registerVolumeReceiver()
    }

    override fun stopPlayer(hideResumeView: Boolean, isFullScreenStop: Boolean) {
        player?.onPauseState(hideResumeView, isFullScreenStop)
        player?.stopPlayback()
        // Unlike releasePlayer, the reference is always dropped here.
        player = null
    }

    override fun isFirstTimeEngineError(): Boolean {
        return isFirstTimeEngineError
    }

    override fun setFirstTimeEngineError(firstTimeEngineError: Boolean) {
        isFirstTimeEngineError = firstTimeEngineError
    }

    /**
     * Starts true; only setFirstTimeEngineError changes it.
     */
    private var isFirstTimeEngineError = true

    private val tag = "SimpleVideoView"

    /**
     * Stays MULTI_CLICK until initView sets a type.
     */
    private var clickType = MediaViewClickListener.ClickType.MULTI_CLICK

    override fun getRotateToFullScreenEnable(): Boolean {
        return rotateToFullScreenEnable
    }

    override fun setRotateToFullScreenEnable(rotateToFullScreen: Boolean) {
        rotateToFullScreenEnable = rotateToFullScreen
        fullScreenController?.setRotateEnable(rotateToFullScreen)
    }

    private val surfaceCallback = object : SurfaceAvailableListener {
        override fun onSurfaceCreated() {
            diSpatcher?.dispatch(SurfaceCreatedAction())
        }

        override fun onSurfaceDestroyed() {
            diSpatcher?.dispatch(SurfaceDestroyedAction())
        }

        override fun onSurfaceAvailable(s: Surface) {
            // Assigning through the property setter hands the surface to the current player.
            surface = s
        }
    }

    /**
     * Binds the view to its section: touches and player events go to dispatcher, a surface and a
     * player are made, and the player is released when lifecycleOwner is destroyed.
     */
    fun bindClickAction(type: MediaViewClickListener.ClickType, dispatcher: ActionDispatcher, lifecycleOwner: LifecycleOwner?) {
        // The order matters: the dispatcher comes first, then the controller's listener is given
        // it, and only then can createPlayer pass its dispatcher check.
        initView(type, dispatcher, true)
        initFullScreenController()
        createPlayer()
        // With a null owner, no observer is added and the player is never released on destroy.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                releasePlayer()
            }
        })
    }

    /** The forms that the video controllers call. */
    fun initPlayer() = createPlayer()

    /**
     * resetPlayer and release both call releasePlayer, so whether the player reference survives
     * depends on the feature config.
     */
    fun resetPlayer() = releasePlayer()

    fun release() = releasePlayer()

    fun onResume() = onPlayerResume()

    override fun onPause() = onPlayerPause()

    /** Pauses the player and keeps it, for the page to resume it. */
    fun pause(hideResumeView: Boolean, isPrepared: Boolean) {
        // Passes false for the full-screen stop flag. Unlike stopPlayer, the player reference
        // stays set.
        player?.onPauseState(hideResumeView, false)
        player?.pause()
    }

    /**
     * Reports false when there is no player.
     */
    fun isMute(): Boolean = player?.isMuted() ?: false

    /** Plays or holds the player; a held player keeps its source, to go on later. */
    fun setPlayWhenReady(playWhenReady: Boolean, isAutoPlay: Boolean) {
        // Does nothing when there is no player.
        if (playWhenReady) player?.play() else player?.pause()
    }

    /**
     * Drops the player, so initPlayer is needed before playing again.
     */
    fun stop() = stopPlayer(false, false)

    fun setVideoSize(width: Int, height: Int) = setSurfaceSize(width, height)

    /** The video is being loaded: the section's loading view shows until the first frame. */
    fun showLoading() {
        // Only dispatches the action; the player is not touched.
        diSpatcher?.dispatch(BufferStartAction(2))
    }

    /** Follows the activity of the view: the player pauses and resumes with it, and the view tells its section. */
    fun registerActivityLifecycle() {
        // Uses the same owner lookup as registerVolumeReceiver and registers nothing without an
        // owner.
        val lifecycleOwner = ContextUtils.getLifecycleOwner(context) ?: return
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Dispatched before onPlayerResume, so listeners see the lifecycle event ahead of
                // PlayerResumeAction. The pause path sends no lifecycle event.
                diSpatcher?.dispatch(VideoEvents.Lifecycle.Resumed())
                onPlayerResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                onPlayerPause()
            }
        })
    }

}
