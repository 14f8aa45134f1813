/*
 * Accumulates feed reading time for a daily task as a chain of countdown slices. startReadTiming
 * asks the PageStayTaskScheduler held in timer for the next task, sizes a slice and posts a
 * FeedReadCountDownTimer on the main looper. Each tick keeps the slice's elapsed time in
 * pendingTime and publishes progress through pageStayData. When scroll and bind activity goes
 * stale, or the page is left, pendingTime is added to timer.stayDuration and the countdown is
 * cancelled. A finished slice either records the stay up to the task's threshold or adds to the
 * total and starts the next slice, and the scheduler's callbacks restart timing after a reward or
 * an error.
 */
package com.ss.android.buzz.polaris.task.daily.feedstay

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.livedata.updateValue
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.PolarisReadReporter
import com.ss.android.buzz.polaris.model.AmountSummary
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.ReadingTaskStatus
import com.ss.android.buzz.polaris.model.TaskProgress
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.TaskErrorChecker
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskToast
import com.ss.android.buzz.polaris.task.daily.DailyTaskListener
import com.ss.android.buzz.polaris.task.daily.ReadCountDownTimer
import com.ss.android.buzz.polaris.task.daily.model.NextTaskInfo
import com.ss.android.buzz.polaris.task.daily.slice.SliceClock
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 累计阅读推文时长的计时器
 */
object FeedReadTimer : PolarisReadReporter {
    /**
     * Written only by updatePosition; while false, startReadTiming refuses to start a countdown.
     */
    @JvmField
    var isVisible = false
    /**
     * Scroll and bind events older than this 10 s window count as stale in isEventFresh.
     */
    private const val PULL_REFRESH_MAX_BLOCK_TIME = 10 * 1000L

    /**
     * onPageEnter, onPageLeave and updatePosition ignore every position outside this list.
     */
    private val timedPositions =
        listOf<PageReadTaskPosition>(
            PageReadTaskPosition.DETAIL_PAGE,
            PageReadTaskPosition.HOME_TAB,
            PageReadTaskPosition.IMMERSIVE_VIEWER
        )

    /**
     * 当前切片已计时但尚未计入总时长的时间，单位ms
     */
    private var pendingTime: Long = 0L

    @Volatile
    private var currentTimer: ReadCountDownTimer? = null

    /**
     * Set by createTimer and cleared by reset; onPageLeave reads them to report final slice
     * progress for the immersive viewer.
     */
    private var currentClock: SliceClock? = null
    private var currentSlice: NextTaskInfo? = null
    private var currentPosition: PageReadTaskPosition? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * These hold elapsedRealtime stamps of the last feed events; createTimer sets both to now, so
     * a new slice starts out active.
     */
    private var lastScrollTime = 0L
    private var lastBindTime = 0L


    override fun onPageEnter(position: PageReadTaskPosition) {
        if (!isTaskEnabled() || !timedPositions.contains(position)) {
            return
        }
        startReadTiming()
    }

    /**
     * Passes visibility on to the scheduler's refreshTasks; the isVisible field is only changed by
     * updatePosition.
     */
    fun setVisible(visible: Boolean = false) {
        timer.refreshTasks(visible)
    }

    fun updatePosition(visible: Boolean, position: PageReadTaskPosition) {
        if (timedPositions.contains(position)) {
            currentPosition = position
            isVisible = visible
        }
    }

    /**
     * Stamps the event time, then restarts timing if both activity kinds are recent. Example:
     * scroll at 0 s, bind at 4 s, check at 9 s gives both fresh; at 11 s the scroll is stale and
     * nothing restarts.
     */
    override fun onTaskResult(success: Boolean, event: String) {
        if (!success || !isTaskEnabled()) return

        // time是当前的SystemClock时间
        val time = SystemClock.elapsedRealtime()

        when (event) {
            "feed_bind_view_event" -> lastBindTime = time
            "feed_scroll_event" -> lastScrollTime = time
        }

        val scrollFresh = isEventFresh("feed_scroll_event", time)
        val bindFresh = isEventFresh("feed_bind_view_event", time)

        // Restarting only makes sense while no timer is running and the feed showed both a scroll
        // and a bind in the last 10 s. startReadTiming runs on the main looper, as in onComplete.
        if (scrollFresh && bindFresh && currentTimer?.isRunning != true) {
            mainHandler.post { startReadTiming() }
        }
    }

    private fun isTaskEnabled() = PolarisTaskManager.canShowTaskToast()

    fun resetTimer() {
        timer.loadTaskMap()

    }

