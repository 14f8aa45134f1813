package com.ss.android.buzz.polaris.task

/**
 * Told about a task's timing; TaskInfo carries it as its callback.
 */
interface TaskTimeConfig {
    /** The ms of reading that one turn of the timer's ring takes. */
    val sliceCount: Int

    /** The amount that a finished turn shows. */
    val startOffset: Int
}
