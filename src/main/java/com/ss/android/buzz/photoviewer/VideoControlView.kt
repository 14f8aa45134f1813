/*
 * Overlays playback controls on a video: elapsed and total time labels and a seek bar. bindPlayer
 * must be called with a player first. It subscribes updateObserver to the player's update events,
 * which refresh the labels and the bar. It also wires the seek bar so a drag previews the target
 * time and seeks on release. clickObserver toggles the overlay on each event it receives, and
 * handler message 1001 hides it.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.PlayerLiveData
import com.ss.ttvideoframework.events.VideoPlayer
import world.social.group.video.share.R

class VideoControlView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attributeSet,
    defStyleAttr
), WeakHandler.IHandler {

  // Receives (position, duration) pairs from the player
  var updateObserver: Observer<Any> = Observer { value ->
    val pair = value as? Pair<*, *>
    // Anything that is not a Pair is ignored; each element must be a Number or the cast throws,
    // and values are truncated to Int before widening to Long.
    if (pair != null) {
      updateTimeLabels((pair.first as Number).toInt().toLong(), (pair.second as Number).toInt().toLong())
    }
  }

  // Toggles the controls on every click
  var clickObserver: Observer<Any> = Observer {
    if (visibility == View.VISIBLE) {
      setViewVisible(false)
    } else {
      setViewVisible(true)
    }
  }

  /**
   * Routes its messages to handleMsg below.
   */
  private val weakHandler = WeakHandler(this)

  init {
    LayoutInflater.from(context).inflate(R.layout.feed_video_control_layout, this)
  }

  fun setViewVisible(visible: Boolean) {
    if (visible) {
      this.visibility = View.VISIBLE
    } else {
      this.visibility = View.GONE
    }
  }

  private fun attachPlaybroad(playbroad: VideoPlayer?) {
    // Unregistering first keeps a repeated attach to the same player from registering the observer
    // twice.
    playbroad?.unregisterObserver(VideoPlayerConstants.PlayerStateInquirer.PLAYER_UPDATED, updateObserver)
    playbroad?.registerObserver(VideoPlayerConstants.PlayerStateInquirer.PLAYER_UPDATED, observer = updateObserver)
  }

  var playbroad: VideoPlayer? = null

  var livadata: PlayerLiveData? = null

 // Converts a seek bar percentage into a position within the video
 private fun calculatePosition(percent: Int): Long {
   var total: Long = 0
   playbroad?.let {
     total = it.getDuration().toLong()
   }
   // For example, 25 percent of a 200000 duration gives 50000; with no player, or with a duration
   // of zero or less, the result is 0.
   return if (total > 0) (percent.toFloat() * total * 1.0f / 100).toLong() else 0L
 }

  override fun handleMsg(msg: Message) {
    // Message 1001 hides the controls
    if (msg.what == 1001) {
      setViewVisible(false)
    }
  }

  private fun updateTimeLabels(
      elapsedTime: Long,
      totalTime: Long
  ) {
    val elapsed = findViewById<SSTextView>(R.id.time_elapsed)
    elapsed.text = CoreUtils.TimeUtils.formatTime(elapsedTime)

    val remain = findViewById<SSTextView>(R.id.time_remain)
    remain.text = CoreUtils.TimeUtils.formatTime(totalTime)

    val seekbar = findViewById<SeekBar>(R.id.video_seekbar)
    seekbar.progress = CoreUtils.TimeUtils.getProgress(elapsedTime, totalTime)
  }

  /** Shows the play's position and length, in milliseconds. */
  fun updateProgress(position: Int, duration: Int) = updateTimeLabels(position.toLong(), duration.toLong())

  var startTracking = false

  var beginTrackPosition = 0

  /**
   * Last bar value seen by the listener, read as a percent (0 to 100 if the bar keeps its default
   * max); it becomes the seek target on release.
   */
  var seekToPercent = 0

  fun bindPlayer(playbroad: VideoPlayer?, livadata: PlayerLiveData?) {
    // Clears the labels and bar before the new player reports anything.
    updateTimeLabels(0, 0)
    // Unsubscribes from the previous player so it stops driving this view.
    this.playbroad?.unregisterObserver(VideoPlayerConstants.PlayerStateInquirer.PLAYER_UPDATED, updateObserver)
    this.playbroad = playbroad
    this.livadata = livadata
    attachPlaybroad(this.playbroad)
    val seekbar = findViewById<SeekBar>(R.id.video_seekbar)
    seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
        // During a drag, progress set by player updates is skipped, so the chosen target and its
        // preview label are not overwritten.
        if (startTracking && !fromUser) {
          return
        }
        // Outside a drag, player updates also land here, so the elapsed label is rewritten from
        // the bar's percent, which is coarser than the player's position.
        seekToPercent = progress
        val elapsed = findViewById<SSTextView>(R.id.time_elapsed)
        elapsed.text = CoreUtils.TimeUtils.formatTime(calculatePosition(seekToPercent))
      }

      override fun onStartTrackingTouch(seekbar: SeekBar) {
        beginTrackPosition = seekbar.progress
        startTracking = true
      }

      override fun onStopTrackingTouch(seekbar: SeekBar?) {
        startTracking = false
        if (seekbar != null) {
          // Seeks to the last percent seen; with no player the call is skipped, and a zero
          // duration seeks to 0.
          playbroad?.seekTo(calculatePosition(seekToPercent).toInt())
        }
      }
    })
  }

  companion object
}