    fun clearTasks() = timer.clearTasks()

    fun cancelTimer() {
        currentTimer?.cancel()
    }

    // 当没有下一条任务的时候，表明所有任务都已完成
    private fun hasNoNextTask(): Boolean = timer.getNextTask() == null

    /**
     * 开始阅读计时。支持重复调用。
     */
    fun startReadTiming() {
        // Snapshot of the scheduler used for the next-task lookup below.
        val lTimer = timer

        // Timing is blocked while invisible, disabled, or after the page-stay status reaches
        // finish or close; the reason is logged and sent as an event.
        if (!isVisible || !isTaskEnabled() || PageStayTaskManager.status?.value == FeedReadTaskStatus.TASK_FINISH || PageStayTaskManager.status?.value == FeedReadTaskStatus.TASK_CLOSE) {
            CoreUtils.logger.d(
                "ReadingTaskTimer",
                "禁止使用计时器，原因：是否可见-${isVisible}，是否Enable-${isTaskEnabled()}, 任务状态-${PageStayTaskManager.status?.value.toString()}"
            )
            sendEvent(
                StatisticEvents.ReadingTaskStatusEvent(
                    "timer_forbid",
                    "isVisible: $isVisible" + ", isPolarisTaskEnable: ${isTaskEnabled()}, " + "taskStatus: ${PageStayTaskManager.status?.value}"
                )
            )
            return
        }

        // A null next task means every task is done, so only a statistic is sent.
        val nextPair = lTimer.getNextTask() ?: run {
            sendEvent(
                StatisticEvents.ReadingTaskStatusEvent(
                    "find no next task",
                    "total: ${lTimer.stayDuration}"
                )
            )
            return
        }
        val taskInfo = nextPair.taskInfo
        val config = taskInfo.callback ?: return
        // A missing callback or a zero sliceCount ends here silently; the zero check also prevents
        // a division by zero in the modulo below.
        val clockCount = config.sliceCount.takeIf { it != 0 } ?: return

        // The first slice takes the remainder, so later slices line up with sliceCount. Example:
        // duration 25000, sliceCount 10000 gives 5000; duration 30000 gives remainder 0, so 10000
        // is used.
        var sliceDuration = (nextPair.duration.toInt() % clockCount).takeIf { it != 0 }
            ?: clockCount
        val slice = NextTaskInfo(sliceDuration.toLong(), taskInfo)
        val clock = SliceClock(clockCount, taskInfo)
        // Cancels any running countdown and clears the old slice and clock before the new one is
        // posted.
        reset()

        // 获得阅读奖励时不需要改状态
        if (taskStatusData.value?.status != ReadingTaskStatus.TASK_GET_REWARD) {
            taskStatusData.updateValue(ReadingTaskDetail(ReadingTaskStatus.TASK_TIMING))
        }
        PageStayTaskManager.status?.updateValue(FeedReadTaskStatus.TASK_ON)
        sendEvent(
            StatisticEvents.ReadingTaskStatusEvent(
                "timer_start",
                "this clock duration: ${clock.sliceDuration}, total duration: ${timer.stayDuration}"
            )
        )
        scheduleTimer(slice, clock)
    }

    /**
     * 先清理前一个Timer，再异步启动新的Timer
     */
    private fun scheduleTimer(slice: NextTaskInfo, clock: SliceClock) {
        // Cancelled now and again inside the post, because another queued post may have created a
        // timer in between.
        currentTimer?.cancel()
        mainHandler.post {
            currentTimer?.cancel()
            currentTimer = createTimer(slice, clock).apply {
                start()
            }
        }
    }

    /**
     * Progress of the current slice for observers; elapsed is measured within clock.sliceDuration.
     */
    val pageStayData = MutableLiveData(
        TaskProgress(
            elapsedDuration = 0L,
            totalDuration = 0L
        )
    )

    val taskStatusData = MutableLiveData(ReadingTaskDetail(null))

    fun reset() {
        cancelTimer()
        currentSlice = null
        currentClock = null
    }

    /**
     * Committed stay plus the part of the running slice not yet committed.
     */
    fun getTotalTime(): Long = timer.stayDuration + pendingTime

    /**
     * Time counted since the last completed task's threshold. Example: stay 70000, pending 5000,
     * last delay 60000 gives 15000.
     */
    fun getCurrentTime(): Long = timer.stayDuration + pendingTime - (timer.getLastCompletedTask()?.delayMillis ?: 0)

