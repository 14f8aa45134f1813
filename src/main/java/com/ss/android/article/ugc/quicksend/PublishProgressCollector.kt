/*
 * Runs a sync step on a thread pool, then attaches a status handler to the progress mediator and
 * registers the mediator in the task manager's map under the entity's id.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.utils.livedata.observeUntil
import kotlinx.coroutines.withContext

class PublishProgressCollector(
    val taskManager: QuickSendTaskManager,
    val publishEntity: PublishEntity,
    private val progressLiveData: PublishProgressMediator) {
    suspend fun collect() {
        val tasksById = taskManager.tasksById
        val publishId = publishEntity.entityId
        withContext(ThreadPools.get()) { syncProgress(progressLiveData, publishEntity) }
        progressLiveData.observeUntil(PublishProgressStatusHandler(this))
        // The handler removes this same entry once the upload turns idle or fails.
        tasksById[publishId] = progressLiveData
    }

    private suspend fun syncProgress(progressLiveData: PublishProgressMediator,
        publishEntity: PublishEntity) {
    }

}
