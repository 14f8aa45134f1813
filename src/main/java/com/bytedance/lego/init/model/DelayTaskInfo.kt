package com.bytedance.lego.init.model

/**
 * A task run some time after launch, in the processes of runInProcess; among tasks due at the same
 * time a higher priority runs earlier.
 */
class DelayTaskInfo(
    val name: String,
    val module: String,
    val task: InitTask,
    val mustRunInMainThread: Boolean,
    val runInProcess: List<String>,
    val priority: Int,
    val delayTime: DelayTime
)