    /**
     * Checked in order: disabled maps to INIT, a claimable reward beats TIMING, and otherwise the
     * status is TIMING.
     */
    fun refreshTaskStatus() {
        val status = when {
            !isTaskEnabled() -> ReadingTaskStatus.TASK_INIT
            PolarisTaskState.run { taskInfo?.canGetReward() } == true -> ReadingTaskStatus.TASK_GET_REWARD
            isTaskEnabled() -> ReadingTaskStatus.TASK_TIMING
            else -> ReadingTaskStatus.TASK_INIT
        }

        taskStatusData.updateValue(ReadingTaskDetail(status))
    }

    /**
     * 根据Segment信息更新Timer对象，用于复原阅读任务进度
     */
    fun updateSegments() {
        // Segments are sorted by start time so the running sum gives each task's cumulative
        // threshold. Example: durations 60000 and 120000 give thresholds 60000 and 180000. A
        // finished segment raises stayDuration to at least its threshold.
        PolarisTaskState.taskInfo?.taskList?.sortedBy { it.startTime }?.let { segments ->
            var timingSum: Long = 0
            segments.forEach { seg ->
                timingSum += seg.duration
                if (seg.finished == true) {
                    timer.processTaskAt(timingSum, true)
                    if (timer.stayDuration < timingSum) {
                        timer.stayDuration = timingSum
                    }
                    CoreUtils.logger.d("ReadingTaskTimer", "${timingSum / 1000 / 60}min任务已完成，是否可领取：${!seg.rewardGiven}, totalTime：${timer.stayDuration}")
                } else {
                    timer.processTaskAt(timingSum, false)
                    CoreUtils.logger.d("ReadingTaskTimer", "${timingSum / 1000 / 60}min任务尚未完成，是否可领取：${!seg.rewardGiven}, totalTime：${timer.stayDuration}")
                }
            }
        }
    }

    override fun onPageLeave(position: PageReadTaskPosition) {
        if (!isTaskEnabled() || !timedPositions.contains(position)) {
            return
        }

        // For the immersive viewer, the final progress is published and pendingTime is committed
        // here, so the recordStay call below receives zero.
        if (position == PageReadTaskPosition.IMMERSIVE_VIEWER) {
            val clock = currentClock
            val slice = currentSlice
            if (clock != null) {
                pageStayData.updateValue(
                    TaskProgress(
                        elapsedDuration = clock.sliceDuration - (slice?.duration ?: 0) + pendingTime,
                        totalDuration = clock.sliceDuration,
                        finished = true
                    )
                )
                timer.stayDuration += pendingTime

                pendingTime = 0L
                PolarisTaskModel.onStart.value = timer.stayDuration
            }
        }

        // Hands any remaining pending time to the scheduler, then clears it so it is not counted
        // twice.
        timer.recordStay(false, pendingTime, true)
        pendingTime = 0L
        reset()
    }

    private val timer = PageStayTaskScheduler(object : DailyTaskListener {
        // Posted rather than called directly, so the restart runs on the main looper like
        // scheduleTimer.
        override fun onComplete() {
            // 复用startReadTiming逻辑
            mainHandler.post { startReadTiming() }
        }

        // Starts timing for the next task, zeroes slice progress and shows the reward state; with
        // no task left, the page-stay status becomes finished.
        override fun onTaskRewardReady(task: TaskInfo, json: JSONObject?) {
            startReadTiming()
            pageStayData.updateValue(
                TaskProgress(0L, 0L, false, 0)
            )

            taskStatusData.updateValue(ReadingTaskDetail(ReadingTaskStatus.TASK_GET_REWARD))
            if (hasNoNextTask()) PageStayTaskManager.status?.updateValue(FeedReadTaskStatus.TASK_FINISH)
        }

        override fun onTaskResult(task: TaskInfo, result: TaskToast) {
        }

        // Timing is resumed; only a retryable code with no next task marks the page-stay status
        // finished.
        override fun onTaskError(task: TaskInfo, code: Int, msg: String?) {
            startReadTiming()
            if (TaskErrorChecker.isRetryable(code) && hasNoNextTask()) {
                PageStayTaskManager.status?.updateValue(FeedReadTaskStatus.TASK_FINISH)
            }
        }

        override fun shouldHandle(task: TaskInfo) = true
    })

