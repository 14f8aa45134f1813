/*
 * A singleton that drives PageStayTaskScheduler with a main-thread Handler timer. On page enter it
 * posts a tick for one second after the next threshold should be reached. The tick and page leave
 * both pass the time since lastTickTime to recordStay. Feed request and bind events are counted in
 * memory and added to the saved PolarisTaskModel counters whenever the scheduler asks whether
 * consumption is ready. Every listener outcome calls scheduleNextTask again, so the tick is
 * re-armed after each reward attempt.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.PolarisReadReporter
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskToast
import com.ss.android.buzz.polaris.task.daily.DailyTaskListener
import com.ss.android.buzz.polaris.view.PolarisViewHelper
import com.ss.android.buzz.settings.IPolarLaunchSettings
import com.ss.android.framework.prefs.SettingsStore.LongProperty
import org.json.JSONObject

object PageStayTimer : PolarisReadReporter {

    /**
     * Pending counts not yet added to the saved counters.
     */
    private var feedRequestCount = 0L
    private var feedBindCount = 0L
    /**
     * Start of the current stay interval. It is shared by page enter, the tick and page leave.
     */
    private var lastTickTime = SystemClock.elapsedRealtime()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The listener shows the reward toast only for enabled tasks. Every other callback re-arms the
     * timer.
     */
    private val taskManager = PageStayTaskScheduler(object : DailyTaskListener { override fun onConsumeNotReady() = scheduleNextTask()

        override fun isConsumeReady(task: TaskInfo) = checkTaskConfig(task)

        override fun onTaskResult(task: TaskInfo, result: TaskToast) {
            if (task.isEnabled) {
                PolarisViewHelper.showRewardToast(result)
            }
        }
        override fun onRewardSuccess(task: TaskInfo, reportParams: JSONObject?) = scheduleNextTask()

        override fun onRewardFailed(task: TaskInfo, errorCode: Int, message: String?) = scheduleNextTask()
    })

    // 定时到点后记录停留时长并尝试领取奖励
    private val tickRunnable = Runnable {
        // immediate=true makes the total save no matter how short the interval is. lastTickTime is
        // reset afterwards so the next interval does not overlap this one.
        if (isTaskEnabled()) {
            taskManager.recordStay(
                true,
                SystemClock.elapsedRealtime() - lastTickTime
            )
            lastTickTime = SystemClock.elapsedRealtime()
        }
    }

    private fun isTaskEnabled(): Boolean {
        return PolarisTaskManager.canShowTimerTask()
    }

    override fun onPageEnter(position: PageReadTaskPosition) {
        if (!isTaskEnabled()){
            return
        }
        // Resets the interval start so that time before entering the page is not counted.
        lastTickTime = SystemClock.elapsedRealtime()
        scheduleNextTask()
    }

    override fun onPageLeave(position: PageReadTaskPosition) {
        if (!isTaskEnabled()){
            return
        }
        // immediate=false, so the total saves only when the interval is over 20000 ms. Any pending
        // tick is then cancelled.
        taskManager.recordStay(
            false,
            SystemClock.elapsedRealtime() - lastTickTime
        )
        lastTickTime = SystemClock.elapsedRealtime()
        cancelTick()
    }

    fun cancelTick() {
        handler.removeCallbacks(tickRunnable)
    }

    fun refresh() {
        taskManager.refreshTasks()
    }

    /**
     * Adds the pending count to the saved counter, clears it and returns the saved total. For
     * example, 3 saved and 2 pending gives 5.
     */
    private fun flushRequestCount(): Long {
        val count = accumulateCount(feedRequestCount, PolarisTaskModel.feedStreamRequestNum)
        feedRequestCount = 0L
        return count
    }

    private fun flushBindCount(): Long {
        val count = accumulateCount(feedBindCount, PolarisTaskModel.feedBindViewNum)
        feedBindCount = 0L
        return count
    }

    override fun onTaskResult(success: Boolean, event: String) {
        // Only successful events are counted, and only while the task is enabled. Other event
        // names are ignored.
        if (!success || !isTaskEnabled()) {
            return
        }

        when (event) {
            "feed_request_success_event" -> {
                feedRequestCount += 1
            }

            "feed_bind_view_event" -> {
                feedBindCount += 1
            }
        }
    }

    private fun clearConsumeIfIdle() {
        // Pending counts are dropped only when the stay total is 0. The saved counters are left as
        // they are.
        if (taskManager.stayDuration != 0L) { return }

        feedRequestCount = 0L
        feedBindCount = 0L
        sendEvent(StatisticEvents.ReadingTaskStatusEvent("clear_consume"))
    }

    private fun accumulateCount(
        count: Long,
        propertyLong: LongProperty
    ): Long {
        // Skips the write when nothing is pending.
        if (count != 0L) {
            propertyLong.value = propertyLong.value + count
        }
        return propertyLong.value
    }

    fun clearTasks() = taskManager.clearTasks()

    fun addTask(task: TaskInfo) {
        taskManager.addTask(task)
    }

    /**
     * Cancelling before posting keeps at most one tick pending. A missing next task gives -1, so
     * no tick is posted. For example, 200000 ms still to go posts the tick at 201000 ms, so the
     * recorded stay has passed the threshold.
     */
    fun scheduleNextTask() {
        clearConsumeIfIdle()
        val nextTask = taskManager.getNextTask()
        val delay = nextTask?.duration ?: -1L
        cancelTick()
        sendEvent(StatisticEvents.ReadingTaskStatusEvent("task_start","delay $delay ms"))
        if (delay > 0) {
            scheduleTick(delay + 1000)
        }
    }

    private fun scheduleTick(delay: Long) {
        handler.postDelayed(tickRunnable, delay)
    }

    /**
     * Reloads the task map, which also refreshes the stay total.
     */
    fun onPageResume() {
        taskManager.loadTaskMap()
    }

    /**
     * Counts are flushed on every check and add up across checks. A task with no config entry
     * always passes. For example, with minimums of 3 requests and 5 binds, counts of 4 and 2
     * return false.
     */
    private fun checkTaskConfig(task: TaskInfo): Boolean {
        val feedRequestCount = flushRequestCount()
        val feedBindCount = flushBindCount()

        val item = obtainSettings(IPolarLaunchSettings::class).polarisStayTaskConfig.feedActionConfigList.firstOrNull {
            it.taskId == task.taskId
        }
        if (item != null && (feedRequestCount < item.minFeedRequestNum || feedBindCount < item.minViewBindNum)) {
            return false
        }
        return true
    }
}
