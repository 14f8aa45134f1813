package com.ss.android.buzz.polaris.model

/**
 * State of the reading task's timer as the reward page sets it: not started, timing, or reward
 * to collect.
 */
enum class ReadingTaskStatus {
    TASK_INIT,
    TASK_TIMING,
    TASK_GET_REWARD
}
