/*
 * Derives frame-strip metrics from the timeline's pixel width and a position value, for use by
 * TimelineFrameAdapter. Calling setPosition with a new value recomputes milliseconds per pixel,
 * milliseconds per frame and the frame count. Position starts at 0, so every metric stays 0 until
 * a nonzero position is set.
 */
package com.bytedance.i18n.ugc.video_trim.timeline

import com.bytedance.i18n.ugc.video_trim.timeline.util.TimelineDimens
import kotlin.math.ceil
import kotlin.math.min

class FrameStateModel(
    val timelineWidth: Float,
    val videoPath: String,
    val originDuration: Long,
    clipEndTime: Long,
    var clipStartTime: Long,
    val frameWidth: Int,
    val frameHeight: Int

) {
    var msPerPadPixel: Float = 0f
        get() = field
    var msPerPixel: Float = 0f
        get() = field
    var msPerFrame: Float = 0f
        get() = field
    var frameCount: Int = 0
        get() = field

    private var position: Long = 0

    // capped at the original duration
    var clipEndTime: Long = min(clipEndTime, originDuration)
        get() = field

    // recomputes the frame metrics only when the value changes
    fun setPosition(position: Long) {
        if (this.position != position) {
            this.position = position
            updateFrameMetrics()
        }
    }

    private fun updateFrameMetrics() {
        // Subtracting 4 dp of padding from the width makes this rate slightly larger than
        // msPerPixel.
        msPerPadPixel = (position / (timelineWidth - TimelineDimens.dpToPx(4)))
        msPerPixel = position / timelineWidth
        // Each tile is frameHeight pixels wide. For example, position 10000 over a width of 1000
        // gives 10 ms per pixel, and a frameHeight of 50 gives 500 ms per frame.
        msPerFrame = msPerPixel * frameHeight
        // Continuing the example, an originDuration of 1200 gives ceil(2.4), which is 3 frames.
        frameCount = ceil(originDuration / msPerFrame).toInt()
    }
}
