package com.ss.android.buzz.polaris.task.daily.feedstay

import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.daily.DailyTaskListener
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskScheduler

/** The virtual daily-active tasks of the feed, kept against the day's stay like the page stay timer's. */
object FeedStayManager {
    private val scheduler = PageStayTaskScheduler(object : DailyTaskListener {})

    fun refresh() = scheduler.refreshTasks()

    fun clearTasks() = scheduler.clearTasks()

    fun addTask(task: TaskInfo) = scheduler.addTask(task)
}
