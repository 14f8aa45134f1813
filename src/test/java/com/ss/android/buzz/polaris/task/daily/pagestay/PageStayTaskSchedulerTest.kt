/*
 * Adds one 60 second task to PageStayTaskScheduler, refreshes the tasks and lets 20 seconds of
 * main looper time pass. It then records a 20 second stay. It checks the scheduler's stay total,
 * the duration left on the next task and the onStart value in PolarisTaskModel.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import android.os.Looper
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.daily.DailyTaskListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The day's stay on the reading pages counts toward the next reward task and is kept. */
@RunWith(RobolectricTestRunner::class)
class PageStayTaskSchedulerTest {
    @Test
    fun theStayCountsTowardTheNextTask() {
        PolarisTaskState.skipLoginFlag = true
        val scheduler = PageStayTaskScheduler(object : DailyTaskListener {})
        scheduler.addTask(TaskInfo("set_daily_active", false, 60_000L))
        scheduler.refreshTasks()

        // Advances the main looper clock by 20 seconds, matching the stay recorded next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        scheduler.recordStay(true, 20_000L)

        assertEquals(20_000L, scheduler.stayDuration)
        // 60,000 ms for the task minus 20,000 ms already stayed leaves 40,000 ms.
        assertEquals(40_000L, scheduler.getNextTask()!!.duration)
        assertEquals(20_000L, PolarisTaskModel.onStart.value)
    }
}
