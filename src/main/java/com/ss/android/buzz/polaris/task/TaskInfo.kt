/*
 * Plain holder for one task's settings; every property except taskId has a default.
 */
package com.ss.android.buzz.polaris.task

class TaskInfo(
    val taskId: String,
    val isEnabled: Boolean = true,
    val delayMillis: Long = 0,
    val maxRounds: Long? = null,
    val threshold: Int? = null,
    val callback: TaskTimeConfig? = null
)
