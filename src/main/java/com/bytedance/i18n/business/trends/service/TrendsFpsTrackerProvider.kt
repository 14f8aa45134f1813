/*
 * Measures frame rate while a RecyclerView scrolls and reports it as a "lynx" FPS event.
 * createScrollListener builds an FpsCollector named "trends_list", wires FpsFrameRateReporter in
 * as its callback, and wraps both in an FpsScrollTracker. Scroll steps larger than the touch slop
 * start tracking, and the idle scroll state stops it. The collector then calls onReport with a
 * result.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.event.FpsReportEvent
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.LynxScrollListenerProvider
import com.ss.android.buzz.event.sendEvent
import kotlin.math.abs

@ServiceBinding(LynxScrollListenerProvider::class)
class TrendsFpsTrackerProvider : LynxScrollListenerProvider {
  override fun createScrollListener(context: Context): RecyclerView.OnScrollListener {
    // Each call creates its own collector, so two lists never share tracking state.
    val collector = FpsCollector(context, "trends_list").apply {
      setCallback(FpsFrameRateReporter())
    }
    return FpsScrollTracker(collector, context)
  }

  class FpsScrollTracker(private val collector: FpsCollector, context: Context) :
    RecyclerView.OnScrollListener() {
    /**
     * The slop is read once, in pixels scaled for the device, when the tracker is built.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // Compares movement in a single callback, not the total distance; small steps below the slop
      // never start tracking.
      if (abs(dy) > touchSlop) {
        collector.startTracking()
      }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      // Any state other than idle, including settling after a fling, leaves tracking running.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        collector.stopTracking()
      }
    }
  }

  class FpsFrameRateReporter : FpsCollector.FpsEventSendCallBack {
    /**
     * Only frameRate is passed on; the start time, end time and type are dropped.
     */
    override fun onReport(frameRate: Double, startTime: Long, endTime: Long, type: String) {
      reportLynxFps(frameRate)
    }

    private fun reportLynxFps(frameRate: Double) {
      val event = FpsReportEvent(
        fps = frameRate,
        document_type = "lynx"
      )
      event.sendEvent()
    }
  }
}
