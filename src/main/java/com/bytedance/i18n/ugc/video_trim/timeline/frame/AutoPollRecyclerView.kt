package com.bytedance.i18n.ugc.video_trim.timeline.frame

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The timeline's strip of frames. While a slider is held against an edge, [autoScroll] keeps the
 * strip moving that way, one step each frame, until [stopAutoScroll].
 */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var direction = 0

    private val poll = object : Runnable {
        override fun run() {
            if (direction == 0) return
            scrollBy(direction * STEP_PX, 0)
            postOnAnimation(this)
        }
    }

    /** -1 scrolls towards the start, 1 towards the end. */
    fun autoScroll(direction: Int) {
        val running = this.direction != 0
        this.direction = direction
        if (!running && direction != 0) {
            postOnAnimation(poll)
        }
    }

    fun stopAutoScroll() {
        direction = 0
        removeCallbacks(poll)
    }

    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val STEP_PX = 8
    }
}
