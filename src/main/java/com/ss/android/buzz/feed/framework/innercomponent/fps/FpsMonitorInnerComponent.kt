/*
 * Measures the frame rate of the feed's RecyclerView and reports it in two ways. When the list is
 * created, an FpsCollector is attached, and its callback turns each reading into a
 * FeedPerformanceEvent. An FpsMonitor aggregator is also attached and kept in a field. A listener
 * registered once on the fragment calls reportFps on the current aggregator whenever the fragment
 * turns invisible.
 */
package com.ss.android.buzz.feed.framework.innercomponent.fps

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.common_component.performance.fps.FpsMonitor
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.event.performance.FeedPerformanceEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlin.math.roundToInt

class FpsMonitorInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment) {

    companion object {}

    /**
     * This is read once, when the component is constructed; if the fragment had no context then,
     * onRecyclerViewCreated attaches nothing.
     */
    private val context: Context? = fragment.context
    private val eventParams: EventParamHelper = fragment.eventParamHelper
    private var fpsMonitorAggregator: FpsMonitor? = null
    /**
     * This flag ensures that repeated list creation registers the fragment visibility listener
     * only once.
     */
    private var visibilityListenerAdded = false

    override fun onRecyclerViewCreated(model: ComponentModel) {
        super.onRecyclerViewCreated(model)
        val feedView: MainFeedRecViewAbs = model.feedView
        val context = this.context
        if (context != null) {
            val fpsCollector = createFpsMonitor(context, eventParams.getParam("enter_from"))
            // The cast assumes the feed view is a RecyclerView; any other type throws
            // ClassCastException.
            val recyclerView = feedView as RecyclerView
            fpsCollector.attachToRecyclerView(recyclerView)
            val fpsMonitorAggregator = FpsMonitor(context, fragment.getPageName())
            fpsMonitorAggregator.attachToRecyclerView(recyclerView)
            // Each call replaces the stored aggregator; the listener reads this field when it
            // fires, so it always reports the newest aggregator.
            this.fpsMonitorAggregator = fpsMonitorAggregator
            if (!visibilityListenerAdded) {
                visibilityListenerAdded = true
                fragment.addListener { visible, _ ->
                    if (!visible) {
                        this@FpsMonitorInnerComponent.fpsMonitorAggregator?.reportFps()
                    }
                }
            }
        }
    }

    private fun createFpsMonitor(context: Context, enterFrom: String?): FpsCollector {
        val fragmentName = fragment.javaClass.simpleName
        val pageName = fragment.getPageName()
        val fpsCollector = FpsCollector(context, pageName)
        fpsCollector.setCallback(object : FpsCollector.FpsEventSendCallBack {
            override fun onReport(fps: Double, startTime: Long, endTime: Long, scene: String) {
                val feedPerformanceEvent = FeedPerformanceEvent()
                feedPerformanceEvent.categoryName = eventParams.getParam("CATEGORY_NAME")
                // Values above 60 fps are capped
                feedPerformanceEvent.roundedFps = if (fps > 60) 60 else fps.roundToInt()
                // For example, 72.4 becomes 60 both rounded and raw, while 58.6 becomes 59 rounded
                // and stays 58.6 raw.
                feedPerformanceEvent.fps = if (fps > 60) 60.0 else fps
                // enterFrom was captured when the list was created, so later changes to that param
                // are not seen here.
                feedPerformanceEvent.enterFrom = enterFrom ?: "unknown"
                feedPerformanceEvent.fragmentName = fragmentName
                feedPerformanceEvent.scene = scene
                feedPerformanceEvent.startTime = startTime
                feedPerformanceEvent.endTime = endTime
                sendEvent(feedPerformanceEvent, context)
            }
        })
        return fpsCollector
    }
}
