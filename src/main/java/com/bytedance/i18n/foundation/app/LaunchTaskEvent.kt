/*
 * Turns task timings from APM monitor events into analytics events. After the parent handles an
 * event, a coroutine on the shared dispatcher scans the metric JSON. For each key containing
 * ":Task-" whose value is a Long, it sends an init_task_monitor event.
 */
package com.bytedance.i18n.foundation.app

import com.bytedance.apm.impl.ApmAgentServiceImpl
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LaunchTaskEvent:ApmAgentServiceImpl() {
  override fun monitorEvent(metricName: String?, extraValue: JSONObject?, metric: JSONObject?, metricTimers: JSONObject?) {
    super.monitorEvent(metricName, extraValue, metric, metricTimers)
    GlobalScope.launch(ThreadPools.coroutineDispatcher()) {
      if(metric != null) {
        metric.keys().forEach { taskName ->
          val value = metric[taskName] as? Long
          if (taskName.contains(TASK_STR) && value != null) {
            AsyncEventDispatcher.sendEvent(TaskDurationEvent(taskName, value))
          }
        }
      }
    }
  }


  class TaskDurationEvent(
      @SerializedName("task_name")
      var taskName:String,
      @SerializedName("task_duration")
      var taskDuration:Long
  ): AsyncEvent() {
    override fun getEventName(): String {
      return "init_task_monitor"
    }
  }

  companion object {
    const val TASK_STR = ":Task-"
  }
}
