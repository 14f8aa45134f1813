package com.ss.android.buzz.polaris.model

/**
 * State of the feed reading task: open to start, running, finished for the day, or closed.
 */
enum class FeedReadTaskStatus {
    TASK_OPEN,
    TASK_ON,
    TASK_FINISH,
    TASK_CLOSE
}
