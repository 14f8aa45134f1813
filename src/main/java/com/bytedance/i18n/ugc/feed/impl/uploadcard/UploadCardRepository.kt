/*
 * Exposes publish tasks as LiveData for upload cards, and forwards pause, resume, delete and
 * report actions to the publish service or to QuickSendManager2. Each LiveData is fetched on a
 * background dispatcher by getLiveDataAsync and attached to a MediatorLiveData on the main thread.
 * Callers therefore get an empty LiveData at once, and it starts emitting after the source is
 * attached. getTaskStatus turns each (entity, status) pair from the service into an UploadTask
 * chosen by the status, paired with the progress the service reports.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import com.bytedance.i18n.PublishGate
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishTaskStatus
import com.bytedance.i18n.PublishType
import com.bytedance.i18n.SimplePublishEntity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.feed.service.ErrorTaskState
import com.bytedance.i18n.ugc.feed.service.ImageTaskHolder
import com.bytedance.i18n.ugc.feed.service.ImageTaskState
import com.bytedance.i18n.ugc.feed.service.ImageUploadTask
import com.bytedance.i18n.ugc.feed.service.MixedUploadTask
import com.bytedance.i18n.ugc.feed.service.UploadTask
import com.bytedance.i18n.ugc.feed.service.UploadType
import com.bytedance.i18n.ugc.feed.service.VideoTaskState
import com.bytedance.i18n.ugc.feed.service.VideoUploadTask
import com.bytedance.i18n.ugc.feed.service.VoteTaskState
import com.bytedance.i18n.ugc.feed.service.VoteUploadTask
import com.ss.android.article.ugc.quicksend.QuickSendManager2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UploadCardRepository {
    /**
     * The service is resolved from ClassRegistry on every call and never cached, so each action
     * and each status mapping does its own lookup.
     */
    private fun getService(): PublishManager =
        ClassRegistry.require(PublishManager::class.java, 375, 2)

    fun getUploadCards(): LiveData<List<SimplePublishEntity>> {
        return getLiveDataAsync {
            // orEmpty turns a null entity list into an empty list, so observers never receive
            // null.
            getService().getLiveEntities().map { it.orEmpty() }
        }
    }

    // Obtains the source off the main thread, then attaches it to the mediator on the main thread.
    private fun <T : Any> getLiveDataAsync(block: suspend () -> LiveData<T>?): LiveData<T> {
        val liveData = MediatorLiveData<T>()
        // The coroutine runs in GlobalScope and is not tied to any lifecycle, so it finishes even
        // if nobody observes the result.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            // If the block returns null, the mediator never gets a source and never emits.
            block()?.let {
                withContext(ThreadPools.mainDispatcher()) {
                    // addSource has to run on the main thread, and every value from the source is
                    // copied into the mediator.
                    liveData.addSource(it) { data -> liveData.value = data }
                }
            }
        }
        return liveData
    }

    /**
     * The when is an exhaustive expression, so any new PublishType constant must be mapped here
     * before this compiles.
     */
    private fun toUploadType(publishType: PublishType) = when (publishType) {
        PublishType.Picture -> UploadType.IMAGE
        PublishType.Text -> UploadType.VOTE
        PublishType.Video2 -> UploadType.VIDEO
    }


    /**
     * Pausing cancels the task in the service, and resuming resubmits it by id with the reason
     * "retry".
     */
    suspend fun pauseTask(taskId: Long) {
        getService().cancelTask(taskId)
    }

    suspend fun resumeTask(taskId: Long) {
        QuickSendManager2.resubmitTask(taskId, "retry")
    }

    suspend fun removeTask(taskId: Long) {
        getService().deleteTask(taskId)
    }

    /** Sends the task's log with the user's feedback. */
    suspend fun feedBack(taskId: Long) {
        getService().reportPublishStatistics(taskId)
    }

    /**
     * Returns at once with a mediator, which stays silent if observeTaskStatus returns null.
     */
    suspend fun getTaskStatus(taskId: Long): LiveData<Pair<UploadTask, Int>> {
        return getLiveDataAsync {
            getService().observeTaskStatus(taskId)?.let { source ->
                Transformations.map(source) {
                    val publishType = it.first.publishType
                    val filePaths = it.first.filePaths
                    // The map lambda runs on the main thread for each emission and looks up the
                    // service again to read progress for this type and status.
                    createUploadTask(it.second, publishType, filePaths) to getService().getProgress(publishType, it.second)
                }
            }
        }
    }

    private fun createUploadTask(
        status: PublishTaskStatus,
        publishType: PublishType,
        filePaths: List<String>
    ): UploadTask {
        val uploadType = toUploadType(publishType)
        // Paused and Compiling share ImageTaskHolder, while Uploading, Completed and Retrying
        // share VideoTaskState. A Failed status is classified from its message, or an empty string
        // if the message is null, together with its code. The gate variant that comes back picks
        // the class and passes on its isAllowed. Success keeps groupId, itemId and the entity's
        // file paths.
        return when (status) {
            is PublishTaskStatus.Pending -> ImageTaskState(uploadType)
            is PublishTaskStatus.Paused,
            is PublishTaskStatus.Compiling -> ImageTaskHolder(uploadType)
            is PublishTaskStatus.Uploading,
            is PublishTaskStatus.Completed,
            is PublishTaskStatus.Retrying -> VideoTaskState(uploadType)
            is PublishTaskStatus.Cancelled -> VoteTaskState(uploadType)
            is PublishTaskStatus.Failed -> when (val gate =
                getService().classifyError(status.message.orEmpty(), status.code)) {
                is PublishGate.Closed -> ImageUploadTask(uploadType, gate.isAllowed)
                is PublishGate.Guarded -> VideoUploadTask(uploadType, gate.isAllowed)
                is PublishGate.Open -> VoteUploadTask(uploadType, gate.isAllowed)
                is PublishGate.Denied -> ErrorTaskState(uploadType, gate.isAllowed)
            }
            is PublishTaskStatus.Success -> MixedUploadTask(
                uploadType,
                status.groupId,
                status.itemId,
                filePaths
            )
        }
    }
}
