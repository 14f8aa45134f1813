/*
 * Averages scrolling FPS for one scene and logs that average when asked. Scroll events on an
 * attached RecyclerView start and stop the tracer, gated only by isTracking and FpsGate. Each
 * positive value delivered to the a(Double) override goes into the nested FpsCounter. reportFps
 * sends the average and clears the counter, so each report covers the samples gathered since the
 * previous one. Drop-frame data is received here but never logged.
 */
package com.bytedance.i18n.common_component.performance.fps

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.applog.AppLogApi as AppLogManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class FpsMonitor(mContext: Context, scene: String) :
    com.bytedance.apm.trace.a.b.b,
    com.bytedance.apm.trace.a.b.c {

    companion object {

    }

    private val context: Context = mContext

    private val scene: String = scene

    private val tracer: com.bytedance.apm.trace.a.b = com.bytedance.apm.trace.a.b(scene)

    private var isTracking: Boolean = false

    private val touchSlop: Int = ViewConfiguration.get(mContext).scaledTouchSlop

    /**
     * Accumulates FPS samples while scrolling.
     */
    private val collector: FpsCounter = FpsCounter()

    init {
        tracer.a(this as com.bytedance.apm.trace.a.b.c)
        tracer.a(this as com.bytedance.apm.trace.a.b.b)
    }

    /**
     * There is no cooldown here: any vertical scroll after a stop restarts tracking while the
     * FpsGate switch is on. Exceptions from tracer.a() are not caught.
     */
    fun startTracking() {
        if (isTracking) {
            return
        }
        FpsGate.runIfEnabled {
            isTracking = true
            tracer.a()
        }
    }

    fun stopTracking() {
        if (isTracking) {
            isTracking = false
            this.tracer.b()
        }
    }

    /**
     * Nothing is sent when no sample has been accepted since the last reset. The average is put
     * into params before reset(), so the event carries that value and the counter starts empty for
     * the next report.
     */
    fun reportFps() {
        if (collector.averageFps() > 0) {
            val params = JSONObject()
            params.put("scene", scene)
            params.put("fps", collector.averageFps())
            collector.reset()
            GlobalScope.launch(ThreadPools.normal) {
                AppLogManager.getInstance().onEvent(
                    "rd_aggregate_fps",
                    params
                )
            }
        }
    }


    /**
     * Only positive values reach the counter, which then applies its own upper bound.
     */
    override fun a(d: Double) {
        if (d > 0.0) {
            this.collector.addSample(d)
        }
    }

    override fun a(dropFrames: JSONObject?) {
        dropFrames?.let {
            if (!AppContextHolder.getInstance().isInitialized()) {
                AppContextHolder.getInstance().isEnabled()
            }
        }
    }

    /**
     * A vertical delta beyond touchSlop starts tracking, and the idle state stops it.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopTracking()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (abs(dy) > touchSlop) {
                    startTracking()
                }
            }
        })
    }

    /**
     * Keeps a running sum and count instead of the samples themselves, so memory stays constant
     * however long tracking lasts.
     */
    class FpsCounter {
        private var fpsSum: Double = 0.0

        private var frameCount: Int = 0

        fun reset() {
            fpsSum = 0.0
            frameCount = 0
        }

        /**
         * Arithmetic mean of the accepted samples. It returns 0.0 when there are none, which
         * reportFps treats as nothing to send.
         */
        fun averageFps(): Double {
            if (frameCount > 0) {
                return fpsSum / frameCount
            }
            return 0.0
        }

        fun addSample(fps: Double) {
            // Accepts values in (0, 60]. For samples 58, 60 and 72, the 72 is dropped and the
            // average is (58 + 60) / 2 = 59.
            if (fps > 0 && fps <= 60) {
                fpsSum += fps
                frameCount += 1
            }
        }
    }

}
