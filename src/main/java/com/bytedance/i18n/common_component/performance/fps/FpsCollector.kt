/*
 * Measures scrolling smoothness for one named scene and logs the results as analytics events. A
 * RecyclerView scroll listener calls startTracking when a vertical move exceeds the touch slop,
 * and calls stopTracking when the list goes idle. Starting is also held back by the cooldown in
 * check() and by the FpsGate switch. The tracer is built with the scene name and has this object
 * registered through both of its interface overloads. The two overrides of a handle what comes
 * back: a positive FPS value is optionally logged and then passed to the registered callback, and
 * a drop-frame JSON object is reduced to three flags and logged.
 */
package com.bytedance.i18n.common_component.performance.fps

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.applog.AppLogApi as AppLogManager
import com.bytedance.i18n.business.framework.base.app.config.BuildConfigUtils
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.json.mapKV
import com.bytedance.i18n.sdk.core.utils.log.ensureNotReachHere
import com.ss.android.utils.json.putAll
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * type names the tracer and fills the scene field of every event. extra is copied into each FPS
 * event, supportFps decides whether that FPS event is sent at all, and illegalTime is the cooldown
 * in milliseconds that check() enforces after a stop.
 */
class FpsCollector(
    mContext: Context, val type: String,
    val extra: JSONObject = JSONObject(),
    private val supportFps: Boolean = false,
    private val illegalTime: Int = 15000
) :
    com.bytedance.apm.trace.a.b.b,
    com.bytedance.apm.trace.a.b.c {

    companion object {

    }

    private val context: Context = mContext

    /**
     * Created once per instance with the scene name, so every start and stop of this instance goes
     * through the same tracer.
     */
    private val tracer: com.bytedance.apm.trace.a.b =
        com.bytedance.apm.trace.a.b(type)

    /**
     * True from a start that passed every gate until the next stop, which turns the repeated
     * startTracking calls from each onScrolled event into no-ops.
     */
    private var isTracking: Boolean = false

    /**
     * Device-scaled touch slop in pixels; a scroll delta at or below it does not start tracking.
     */
    private val touchSlop: Int = ViewConfiguration.get(mContext).scaledTouchSlop

    /**
     * Wall-clock time of the latest stop, stamped before tracer.b() runs, and handed to the
     * callback together with each FPS value.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Stamped after tracer.b() returns. It is 0 until the first stop, so the first check() passes
     * because the elapsed time then equals the current epoch time.
     */
    private var lastStopTime: Long = 0

    private var startTime: Long = 0

    /**
     * Holds a single listener; a later setter call replaces the earlier one.
     */
    private var callback: FpsEventSendCallBack? = null

    fun interface FpsEventSendCallBack {
        fun onReport(fps: Double, startTime: Long, lastUpdateTime: Long, scene: String)
    }

    init {
        // The casts pick which overload of tracer.a receives this object, since the class
        // implements both interfaces and an uncast call would be ambiguous.
        tracer.a(this as com.bytedance.apm.trace.a.b.c)
        tracer.a(this as com.bytedance.apm.trace.a.b.b)
    }

    /**
     * Allows a start when more than illegalTime ms have passed since the last stop, in a debug
     * build, or when the app context reports enabled. Example with the default 15000: a stop at
     * t=100000 and a scroll at t=110000 gives 10000, so the start is refused unless one of the
     * other two conditions holds.
     */
    private fun check(): Boolean {
        return System.currentTimeMillis() - lastStopTime > illegalTime || BuildConfigUtils.isDebugMode || AppContextHolder.getInstance().isEnabled()
    }

    fun startTracking() {
        if (isTracking) {
            return
        }
        if (!check()) {
            return
        }
        // isTracking and startTime change only inside the gate, so with the switch off the
        // instance stays idle and every later scroll tries again.
        FpsGate.runIfEnabled {
            isTracking = true
            startTime = System.currentTimeMillis()
            try {
                tracer.a()
            } catch (e: Exception) {
                CoreUtils.exceptionReporter.ensureNotReachHere(e)
            }
        }
    }

    /**
     * Does nothing unless a start succeeded, so an idle event without a prior start leaves the
     * tracer and both timestamps untouched.
     */
    fun stopTracking() {
        if (isTracking) {
            isTracking = false
            lastUpdateTime = System.currentTimeMillis()
            try {
                this.tracer.b()
            } catch (e: Exception) {
                CoreUtils.exceptionReporter.ensureNotReachHere(e)
            }
            lastStopTime = System.currentTimeMillis()
        }
    }

    fun setFpsEventSendCallBack(fpsEventSendCallBack: FpsEventSendCallBack) {
        callback = fpsEventSendCallBack
    }

    /**
     * Same as setFpsEventSendCallBack.
     */
    fun setCallback(fpsEventSendCallBack: FpsEventSendCallBack) = setFpsEventSendCallBack(fpsEventSendCallBack)

    /**
     * Zero and negative values are ignored. With supportFps set, the event is built on the IO pool
     * and sent on the normal pool. The callback runs on the calling thread regardless of
     * supportFps, and it receives startTime and lastUpdateTime as they stand at that moment.
     */
    override fun a(fps: Double) {
        if (fps > 0.0) {
            if (supportFps) {
                GlobalScope.launch(ThreadPools.io) {
                    val params = JSONObject()
                    params.putAll(extra)
                    params.put("scene", type)
                    params.put("fps", fps.toFloat())
                    GlobalScope.launch(ThreadPools.normal) {
                        AppLogManager.getInstance().onEvent("rd_auto_send_fps", params)
                    }
                }
            }
            callback?.onReport(fps = fps, startTime, lastUpdateTime, this.type)
        }
    }

    /**
     * Each key is parsed as a number and compared with 3, 7 and 25. A flag becomes 1 when any key
     * at or above its threshold has a positive value. Example: {"4": 2, "30": 0} gives drop3=1,
     * drop7=0, drop25=0, because the 30 entry has value 0. drop25=1 implies the other two flags
     * are 1 as well.
     */
    override fun a(dropFrames: JSONObject?) {
        dropFrames?.let {
            if (!AppContextHolder.getInstance().isInitialized()) {
                AppContextHolder.getInstance().isEnabled()
            }

            GlobalScope.launch(ThreadPools.normal) {
                var drop3 = 0
                var drop7 = 0
                var drop25 = 0
                dropFrames.mapKV { name: String, value: Any ->
                    val keyDouble = name.toDouble()
                    val valueDouble = value.toString().toDouble()

                    if (keyDouble >= 3 && valueDouble > 0) {
                        drop3 = 1
                    }

                    if (keyDouble >= 7 && valueDouble > 0) {
                        drop7 = 1
                    }

                    if (keyDouble >= 25 && valueDouble > 0) {
                        drop25 = 1
                    }
                }

                val params = JSONObject()
                params.put("drop3", drop3)
                params.put("drop7", drop7)
                params.put("drop25", drop25)
                params.put("scene", type)

                GlobalScope.launch(ThreadPools.normal) {
                    AppLogManager.getInstance().onEvent(
                        "rd_drop_frame_new",
                        params
                    )
                }
            }
        }
    }

    /**
     * Only the vertical delta is compared with the slop, so horizontal scrolling never starts
     * tracking, while going idle stops it. The anonymous listener captures this collector for as
     * long as it stays on the list.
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
}
