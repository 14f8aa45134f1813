/*
 * Toolbar layer over a feed video cover that shows and hides the toolbar, cover background, pause
 * button, bottom bar and warning as one unit through setLayerVisible. Each show schedules a
 * delayed handler message, and handleMsg later hides the layer with either the dismiss message or
 * this class's own hide message. Scrolling the player below half visibility hides everything at
 * once. Playback-state and seek callbacks cancel or reschedule the pending hide. In image mode,
 * entering fullscreen goes to the presenter and the base fullscreen handling is skipped.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.animation.PathInterpolatorCompat
import com.ss.android.buzz.feed.framework.getVisibleRatio
import com.ss.android.buzz.immersive.Layer.ImmersiveToolBarLayer
import com.ss.android.buzz.immersive.Layer.LayerTypes
import com.ss.android.buzz.immersive.view.BuzzDarkActionBarView
import com.ss.android.buzz.immersive.view.BuzzDarkFullscreenActionBarView
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.performance.ImmersiveFeedConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.setVisible
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.events.VideoPlayerConstants
import world.social.group.video.share.R

class CoverLayer(eventParamHelper: EventParamHelper, isFullscreen: Boolean, isPlayError: Boolean, canForbidAutoPlay: Boolean, val imageMode: Boolean, val presenter: IBuzzVideoMediaContract.VideoPresenter, val playJob: () -> Unit) : ImmersiveToolBarLayer(eventParamHelper, isFullscreen, isPlayError, canForbidAutoPlay) {
    /**
     * Always true, because keepVisible is a constant.
     */
    override fun isPlayerReady(): Boolean {
        return keepVisible
    }

    private val interpolator = PathInterpolatorCompat.create(0.33f, 3f, 0.67f, 1f)
    /**
     * Found in onViewReady and null before then, so every use goes through a safe call.
     */
    private var coverBgView: View? = null

    override fun hideWarning() {
        setWarningVisible(false)
    }

    override fun onViewReady() {
        (rootContainer as View?)?.visibility = View.VISIBLE
        coverBgView = allLayout.findViewById(R.id.cover_bg)
    }

    override fun handleMsg(msg: Message) {
        when {
            // The dismiss path passes completed=false, so the pause button hides too, while the
            // hide path keeps it visible when the video has completed.
            msg.what == dismissMsgWhat -> {
                setToolbarVisible(false)
            }
            msg.what == hideMsgWhat -> {
                setLayerVisible(false, player.isCompleted())
            }
        }
    }

    override fun toggleToolbar() {
        onToolbarToggled()
        // While playing, a tap flips the toolbar, and otherwise it shows the warning choice with
        // the pause button hidden.
        if (player.isPlaying()) {
            if (toolbarRelative.visibility == View.VISIBLE) {
                setToolbarVisible(false)
            } else {
                setToolbarVisible(true)
            }
        } else {
            showWarningChoice()
            pauseButton.setVisible(false)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.feed_main_feed_tool_bar_layer
    }

    override fun createView(context: Context): View {
        // Hide the toolbar once less than half of the player is on screen
        subscribe(
            VideoPlayerConstants.scrollEvent(),
            callback = {
                val attachedPlayer = mediaView as? TTMediaView ?: return@subscribe

                if (attachedPlayer.getVisibleRatio() < 0.5f) {
                    // Pending messages are dropped so no delayed hide fires later, and
                    // completed=true leaves the pause button visible unless the toolbar is locked.
                    dismissPopups()
                    removeDismissMessages()
                    setLayerVisible(false, true)
                }
            }
        )
        // The scroll subscription is registered before the base class builds the view.
        return super.createView(context)
    }

    override fun createActionBar(context: Context): BuzzDarkActionBarView {
        // Landscape video, e.g. 1920x1080, gets a hidden full-width fullscreen-style bar added to
        // toolbarRelative, while 1080x1080 or portrait uses the base bar.
        return if (player.getVideoWidth() > player.getVideoHeight()) {
            BuzzDarkFullscreenActionBarView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setTheme(4)
                setAnimEnable(false)
                visibility = View.GONE
                toolbarRelative.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            super.createActionBar(context)
        }
    }

    /**
     * Hide message used when the video has completed, and handled apart from the base
     * dismissMsgWhat.
     */
    private val hideMsgWhat = 1002
    private val keepVisible: Boolean = true

    override fun setToolbarVisible(isVisible: Boolean): Unit {
        setLayerVisible(isVisible, false)
    }

    /**
     * The bottom bar shows only when the player has started and the layer is visible, and the
     * warning is shown exactly when the layer is hidden.
     */
    private fun setLayerVisible(isVisible: Boolean, completed: Boolean) {
        isToolbarVisible = isVisible
        if (isVisible) {
            // Every show restarts the auto-hide timer and refreshes progress before the views
            // become visible.
            scheduleHide(false, player.isCompleted())
            refreshProgressDisplay()
        }

        val playerStarted = player.isStarted()
        bottomBarContainer?.setVisible(playerStarted && isVisible)

        if (isToolbarLocked) {
            pauseButton.setVisible(false)
        } else {
            // Unlocked, the pause button shows when the layer is visible or playback has
            // completed.
            pauseButton.setVisible(isVisible || completed)
        }

        coverBgView?.setVisible(isVisible)
        toolbarRelative.setVisible(isVisible)
        setWarningVisible(!isVisible)

        if (isVisible) {
            // Listeners are notified only after all views have been updated.
            notifyEvent(LayerTypes.toolbarShown())
        } else {
            notifyEvent(LayerTypes.toolbarHidden())
        }
    }

    override fun exitFullscreen(isAutoFullscreen: Boolean) {
        if (imageMode) {
            return
        }
        super.exitFullscreen(isAutoFullscreen)
        // On leaving fullscreen the cover background follows the toolbar's current visibility.
        coverBgView?.visibility = toolbarRelative.visibility
        setCoverShown(false)
    }

    override fun enterFullscreen(isAutoFullscreen: Boolean) {
        if (imageMode) {
            presenter.onEnterFullscreen("image")
            return
        }
        super.enterFullscreen(isAutoFullscreen)
        coverBgView?.visibility = View.GONE
        setCoverShown(true)
    }

    private fun scheduleHide(isFullscreen: Boolean, completed: Boolean) {
        // Pending dismiss messages are removed first so that a new show never stacks a second
        // timer.
        removeDismissMessages()
        // A completed video with the always-shown config keeps its toolbar outside fullscreen, so
        // no timer is set.
        if (player.isCompleted() && ImmersiveFeedConfig.isToolbarAlwaysShown() && !isFullscreen) {
            return
        }
        // No timer is set while seeking, because onSeekStop shows the layer again and reschedules
        // it.
        if (isSeeking()) {
            return
        }
        // Completed uses hideMsgWhat, which keeps the pause button visible, and otherwise it uses
        // the plain dismiss message.
        val msg = if (completed) hideMsgWhat else dismissMsgWhat

        val message = handler.obtainMessage(msg)
        handler.sendMessageDelayed(message, dismissDelay)
    }

    override fun onPlaybackStateChanged(playbackState: Boolean) {
        if ((playbackState && ImmersiveFeedConfig.isToolbarAlwaysShown())) {
            removeDismissMessages()
        } else {
            // isFullscreen=true bypasses the completed check, and a paused state (false) becomes
            // scheduleHide(true, true), which sends the hide message after dismissDelay.
            scheduleHide(true, !playbackState)
        }
    }

    override fun onSeekStart(seekBar: SeekBar) {
        super.onSeekStart(seekBar)
        // The pause button stays hidden during the drag and comes back through setLayerVisible on
        // stop.
        pauseButton.visibility = View.GONE
        setSeekDragging(true)
    }

    override fun onSeekStop(seekBar: SeekBar, progress: Int) {
        super.onSeekStop(seekBar, progress)
        setSeekDragging(false)
        setLayerVisible(true, player.isPlaying())
    }

    override fun onAutoFullscreenChanged(originState: Int) {
        if (imageMode)
            return

        // Auto-fullscreen changes are forwarded only once playback is playing or started.
        if (player.isPlaying() || player.isStarted())
            super.onAutoFullscreenChanged(originState)
    }
}
