package com.ss.android.bean

/** Where a download task stands; a task still UNKNOW has not been started. */
enum class TaskState {
    UNKNOW,
    DOWNLOADING,
    SUCCESS,
    FAILED
}
