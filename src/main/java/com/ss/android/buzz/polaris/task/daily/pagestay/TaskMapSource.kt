package com.ss.android.buzz.polaris.task.daily.pagestay

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskTimeConfig
import com.ss.android.buzz.settings.IPolarisLocalSettings

/** The stay tasks of the day, keyed by the ms of stay that reaches each. */
object TaskMapSource {
    private class RingConfig(override val sliceCount: Int, override val startOffset: Int) : TaskTimeConfig

    private fun ringMillis() = obtainLocalSettings(IPolarisLocalSettings::class).polarisReadTaskPeriod * 1000

    /** The daily read task's segments in start order; each is reached at the sum of the durations up to it. */
    fun getReadingTaskMap(): Map<Long, TaskInfo> {
        var sum = 0L
        return PolarisTaskState.taskInfo?.taskList.orEmpty().sortedBy { it.startTime }.associate { seg ->
            sum += seg.duration
            sum to TaskInfo("common", true, sum, seg.taskId, callback = RingConfig(ringMillis(), seg.amount))
        }
    }

    /** The virtual daily-active tasks, in seconds in the settings. */
    fun getOldTaskMap(): Map<Long, TaskInfo> =
        obtainLocalSettings(IPolarisLocalSettings::class).polarisVirtualTaskInfo.orEmpty()
            .associate { it * 1000L to TaskInfo("set_daily_active", false, it * 1000L) }

    /** The read times that the reward settings give, in seconds, each a task of its own. */
    fun getConfigTaskMap(): Map<Long, TaskInfo> =
        obtainLocalSettings(IPolarisLocalSettings::class).polarisReadTaskTime.orEmpty()
            .associate { it * 1000L to TaskInfo("common", true, it * 1000L, callback = RingConfig(ringMillis(), 0)) }
}
