package com.bd.i18n.lib.slowboat.db.entity

/**
 * One upload_item row: a task and the file state of its media id.
 */
data class TaskFileRecord(
    val task: TaskEntity?,
    val file: FileEntity?
)
