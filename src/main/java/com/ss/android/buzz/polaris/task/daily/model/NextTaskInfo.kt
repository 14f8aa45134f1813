package com.ss.android.buzz.polaris.task.daily.model

import com.ss.android.buzz.polaris.task.TaskInfo

/** The next task to reach, and the ms of stay still needed to reach it. */
class NextTaskInfo(val duration: Long, val taskInfo: TaskInfo)
