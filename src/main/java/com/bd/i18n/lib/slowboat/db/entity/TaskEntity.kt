package com.bd.i18n.lib.slowboat.db.entity

/**
 * One task_entity row: a task id (given by the database), the channel it uploads to and what it
 * asks for.
 */
data class TaskEntity(
    val channel: String?,
    val taskId: Int,
    val taskExtra: TaskExtra?
) {
    val uploadBean: TaskExtra
        get() = requireNotNull(taskExtra) { "task $taskId has no extra" }
}
