package com.bytedance.lego.init.model

/**
 * A task run once the main thread is idle after launch; a higher priority runs earlier.
 */
class IdleTaskInfo(
    val name: String,
    val mustRunInMainThread: Boolean,
    val priority: Int,
    val task: InitTask
)
