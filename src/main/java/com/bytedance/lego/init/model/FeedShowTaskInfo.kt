package com.bytedance.lego.init.model

/**
 * A task run once the main feed has first shown; a higher priority runs earlier.
 */
class FeedShowTaskInfo(
    val name: String,
    val module: String,
    val task: InitTask,
    val mustRunInMainThread: Boolean,
    val priority: Int
)
