package com.ss.android.videopreload.task

/** The keys of the latest videos asked to be loaded ahead, newest first. */
object PreloadTaskRecorder {
    private const val MAX_TASKS = 20

    private val tasks = ArrayDeque<String>()

    @JvmStatic
    @Synchronized
    fun record(key: String) {
        tasks.addFirst(key)
        if (tasks.size > MAX_TASKS) tasks.removeLast()
    }

    @JvmStatic
    @Synchronized
    fun getRecentTasks(count: Int): List<String> = tasks.take(count)
}
