/*
 * Draws a toolbar over the player's media view, with a play/pause button, elapsed and remaining
 * time labels and a seek bar, and drives the player from it. onCreateView inflates these views,
 * wires the button and the seek bar, and hands sendLiveEvent a block for each player lifecycle
 * event; those blocks update the labels from position updates, show or hide the toolbar, and track
 * whether playback ended or completed. A shown toolbar hides itself after three seconds through a
 * handler message, and every new show restarts that timer. Progress goes to the EventRecord as a
 * percent: 100 on completion, or the seek bar's value on release unless completion already locked
 * the bar.
 */
package com.ss.android.dynamic.chatroom.videoview

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.business.service.event.ConfigDecoder
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.base.GestureControllable
import com.ss.android.framework.statistic.asyncevent.AsyncEventFactory
import com.ss.android.uilib.DebouncedClickListener
import com.ss.ttvideoframework.constants.LifecycleEvent
import com.ss.ttvideoframework.events.layer.PlayerLayer
import world.social.group.video.share.R

class ToolBarLayer(private val eventRecord: EventRecord) : PlayerLayer() {
    private var toolbarLayout: ConstraintLayout? = null
    private var pauseButton: ImageView? = null
    private var timeElapsedView: TextView? = null
    private var seekBar: SeekBar? = null
    private var timeRemainView: TextView? = null


    /**
     * Last seek bar value, which progressToMillis reads as a percent; it is set by user drags, or
     * by any change while no drag is under way, and is turned into milliseconds when a drag ends.
     */
    private var seekProgress = 0
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is set, updateTimeLabels
     * leaves the elapsed label and the bar alone so position updates don't overwrite the drag.
     */
    private var isSeeking = false

    private var wasPlayingBeforePause = false

    /**
     * Set on completion and cleared on render start; while it is set, release records no progress
     * and ToggleToolBar won't show the toolbar.
     */
    private var isSeekBarLocked = false

    private var isPlaybackEnded = false

    /**
     * Starts at 2 and becomes 1 when a drag begins; the OnGetPlayerInfo block turns any value but
     * 1 into 0, so after a drag only resetPlaybackUi brings it back to 2. The value is passed to
     * setPlaybackRate.
     */
    private var seekState = 2

    private val tag = "ImmersiveToolBarLayer"

    // 处理进度条隐藏的事件
    private val dismissToolbarMsg = 1001
    private val toolbarHideDelayMs = 3 * 1000
    /**
     * Only dismissToolbarMsg is acted on, and it hides the toolbar.
     */
    private val handler = WeakHandler(object : WeakHandler.IHandler {
        override fun handleMsg(msg: Message?) {
            if (msg?.what == dismissToolbarMsg) {
                setToolbarVisible(false)
            }
        }
    })

