package com.bytedance.lego.init.model

/**
 * One node of the startup task graph. id is the task's class name, or
 * "init_shceduler_internal_task" for a period marker, which carries no task. children are the
 * names that wait on this one; pendingDependencies starts as a copy of dependencies and loses each
 * name as it finishes. A higher priority runs first among ready tasks.
 */
class TaskDescriptor @JvmOverloads constructor(
    val name: String,
    val mustRunInMainThread: Boolean,
    val priority: Float,
    val runInProcess: List<String>,
    val children: List<String>,
    val dependencies: List<String>,
    val pendingDependencies: MutableList<String>,
    val id: String,
    val task: InitTask? = null
)
