package com.ss.android.buzz.polaris.task.daily.slice

import com.ss.android.buzz.polaris.task.TaskInfo

/** One turn of the timer's ring toward taskInfo: sliceCount ms of reading. */
class SliceClock(sliceCount: Int, val taskInfo: TaskInfo) {
    val sliceDuration: Long = sliceCount.toLong()
}
