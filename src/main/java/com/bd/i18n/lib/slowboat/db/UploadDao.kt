package com.bd.i18n.lib.slowboat.db

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.FileExtra
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskFileRecord

/**
 * The upload engine's store: tasks (task_entity), the upload state of each media id
 * (file_entity) and the upload_item view that pairs each task with the state of its media id.
 * UploadDaoImpl runs the queries.
 */
abstract class UploadDao : FileExtraDao {
    abstract fun clearFileEntities()

    abstract fun clearTaskEntities()

    /**
     * Writes the task and, when its media id has no upload state yet, a pending one; returns the
     * task id.
     */
    open fun insertTask(task: TaskEntity): Long {
        val taskId = insertTaskAndGetId(task)
        val mediaId = task.taskExtra?.taskMediaId ?: return taskId
        if (getFileByMediaId(mediaId) == null) {
            insertFile(FileEntity(mediaId, FileExtra(FileExtra.PENDING), task.taskExtra.path, System.currentTimeMillis()))
        }
        return taskId
    }

    abstract fun insertTaskAndGetId(task: TaskEntity): Long

    abstract fun deleteTask(task: TaskEntity)

    abstract fun insertFile(file: FileEntity)

    abstract fun deleteFile(file: FileEntity)

    abstract fun updateFile(entity: FileEntity)

    /**
     * A disabled task is dropped; returns whether the task was there.
     */
    open fun updateTaskFlag(taskId: Int, enable: Boolean): Boolean {
        val task = getTaskByTaskId(taskId) ?: return false
        if (!enable) {
            deleteTask(task)
        }
        return true
    }

    abstract fun getTaskByTaskId(taskId: Int): TaskEntity?

    abstract fun getFirstFileByMediaId(mediaId: String?): FileEntity?

    abstract fun getFileByTosKey(tosKey: String?): FileEntity?

    abstract fun getFileByMediaId(mediaId: String?): FileEntity?

    abstract fun observeAllUploadItems(): LiveData<List<TaskFileRecord>>

    abstract fun getAllFiles(): List<FileEntity>

    abstract fun getTasksByTaskMediaId(taskMediaId: String?): List<TaskEntity>

    abstract fun getTaskByTaskMediaId(taskMediaId: String?): TaskEntity?

    abstract fun getFileExtraByMediaId(mediaId: String?): FileExtra?

    abstract fun observeUploadItemByTaskId(taskId: Int): LiveData<TaskFileRecord>

    abstract fun getAllUploadItems(): List<TaskFileRecord>

    abstract fun getUploadItemsByMediaId(mediaId: String?): List<TaskFileRecord>

    override fun findByMediaId(mediaId: String): FileExtra? = getFileExtraByMediaId(mediaId)
}
