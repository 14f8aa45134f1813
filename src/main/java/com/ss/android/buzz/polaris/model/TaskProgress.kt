/*
 * Task progress: total and elapsed duration, finished flag, progress count.
 */
package com.ss.android.buzz.polaris.model

class TaskProgress (
    val totalDuration: Long,
    val elapsedDuration: Long,
    val finished: Boolean = false,
    val progressCount: Int = 0
)
