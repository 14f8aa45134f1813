/*
 * Tracks how long the user stays on reading pages each day and turns that total into reward
 * requests for tasks that unlock at set stay times. Tasks sit in a map sorted by their threshold
 * in milliseconds. loadTaskMap fills the map from one of three sources, then refreshTasks restores
 * the day's stay total or starts a new day. recordStay adds elapsed time, and tryGetReward then
 * picks the lowest threshold that has been reached but not finished and requests its reward once
 * the activation and feed-consumption checks pass. The overridden callbacks pass each outcome to
 * the listener. An error can reset the day or roll stayDuration back to the last finished
 * threshold.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import android.os.SystemClock
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.date.DateTimeParts
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils as SharedPrefUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.PolarisHost
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskErrorChecker
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskToast
import com.ss.android.buzz.polaris.task.daily.DailyTaskBase
import com.ss.android.buzz.polaris.task.daily.DailyTaskListener
import com.ss.android.buzz.polaris.task.daily.model.NextTaskInfo
import com.ss.android.buzz.settings.IPolarLaunchSettings
import com.ss.android.buzz.settings.IPolarisLocalSettings
import java.util.TimeZone
import kotlin.math.min
import org.json.JSONObject

class PageStayTaskScheduler(val listener: DailyTaskListener) : DailyTaskBase() {
    /**
     * Milliseconds of stay counted today, compared against taskMap keys. It is saved to
     * PolarisTaskModel.onStart so refreshTasks can restore it.
     */
    var stayDuration = 0L
    /**
     * Elapsed-realtime stamp set by refreshTasks. recordStay caps each increment at the time since
     * this stamp.
     */
    var lastResumeElapsed = SystemClock.elapsedRealtime()
    /**
     * Keys are thresholds in ascending order, so firstOrNull finds the nearest threshold and
     * lastOrNull finds the highest one.
     */
    private var taskMap = sortedMapOf<Long, TaskInfo>()

    fun addTask(task: TaskInfo) {
        // A task with the same delayMillis as an existing one replaces it.
        taskMap[task.delayMillis] = task
    }

    fun clearTasks() = taskMap.clear()

    /**
     * Wipes the day's records and sets the start time to now, so isSameDay stays true for the rest
     * of today. The stay total and both feed counters go back to zero, and every task is reset.
     */
    fun reset() {
        PolarisTaskModel.resetDailyRecords()
        stayDuration = 0L
        PolarisTaskModel.startTimeMillis.value = System.currentTimeMillis()
        PolarisTaskModel.onStart.value = stayDuration
        PolarisTaskModel.feedStreamRequestNum.value = 0L
        PolarisTaskModel.feedBindViewNum.value = 0L

        // load virtual task
        loadVirtualTasks()
        // Each task in the map is reset, so after this none counts as finished.
        taskMap.forEach { (_, taskInfo) ->
            resetTask(taskInfo)
        }
        if (!AppContextHolder.getInstance().isInitialized()) {
            AppContextHolder.getInstance().initialize()
        }
    }

    /**
     * Splits the stored value on underscores, so "60000_300000" resets two tasks with the literal
     * id. They are reset only and never added to taskMap. Empty segments are skipped. A segment
     * that is not a number is logged and skipped, and the other segments are still processed.
     */
    private fun loadVirtualTasks() {
        val virtualTasks = PolarisTaskModel.virtualTasksDuration.value
        virtualTasks.split("_").forEach {
            if (it.isNotEmpty()) {
                try {
                    val duration = it.toLong()
                    resetTask(TaskInfo("set_daily_active", false, duration))
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e, true)
                }
            }
        }
    }

    /**
     * Runs the base handling first, then notifies the listener, which schedules the next tick.
     */
    override fun onTaskRewardReady(task: TaskInfo, reportParams: JSONObject?) {
        super.onTaskRewardReady(task, reportParams)
        listener.onRewardSuccess(task, reportParams)
    }

    /**
     * Ignorable codes skip both the reset and the rollback. Reset codes restart the whole day, and
     * other codes roll the stay total back. The listener hears about the failure in every case.
     */
    override fun onTaskError(task: TaskInfo, errorCode: Int, message: String?) {
        super.onTaskError(task, errorCode, message)
        if (!TaskErrorChecker.shouldIgnore(errorCode)) {
            if (TaskErrorChecker.shouldReset(errorCode)) {
                reset()
            } else {
                resolveCurrentTask()
            }
        }
        listener.onRewardFailed(task, errorCode, message)
    }

    override fun onTaskResult(task: TaskInfo, toast: TaskToast) {
        listener.onTaskResult(task, toast)
    }

    /**
     * When the host is disabled and the user is neither new nor skipping login, only the in-memory
     * total is zeroed and the saved value is left alone. Otherwise the elapsed stamp restarts and
     * the saved total is restored for today, or everything is reset on a new day. Either way, one
     * statistic is sent per task with its threshold and whether it is finished.
     */
    fun refreshTasks(reset: Boolean = false) {
        if (!ClassRegistry.require(
                PolarisHost::class.java, 211, 2
            ).isEnabled() && !PolarisTaskState.isNewUserOrSkipLogin
        ) {
            stayDuration = 0
        } else {
            lastResumeElapsed = SystemClock.elapsedRealtime()
            var startTime = PolarisTaskModel.startTimeMillis.value
            // 如果开始时间不是当天则重置
            if (isSameDay(startTime)) {
                if (reset) {
                    reset()
                }
                // After a reset, onStart holds 0, so the restored total is 0.
                stayDuration = PolarisTaskModel.onStart.value
            } else {
                sendEvent(StatisticEvents.NotSameDayEvent())
                reset()
            }
        }
        taskMap.forEach { (duration, taskInfo) ->
            // 输出是否是已结束任务
            val isEnd = isTaskFinished(taskInfo)
            val isEndInt = if (isEnd) 1 else 0
            sendEvent(
                StatisticEvents.ReadingTaskInfoEvent(
                    duration,
                    isEndInt
                )
            )
        }
    }

    /**
     * position is a threshold key. Keys not in the map are ignored.
     */
    fun processTaskAt(position: Long, success: Boolean) {
        taskMap[position]?.let {
            if (success) {
                finishTask(it)
            } else {
                resetTask(it)
            }
        }
    }

    /**
     * Reading tasks take priority. Without them, the old map is used when the read-task time
     * setting is empty, and the config map otherwise. Only the first two sources send an init
     * event. refreshTasks runs last so the stay total lines up with the new map.
     */
    fun loadTaskMap() {
        taskMap.clear()
        if (PageStayTaskManager.isActive) {
            taskMap.putAll(TaskMapSource.getReadingTaskMap())
            sendEvent(StatisticEvents.ReadingTaskStatusEvent("task_init", "reading task"))
        } else {
            val taskTime = obtainLocalSettings(IPolarisLocalSettings::class).polarisReadTaskTime
            val isOldTask = taskTime.isNullOrEmpty()
            if (isOldTask) {
                taskMap.putAll(TaskMapSource.getOldTaskMap())
                sendEvent(StatisticEvents.ReadingTaskStatusEvent("task_init", "old task"))
            } else {
                val sourceMap = TaskMapSource.getConfigTaskMap()
                taskMap.putAll(sourceMap)
            }
        }
        refreshTasks()
    }

    /**
     * Finds the first unfinished threshold strictly above the stay total and returns the time
     * still to go. For example, with keys 60000 and 300000, a stay of 100000 and 60000 finished,
     * it returns 200000 for the 300000 task. It returns null when no such task exists.
     */
    fun getNextTask(): NextTaskInfo? {
        val entry =
            taskMap.entries.firstOrNull { it.key > stayDuration && !isTaskFinished(
                    it.value
            ) } ?: return null
        return NextTaskInfo(entry.key - stayDuration, entry.value)
    }

    /**
     * Returns the highest finished threshold that is strictly below the stay total.
     */
    fun getLastCompletedTask(): TaskInfo? {
        return taskMap.entries.lastOrNull { it.key < stayDuration && isTaskFinished(it.value) }?.value
    }

    /**
     * Compares the calendar day of now and of startTime in one fixed zone chosen by region.
     */
    private fun isSameDay(startTime: Long): Boolean {
        val country =
            RegionHelper.getRegion(AppContextHolder.getInstance().getContext())
        val timezone = if ("BR".equals(
                country,
                ignoreCase = true
            ) // 如果是巴西地区使用圣保罗时区
        ) {
            TimeZone.getTimeZone("America/Sao_Paulo")
        } else {
            TimeZone.getTimeZone("Asia/Jakarta") // 全局使用雅加达时区
        }
        return DateTimeParts.isSameDay(System.currentTimeMillis(), startTime, timezone)
    }

    /**
     * Unfinished thresholds at or below the stay total are handled here, lowest first, and the
     * method returns silently if there are none. read_time is in whole seconds, so 305500 ms is
     * reported as 305. task_id is added only when canReport is true and carries maxRounds.
     */
    private fun tryGetReward(canReport: Boolean) {
        // 1、检查总时长有没有到
        val entry =
            taskMap.entries.firstOrNull { it.key <= stayDuration && !isTaskFinished(
                    it.value
            ) } ?: return
        val checkTask = entry.value

        sendEvent(StatisticEvents.ReadingTaskStatusEvent("try_accomplish_has_task_done"))

        if (!AppContextHolder.getInstance().isInitialized()) {
            AppContextHolder.getInstance().initialize()
        }
        // 1、看用户有没有激活
        if (!PolarisTaskManager.isActive()) {
            if (!AppContextHolder.getInstance().isInitialized()) {
                AppContextHolder.getInstance().initialize()
            }
            // An inactive user loses the day's progress and no reward is requested. The read count
            // is updated only for enabled tasks, and the listener is not called on this path.
            reset()
            if (checkTask.isEnabled) {
                PolarisTaskManager.updateReadCount()
            }
            sendEvent(StatisticEvents.ReadingTaskStatusEvent("user_not_activated"))
            return
        }
        // 2、检查 feed 消费是否达标
        if (!listener.isConsumeReady(checkTask)) {
            resolveCurrentTask()
            listener.onConsumeNotReady()
            sendEvent(StatisticEvents.ReadingTaskStatusEvent("consume_not_ready"))
            return
        }

        val reportParams = JSONObject()
        if (!checkTask.isEnabled) {
            // The threshold in seconds is reported only for tasks that are not enabled.
            reportParams.put("report_time", entry.key / 1000)
        }
        reportParams.put("read_time", stayDuration / 1000)
        if (canReport) {
            reportParams.put("task_id", checkTask.maxRounds)
        }

        // The detail string joins taskId and delayMillis with no separator.
        sendEvent(StatisticEvents.ReadingTaskStatusEvent("try_get_reward", "task: ${checkTask.taskId}${checkTask.delayMillis}"))
        requestReward(checkTask, reportParams)
    }

    /**
     * Works only when total rollback is enabled in the settings. It sets the stay total to the
     * highest finished threshold, or to 0 if none is finished, and saves it. For example, with
     * 60000 finished and a stay of 250000, the total becomes 60000.
     */
    private fun resolveCurrentTask() {
        if (!obtainSettings(IPolarLaunchSettings::class).polarisStayTaskConfig.isTotalRollbackEnable) {
            return
        }
        val maxDuration = taskMap.entries.lastOrNull {
            isTaskFinished(it.value)
        }
        if (maxDuration != null) {
            stayDuration = maxDuration.key
        } else {
            stayDuration = 0
        }
        PolarisTaskModel.onStart.value = stayDuration
    }

    /**
     * diff is the caller's measured interval, and it is capped by the time since
     * lastResumeElapsed. For example, with diff 90000 and 40000 ms since the last refresh, 40000
     * is added. Forced full stay sets the total to 1200000 ms instead. On a new day the tasks are
     * only refreshed and no reward is tried.
     */
    fun recordStay(immediate: Boolean, diff: Long, canReport: Boolean = false) {
        sendEvent(StatisticEvents.ReadingTaskStatusEvent("try_accomplish"))
        var startTime = PolarisTaskModel.startTimeMillis.value
        if (!isSameDay(startTime)) { // 开始时间不是今天，重新刷新任务
            refreshTasks()
        } else {
            val diffNow = SystemClock.elapsedRealtime() - lastResumeElapsed
            if (ClassRegistry.require(ReaderStayFeature::class.java, 724, 1).forceFullStay()) {
                stayDuration = 1200000L
            } else {
                stayDuration += min(diff, diffNow)
            }
            hideTimerIfEligible()
            if (diff > 20000 || immediate) {
                // The total is saved only for immediate calls or intervals over 20000 ms.
                PolarisTaskModel.onStart.value = stayDuration
            }
            sendEvent(
                StatisticEvents.ReadingTaskStatusEvent(
                    "try_accomplish_record_total",
                    "total: $stayDuration"
                )
            )
            tryGetReward(canReport)
        }
    }

    private fun hideTimerIfEligible() {
        // 未登录、timer 可见、阅读超过 600s，且未领取奖励、未隐藏过时，后续不再显示 timer
        val localSettings: IPolarisLocalSettings = obtainLocalSettings(IPolarisLocalSettings::class)
        val account = ClassRegistry.require(AccountService::class.java, 299, 1)

        // Both flags are set together, so once hideTimerForUnloginUser is true this branch never
        // runs again.
        if (!account.isLogin() && PageStayTaskManager.timerCanShow.value == true && stayDuration >= 600000L && !localSettings.readingTaskGetReward && !localSettings.hideTimerForUnloginUser) {
            localSettings.readingTaskTimerCanShowByHand = false
            localSettings.hideTimerForUnloginUser = true

            // Clears the LiveData timerCanShow through the util, so any observers see the timer
            // hidden.
            SharedPrefUtils.setValue(PageStayTaskManager.timerCanShow, false)
        }
    }
}
