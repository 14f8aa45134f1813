/*
 * Watches a LiveData stream of task/file records and hands each record that passes the filter to a
 * scheduler handler chosen by the file's status. The handler work runs in a coroutine on the
 * configured single-thread context. The observer itself returns a Boolean right away: true only
 * for a successful record, after that record's task id is dropped from trackedTaskIds.
 */
package com.bd.i18n.lib.slowboat.core

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.SlowBoatDebugStage
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.TaskFileRecord
import com.ss.android.utils.livedata.filter
import com.ss.android.utils.livedata.observe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun SlowBoatScheduler.attachObserver(uploadingLiveData: LiveData<TaskFileRecord?>) {
    uploadingLiveData
        // Repeated values still pass while the file is uploading
        .filter { oldValue, newValue ->
            oldValue != newValue || (newValue?.file?.status?.isUploading == true)
        }.observe { taskFileRecord ->
            GlobalScope.launch(AppServices.Services.get().globalConfig().newSingleThreadContext) {
                // A null record does no handler work. The null check at 52 separately makes the
                // observer return false.
                if (taskFileRecord == null) return@launch
                val fileEntity = taskFileRecord.file
                val taskEntity = taskFileRecord.task
                // Records that checkFileState rejects stop here, so no handler and no log runs for
                // them.
                if (!checkFileState(fileEntity)) return@launch
                // Only the first matching status branch runs. A status that matches none of the
                // four branches is ignored.
                when {
                    fileEntity.status.isPending -> {
                        SlowBoatDebug.log("attachObserver pending", stage = SlowBoatDebugStage.P0) {
                            taskEntity.toString() + fileEntity.toString()
                        }
                        handlePending(fileEntity, taskEntity)
                    }
                    fileEntity.status.isUploading -> {
                        SlowBoatDebug.log("attachObserver uploading", stage = SlowBoatDebugStage.P0) {
                            taskEntity.toString() + fileEntity.toString()
                        }
                        attachUploading(fileEntity, taskEntity)
                    }
                    fileEntity.status.isSuccess -> {
                        SlowBoatDebug.log("attachObserver success", stage = SlowBoatDebugStage.P0) {
                            taskEntity.toString() + fileEntity.toString()
                        }
                        handleResult(fileEntity, taskEntity, true)
                    }
                    fileEntity.status.isFailed -> {
                        SlowBoatDebug.log("attachObserver fail", stage = SlowBoatDebugStage.P0) {
                            taskEntity.toString() + fileEntity.toString()
                        }
                        handleResult(fileEntity, taskEntity, false)
                    }
                }
            }
            // This runs on the observer's thread without waiting for the launched coroutine, so
            // trackedTaskIds can change before the handler above has run.
            if (taskFileRecord == null) return@observe false
            val isSuccess = taskFileRecord.file.status.isSuccess
            if (isSuccess) {
                trackedTaskIds.remove(taskFileRecord.task.taskId)
            }
            return@observe isSuccess
        }
}