    /**
     * onDebouncedClick ignores a null view and sends every other accepted tap to togglePlayback.
     */
    class ToolbarClickListener(private val tagId: Long, clickInterval: Long, private val toolBar: ToolBarLayer) : DebouncedClickListener(clickInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }
            toolBar.togglePlayback()
        }
    }

    fun showPlayIcon() {
        pauseButton?.setImageResource(R.drawable.kr)
    }


    fun getEventRecord(): EventRecord {
        return eventRecord
    }

    // 恢复大工具条的状态
    private fun resetPlaybackUi() {
        pauseButton?.setImageResource(R.drawable.kr)
        seekBar?.progress = 0
        // Back to the initial 2, so the next OnGetPlayerInfo block can move it to 0 again even
        // after a drag set it to 1.
        seekState = 2
        setToolbarVisible(false)
    }

    private fun scheduleToolbarDismiss() {
        // Removing the pending message first keeps only one hide queued, so each show restarts the
        // full 3000 ms delay instead of hiding early.
        handler.removeMessages(dismissToolbarMsg)
        val message = handler.obtainMessage(dismissToolbarMsg)
        handler.sendMessageDelayed(message, toolbarHideDelayMs.toLong())
    }

    private fun togglePlayback() {
        // Chooses pausePlayback when player.isPrepared is true and startPlayback otherwise; either
        // way the toolbar is then shown, which restarts the hide timer.
        if (player.isPrepared) {
            pausePlayback()
        } else {
            startPlayback()
        }
        setToolbarVisible(true)
    }

    private fun pausePlayback() {
        player.pause2()
        pauseButton?.setImageResource(R.drawable.kr)
    }

    private fun startPlayback() {
        player.stop()
        pauseButton?.setImageResource(R.drawable.kt)
    }

    private fun refreshPlayIcon() {
        if (player.isPrepared) {
            pauseButton?.setImageResource(R.drawable.kt)
        } else {
            pauseButton?.setImageResource(R.drawable.kr)
        }
    }

    /**
     * Maps a 0–100 progress to milliseconds of the player's duration. For example, 50 with a 20000
     * ms duration gives 10000, and a duration of 0 or less gives 0.
     */
    private fun progressToMillis(progress: Int): Long {
        val duration = player.getDuration()
        return if (duration > 0) (progress.toFloat() * duration * 1.0f / 100).toLong() else 0L
    }

    private fun setToolbarVisible(visible: Boolean) {
        if (visible) {
            // 如果现在展示，那么就计时3秒，时间到了之后自动隐藏
            scheduleToolbarDismiss()
        }
        toolbarLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setSeeking(value: Boolean) {
        isSeeking = value
    }

    private fun setSeekBarLocked(value: Boolean) {
        isSeekBarLocked = value
    }

    private fun setPlaybackEnded(value: Boolean) {
        isPlaybackEnded = value
    }

    private fun setSeekState(value: Int) {
        seekState = value
    }

    private fun setSeekProgress(progress: Int) {
        seekProgress = progress
    }

    /**
     * Both takeUnless checks skip the update during a drag; the remaining label is set only
     * together with the elapsed one.
     */
    private fun updateTimeLabels(elapsedMs: Long, totalMs: Long) {
        timeElapsedView?.takeUnless { isSeeking }?.let { view ->
            view.text = CoreUtils.timeUtils.formatTime(elapsedMs)
            timeRemainView?.text = CoreUtils.timeUtils.formatTime(totalMs)
        }
        seekBar?.takeUnless { isSeeking }?.let {
            it.progress = CoreUtils.timeUtils.progressPercent(elapsedMs, totalMs)
        }
    }

    private fun reportSeekEvent(event: AsyncEventFactory, hasDrawFinish: Boolean, seekDirection: String?, hasError: Boolean) {
    }

    override fun onPause(context: Context) {
        // Remembered here so that onResume acts only if the player was playing when the page
        // paused.
        wasPlayingBeforePause = player.isPlaying
        if (wasPlayingBeforePause) {
            startPlayback()
        }
    }

    override fun onResume(context: Context) {
        if (wasPlayingBeforePause) {
            pausePlayback()
        }
        if (player.isPlaying) {
            pauseButton?.setImageResource(R.drawable.kr)
        }
    }

    override fun onRelease(context: Context) {
        // After completion has recorded 100 the bar is locked, so release doesn't record a second
        // time; the next render start unlocks it.
        if (!isSeekBarLocked) {
            eventRecord.recordProgress(seekBar?.progress)
        }
        // 释放一些资源
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(context: Context): View? {
        // Without an Activity no views are made, so every view field stays null and the ?. calls
        // across the layer do nothing. The method returns null in every case.
        if (context !is Activity) {
            return null
        }
        val inflate = LayoutInflater.from(context).inflate(R.layout.chatroom_layer_pure_video_toolbar, playerHost.getMediaViewRootLayout())
        toolbarLayout = inflate.findViewById(R.id.toolbar_relative)
        pauseButton = inflate.findViewById(R.id.pause_video)
        timeElapsedView = inflate.findViewById(R.id.time_elapsed)
        seekBar = inflate.findViewById(R.id.video_seekbar)
        timeRemainView = inflate.findViewById(R.id.time_remain)
        val clickInterval = DebouncedClickListener.DEFAULT_INTERVAL
        pauseButton?.setOnClickListener(ToolbarClickListener(clickInterval, clickInterval, this))

        // Bar value at the start of a drag. At the end of the drag the bar is compared with it to
        // pick Forward or Backward, and an unchanged value counts as Backward.
        var startSeekProgress = 0
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // If the host is a GestureControllable, its gestures are turned off for the length of
            // the drag and turned back on in onStopTrackingTouch.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startSeekProgress = seekBar.progress
                setSeeking(true)
                setSeekState(1)
                (context as? GestureControllable)?.setGestureEnabled(false)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                setSeeking(false)
                if (bar != null) {
                    // Seeks to seekProgress, the last value seen in onProgressChanged; for
                    // example, 25 on a 40000 ms video seeks to 10000.
                    player.seekTo(progressToMillis(seekProgress).toInt())
                }
                val hasDrawFinish = player.isSeeking()
                val seekDirection = if ((bar?.progress ?: 0) > startSeekProgress) "Forward" else "Backward"
                reportSeekEvent(ClassRegistry.getService(ConfigDecoder::class.java, 142, 2).obtain(), hasDrawFinish, seekDirection, false)
                (context as? GestureControllable)?.setGestureEnabled(true)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // During a drag only user changes update seekProgress and the elapsed label;
                // outside a drag any change does.
                if (!isSeeking || fromUser) {
                    setSeekProgress(progress)
                    timeElapsedView?.text = CoreUtils.timeUtils.formatTime(progressToMillis(seekProgress))
                }
                if (fromUser) {
                    setToolbarVisible(true)
                }
            }
        })

        sendLiveEvent(LifecycleEvent.OnGetPlayerInfo, reason = {
            if (seekState != 1) {
                setSeekState(0)
            }
            player.setPlaybackRate(seekState)
        })

        sendLiveEvent(LifecycleEvent.OnVideoSizeChange, reason = {
            player.setRenderMode(0)
            refreshPlayIcon()
        })


        sendLiveEvent(LifecycleEvent.OnError, reason = {
            setPlaybackEnded(true)
            setToolbarVisible(false)
        })

        sendLiveEvent(LifecycleEvent.ToggleToolBar, reason = {
            if (toolbarLayout?.visibility == View.VISIBLE) {
                setToolbarVisible(false)
            } else if (!isPlaybackEnded && !isSeekBarLocked) {
                setToolbarVisible(true)
            }
        })

        sendLiveEvent(LifecycleEvent.OnRenderStart, reason = {
            setSeekBarLocked(false)
            setPlaybackEnded(false)
            timeRemainView?.text = CoreUtils.timeUtils.formatTime(player.getDuration().toLong())
        })

        sendLiveEvent(LifecycleEvent.OnFetchCurrentPosition, reason = {
            if (it is Pair<*, *>) {
                // The payload is read as a Pair of position and duration Numbers, narrowed to Int
                // before it is widened to Long; any other payload skips the labels.
                updateTimeLabels((it.first as Number).toInt().toLong(), (it.second as Number).toInt().toLong())
            }
            val lifeCycleOwner = playerHost.getLifeCycleOwner()
            if (lifeCycleOwner != null) {
                // 检测当前是否是resumed状态
                if (!lifeCycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Runs on every position update that arrives while the host lifecycle is below
                    // RESUMED.
                    startPlayback()
                }
            }
        })


        // The UI reset hides the toolbar and zeroes the bar before the lock is set and 100 is
        // recorded.
        sendLiveEvent(LifecycleEvent.OnCompletion, reason = {
            resetPlaybackUi()

            setSeekBarLocked(true)
            eventRecord.recordProgress(100)
        })
        return null
    }
}
