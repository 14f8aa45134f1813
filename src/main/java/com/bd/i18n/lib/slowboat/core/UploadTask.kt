/*
 * Runs one upload attempt for a task's file. It returns early if the file fails checkFileState, if
 * nothing is pending for the task's group and key, or if the file is already in uploadingFiles.
 * The per-group uploading set then acts as a guard: a second call with an uploadId that is already
 * in the set does nothing. Errors from uploadTaskFile are reported on the IO context and not
 * rethrown.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import kotlinx.coroutines.withContext

internal suspend fun SlowBoatScheduler.uploadTask(
    taskEntity: TaskEntity,
    fileEntity: FileEntity
) {
    val taskKey = taskEntity.taskKey
    if (!checkFileState(fileEntity)) return
    // A pending count of 0 or less means there is no work left for this group and key.
    if (getPendingCount(
            taskEntity.extra.groupKey,
            taskKey,
            taskEntity.extra
        ) <= 0 || uploadingFiles.containsKey(fileEntity.fileId)
    ) return
    // add returns false when this uploadId is already in the set, so an overlapping call for the
    // same uploadId skips the whole upload.
    if (getTaskUploadingSet(taskEntity.extra.groupKey).add(taskEntity.extra.uploadId)) {
        // remove consumes the recorded start time, so a later attempt for the same file gets null
        // unless a new time is stored.
        val startTime: Long? = uploadStartTimes.remove(fileEntity.fileId)

        logUploadState("uploading", fileEntity.fileId, fileEntity.status.toString())
        SlowBoatDebug.log("onUploadTaskUploading") {
            SlowBoatScheduler.describeUploading(taskEntity, fileEntity)
        }
        try {
            uploadTaskFile(taskEntity.taskId, taskEntity.extra.copy(fileEntity.config), taskKey, startTime)
            SlowBoatDebug.log("onUploadTaskUploading") {
                SlowBoatScheduler.describeUploaded(taskEntity, fileEntity)
            }
        } catch (e: SlowBoatSchedulerException) {
            // Reporting switches to the IO context. The exception is swallowed, so the caller sees
            // a normal return.
            withContext(AppServices.Services.get().globalConfig().iOThread) {
                reportSchedulerException(e)
            }
        } catch (e: Throwable) {
            withContext(AppServices.Services.get().globalConfig().iOThread) {
                reportThrowable(e)
            }
        } finally {
            // Runs after success, failure or cancellation, which frees the uploadId for later calls.
            getTaskUploadingSet(taskEntity.extra.groupKey).remove(taskEntity.extra.uploadId)
        }
    }
}
