package com.bytedance.apm.trace.a

import android.view.Choreographer
import org.json.JSONObject

/**
 * The performance monitor's frame tracer for a scene: between a() and b(), on the main thread, it
 * counts the frames drawn and those dropped, then hands the frame rate to its b.b listener and the
 * drops (how many times each number of frames in a row was dropped) to its b.c listener.
 */
class b(val scene: String) : Choreographer.FrameCallback {
    /** Hears the frame rate of each trace. */
    interface b {
        fun a(fps: Double)
    }

    /** Hears the dropped frames of each trace. */
    interface c {
        fun a(dropFrames: JSONObject?)
    }

    private var fpsListener: b? = null
    private var dropListener: c? = null
    private var tracing = false
    private var firstFrameNanos = 0L
    private var lastFrameNanos = 0L
    private var frames = 0
    private val drops = HashMap<Int, Int>()

    fun a(listener: b) {
        fpsListener = listener
    }

    fun a(listener: c) {
        dropListener = listener
    }

    /** Starts a trace. */
    fun a() {
        if (tracing) {
            return
        }
        tracing = true
        frames = 0
        firstFrameNanos = 0L
        drops.clear()
        Choreographer.getInstance().postFrameCallback(this)
    }

    /** Ends the trace and reports it; a trace of fewer than two frames reports nothing. */
    fun b() {
        if (!tracing) {
            return
        }
        tracing = false
        Choreographer.getInstance().removeFrameCallback(this)
        if (frames < 2 || lastFrameNanos <= firstFrameNanos) {
            return
        }
        fpsListener?.a((frames - 1) * 1e9 / (lastFrameNanos - firstFrameNanos))
        dropListener?.a(JSONObject().apply { drops.forEach { (dropped, times) -> put(dropped.toString(), times) } })
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!tracing) {
            return
        }
        if (frames == 0) {
            firstFrameNanos = frameTimeNanos
        } else {
            val dropped = ((frameTimeNanos - lastFrameNanos) / FRAME_NANOS - 1).toInt()
            if (dropped > 0) {
                drops[dropped] = (drops[dropped] ?: 0) + 1
            }
        }
        lastFrameNanos = frameTimeNanos
        frames++
        Choreographer.getInstance().postFrameCallback(this)
    }

    companion object {
        private const val FRAME_NANOS = 1_000_000_000L / 60
    }
}
