/*
 * Shows the waiting cover over a feed video and keeps its mute icon, title, remaining-time text
 * and masks in step with player events. The layout depends on whether a cover exists. createView
 * must run before the rest: it finds the mute icon, click area and mask views and registers every
 * event observer, and bindLayerModel then reads them. Mute state is kept in MuteEventService under
 * the muteEvent key, while the muted field follows the player's mute-changed event. Playback
 * progress is saved per video id when the player reports state 2, and cleared when the media is
 * ready or the cover is clicked.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils.TimeUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.feed.framework.getShowViewPercent
import com.ss.android.buzz.immersive.Layer.LayerTypes
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.service.video.MuteEventService
import com.ss.android.buzz.video.VideoLayerParams
import com.ss.android.buzz.video.autoplay.MuteStateReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.setViewVisible
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.events.FragmentWrapper
import com.ss.ttvideoframework.player.VideoPlayerConstants
import world.social.group.video.share.R

/**
 * 视频的等待封面
 */
class VideoChanelWaitingLayer(
    private val autoPlay: Boolean,
    private val hasMuteIcon: Boolean,
    presenter: IBuzzVideoMediaContract.VideoPresenter,
    playJob: () -> Unit,
    eventParamsHelper: EventParamHelper,
    private var startMuted: Boolean,
    private val muteEvent: String,
    private val hasCover: Boolean,
) : BuzzMediaCoverLayer(autoPlay, presenter, playJob, eventParamsHelper, hasCover) {

    /**
     * Radius given back to the cover mask when full screen ends; entering full screen sets it to
     * 0.
     */
    val cornerRadius = 6.dpToPx()
    /**
     * Set only by muteListener, so it stays false until the first mute-changed event arrives; both
     * mute reports read it.
     */
    var muted = false
    var muteIconClickPlace: View? = null
    var muteIcon: ImageView? = null
    var coverMask: RoundRectMaskView? = null
    /**
     * Stores the mute state per muteEvent key and the playback progress per video id.
     */
    private val progressReporter: MuteEventService = ClassRegistry.getService(MuteEventService::class.java, 582, 1)

    /**
     * Cover clicks start playback only when autoPlay is true.
     */
    override fun isCoverEnabled() = autoPlay

    override fun isBlurEnabled() = hasCover

    /**
     * Picks the layout from hasCover, through isBlurEnabled.
     */
    override fun getLayoutId() = when(isBlurEnabled()) {
        true -> R.layout.feed_video_chanel_waiting_layer_with_ugc_tag_layout
        false -> R.layout.feed_video_chanel_waiting_layer_no_cover_with_ugc_tag_layout
    }

    /**
     * Puts the layer back in its idle look: cover and reload control shown, loading and prefetch
     * views hidden, play flag cleared, any pending job cancelled and both masks sized to zero.
     */
    override fun onPause() {
        setCoverShown(true)
        reloadPlayUrl()?.setVisibility(View.VISIBLE)
        prefetchCover()?.setVisibility(View.GONE)
        loadingView()?.setVisibility(View.GONE)
        resetViews()
        setPlayStarted(false)
        pendingJob()?.cancel()
        topMaskView()?.layoutParams?.width = 0
        topMaskView()?.layoutParams?.height = 0
        bottomMaskView()?.layoutParams?.width = 0
        bottomMaskView()?.layoutParams?.height = 0
    }

    override fun onResume() {
        reloadPlayUrl()?.setVisibility(View.GONE)
        prefetchCover()?.setVisibility(View.GONE)
    }


    /**
     * Keeps the muted field and the icon image in step.
     */
    private val muteListener: (muted: Boolean) -> Unit = {
        muted = it
        setMuteIconState(it)
    }

    private fun observeMuteChanges() {
        this.observeEvent(VideoPlayerConstants.muteChangedEvent()) {
            // Any payload that is not a Boolean is ignored.
            if (it !is Boolean) {
                return@observeEvent
            }
            muteListener.invoke(it)
        }
    }

    /**
     * Pauses the player, shows the reload control and swaps in a fixed background image.
     */
    private fun resetLayer() {
        player().pause()
        reloadPlayUrl()?.setViewVisible(true)
        loadBgImage()?.setImageResource(R.drawable.kt)
    }

    /**
     * Also runs from the cover click observer, so a click clears the saved progress for the bound
     * video.
     */
    override fun onMediaReady() {
        setCoverShown(true)
        layerModel()?.let {
            progressReporter.clearProgress(it.getVideoId())
        }
    }

    private fun setLayerVisibility(visible: Boolean) {
        timeText()?.setViewVisible(visible)
        muteIcon?.setViewVisible(visible)
    }

    private fun setMuteIconState(muted: Boolean) {
        when (muted) {
            true -> {
                muteIcon?.setImageResource(R.drawable.acm)
            }
            false -> {
                muteIcon?.setImageResource(R.drawable.acn)
            }
        }
    }

    override fun triggerReloadPlayUrl(fragmentWrapper: FragmentWrapper) {
        super.triggerReloadPlayUrl(fragmentWrapper)
        resetLayer()
    }

    override fun bindLayerModel(normalLayerModel: VideoLayerParams) {
        super.bindLayerModel(normalLayerModel)
        // With the icon, its image follows the stored state for muteEvent. Without it, the player
        // is always muted.
        when (hasMuteIcon) {
            true -> {
                muteIcon?.setVisibility(View.VISIBLE)
                setMuteIconState(progressReporter.isMuted(muteEvent))
            }
            false -> {
                muteIcon?.setVisibility(View.GONE)
                player().setMute(true)
            }
        }
        labelText()?.setText(normalLayerModel.getTitle())
    }

    override fun createView(context: Context): View? {
        super.createView(context)
        observeMuteChanges()
        setLayerName("VideoChanelWaitingLayer")
        muteIconClickPlace = rootLayout()?.findViewById<View>(R.id.mute_icon_click_place)
        muteIcon = rootLayout()?.findViewById(R.id.mute_icon)
        setWarningContainer(rootLayout()?.findViewById(R.id.warning_container))
        setPlayStarted(false)
        setWarningTextView(rootLayout()?.findViewById(R.id.warning_text))
        coverMask = rootLayout()?.findViewById(R.id.cover_mask)

        // For a card that starts muted, the mute state is set as soon as the views exist.
        if (startMuted) {
            setMuteState(true)
        }
        this.observeEvent(VideoPlayerConstants.coverClickEvent()) {
            if (isCoverEnabled()) {
                onMediaReady()
                presenter.onCoverClicked("image", playJob)
            }
        }
        this.observeEvent(VideoPlayerConstants.playStartEvent()) {
            reloadPlayUrl()?.setVisibility(View.GONE)
            prefetchCover()?.setVisibility(View.GONE)
            mediaHost().setRotateToFullScreenEnable(true)
            // Looping is also turned on for startMuted cards on every progress update.
            if (startMuted) {
                player().setLooping(true)
            }
            setPlayStarted(true)
        }
        // Without looping, the cover comes back and rotation to full screen is turned off. Inline,
        // not-startMuted players are also reset and show the reload control. A looping startMuted
        // player skips both branches.
        this.observeEvent(VideoPlayerConstants.playCompleteEvent()) {
            if (!player().getLooping()) {
                prefetchCover()?.setVisibility(View.VISIBLE)
                mediaHost().setRotateToFullScreenEnable(false)
                setCoverShown(true)
            }
            if (!startMuted && !player().isFullScreen()) {
                resetState()
                reloadPlayUrl()?.setVisibility(View.VISIBLE)
            }
        }
        // The payload is a Pair of (position, duration) numbers. Each is cut to Int before it
        // becomes Long. Any other payload leaves the time text unchanged.
        this.observeEvent(VideoPlayerConstants.progressUpdateEvent()) {
            (it as? Pair<*, *>)?.let { (first, second) ->
                onProgressChanged((first as Number).toInt().toLong(), (second as Number).toInt().toLong())
            }
            // If the host lifecycle is below RESUMED, for example STARTED, the layer is reset and
            // the player paused.
            mediaHost().getLifeCycleOwner()?.let { owner ->
                if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    resetLayer()
                }
            }
            if (startMuted) {
                player().setLooping(true)
            }
        }

        this.observeEvent(VideoPlayerConstants.playStateChangedEvent()) {
            // Progress is saved only for state 2, and only when the playback time is above zero.
            if ((it as? Int) != 2) {
                return@observeEvent
            }
            if (player().getCurrentPlaybackTime() <= 0) {
                return@observeEvent
            }
            layerModel()?.let {
                progressReporter.saveProgress(
                    it.getVideoId(),
                    player().getCurrentPlaybackTime(),
                    player().getDuration()
                )
            }
        }
        // Full screen hides the time and mute icon, squares the mask corners and hides both
        // gradient masks.
        this.observeEvent(LayerTypes.enterFullScreenEvent()) {
            setLayerVisibility(false)

            coverMask?.setCornerRadius(0f)
            topMaskView()?.setVisibility(View.GONE)
            bottomMaskView()?.setVisibility(View.GONE)
        }

        this.observeEvent(LayerTypes.exitFullScreenEvent()) {
            coverMask?.setCornerRadius(cornerRadius)
            topMaskView()?.setVisibility(View.VISIBLE)
            bottomMaskView()?.setVisibility(View.VISIBLE)
        }

        this.observeEvent(LayerTypes.hideLayerEvent()) {
            setLayerVisibility(false)
        }

        // A show request is ignored while the player is in full screen.
        this.observeEvent(LayerTypes.showLayerEvent()) {
            if (!player().isFullScreen()) {
                setLayerVisibility(true)
            }
        }

        // Reports volume changes only when the host is a TTMediaView that is shown and at least
        // half visible.
        observeEvent(VideoPlayerConstants.volumeChangedEvent()) {
            val activity = mediaHost()
            if (activity is TTMediaView) {
                val percentage = getShowViewPercent(activity)
                val showShowViewPercentage = percentage >= 0.5f && activity.isShown()
                // A payload that is not an Int counts as 0.
                val isInitiative = (it as? Int ?: 0) == 0

                // xor binds tighter than &&. Example: muted false and payload 0 gives true, so it
                // reports muted; muted true and payload 0 does not report.
                if (showShowViewPercentage && muted xor isInitiative) {
                    MuteStateReporter.report(
                        it == 0,
                        eventParamsHelper,
                        player().isPlaying(),
                        player().getDuration(),
                        true
                    )
                }
            }
        }
        if (hasMuteIcon) {
            // Flips the stored state for muteEvent and reports !muted, the field's current value,
            // as the new state.
            muteIconClickPlace?.setOnClickListener {
                progressReporter.setMuted(muteEvent, !progressReporter.isMuted(muteEvent))
                MuteStateReporter.report(
                    !muted,
                    eventParamsHelper,
                    player().isPlaying(),
                    player().getDuration()
                )
            }
        }
        return null
    }

    /**
     * Shows the time left as s minus p; for example p = 15 and s = 60 formats 45.
     */
    fun onProgressChanged(p: Long, s: Long) {
        timeText()?.setText(TimeUtils.formatDuration(s - p))
    }
}