    /**
     * startTime is the scheduler's stayDuration when the timer was created; the slice serves as
     * both the tracked slice and the countdown target, ticking every interval ms.
     */
    class FeedReadCountDownTimer(
        private val slice: NextTaskInfo,
        private val clock: SliceClock,
        private val startTime: Long,
        nextTask: NextTaskInfo,
        interval: Long
    ) :
        ReadCountDownTimer(nextTask, interval) {
        // Progress is first shown as full for this slice.
        override fun onFinish() {
            pageStayData.updateValue(
                TaskProgress(
                    totalDuration = clock.sliceDuration,
                    elapsedDuration = clock.sliceDuration
                )
            )

            // 如果这一次计时器结束也无法领取，那么进行下一次计时
            if (startTime + slice.duration >= slice.taskInfo.delayMillis) {
                // Threshold reached: the scheduler records exactly the time needed to reach
                // delayMillis. Example: startTime 50000, slice 10000, delay 60000 gives 60000 ≥
                // 60000, so 10000 is recorded.
                timer.recordStay(true, slice.taskInfo.delayMillis - timer.stayDuration, true)
                pendingTime = 0
                cancelTimer()
            } else {
                // Below the threshold, the slice's pending time plus one 100 ms tick interval is
                // committed before the next slice starts.
                timer.stayDuration += pendingTime + 100L

                // 只有当还在计时才展示时长动画
                if (taskStatusData.value?.status == ReadingTaskStatus.TASK_TIMING) {
                    // 异步刷新数据
                    CoroutineScope(ThreadPools.dispatcher())
                        .launch {
                            // postValue is used because this block runs on a pool dispatcher, not
                            // the main looper.
                            taskStatusData.postValue(
                                ReadingTaskDetail(
                                    status = ReadingTaskStatus.TASK_TIMING,
                                    info = AmountSummary(
                                        slice.taskInfo.callback?.startOffset.toString(),
                                        ""
                                    ),
                                    rewardGiven = true
                                )
                            )
                        }
                } else {
                    CoreUtils.logger.d(
                        "ReadingTaskTimer",
                        "注意！！！转了一圈，但是无法展示动画，因为现在计时器状态为${taskStatusData.value?.status}"
                    )
                }

                // The finished timer is cancelled before startReadTiming sizes and posts the next
                // slice.
                cancelTimer()

                startReadTiming()
            }
        }

        // Each tick turns the remaining time into pendingTime and decides whether counting may go
        // on.
        override fun onTick(millisUntilFinished: Long) {
            val time = SystemClock.elapsedRealtime()
            // 当前切片已计时的时间
            pendingTime = slice.duration - millisUntilFinished

            // && binds tighter than ||, so counting goes on when both events are fresh or when the
            // page is the immersive viewer, which needs no feed activity.
            if (isEventFresh("feed_scroll_event", time) && isEventFresh("feed_bind_view_event", time) || currentPosition == PageReadTaskPosition.IMMERSIVE_VIEWER) {
                pageStayData.updateValue(
                    TaskProgress(
                        elapsedDuration = clock.sliceDuration - slice.duration + pendingTime,
                        totalDuration = clock.sliceDuration
                    )
                )
            } else {
                sendEvent(StatisticEvents.ReadingTaskStatusEvent("stop_by_consume"))
                pageStayData.updateValue(
                    TaskProgress(
                        elapsedDuration = clock.sliceDuration - slice.duration + pendingTime,
                        totalDuration = clock.sliceDuration,
                        finished = true
                    )
                )
                // Stale activity: the partial slice is committed and the countdown stops until
                // onTaskResult sees fresh events again.
                timer.stayDuration += pendingTime
                pendingTime = 0L
                PolarisTaskModel.onStart.value = timer.stayDuration
                cancelTimer()
            }
        }
    }

    /**
     * Event names not listed here always count as fresh.
     */
    private fun isEventFresh(eventName: String, currentTime: Long): Boolean {
        return when (eventName) {
            "feed_scroll_event" -> currentTime - lastScrollTime < PULL_REFRESH_MAX_BLOCK_TIME
            "feed_bind_view_event" -> currentTime - lastBindTime < PULL_REFRESH_MAX_BLOCK_TIME
            else -> true
        }
    }

    /**
     * Resets both activity stamps so the first ticks are not judged stale, and stores the slice
     * and clock for onPageLeave.
     */
    private fun createTimer(currentSlice: NextTaskInfo, currentClock: SliceClock): ReadCountDownTimer {
        lastScrollTime = SystemClock.elapsedRealtime()
        lastBindTime = lastScrollTime
        this.currentClock = currentClock
        this.currentSlice = currentSlice
        return FeedReadCountDownTimer(
            currentSlice,
            currentClock,
            timer.stayDuration,
            currentSlice,
            100L
        )
    }
}
