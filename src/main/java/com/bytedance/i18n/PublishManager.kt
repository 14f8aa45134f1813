package com.bytedance.i18n

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

/**
 * The quick-send publish manager: tells its callbacks of published posts and judges the errors
 * of failed ones; it also lists the tasks that are on their way, with the status and progress of
 * each, and cancels, deletes and reports them.
 */
interface PublishManager {
    fun notifyPublishSuccess(publishSuccessBean: PublishArguments)

    /** A post that is uploaded and published. */
    fun publish(args: PublishArguments) = notifyPublishSuccess(args)

    fun classifyError(stringExtra: String, errCode: Int): PublishGate

    /** The tasks that are on their way and not failed. */
    fun getLiveEntities(): LiveData<List<SimplePublishEntity>?>

    /** Without a lifecycle, the callback stays added. */
    fun addCallback(callBack: QuickPublishCallBack, lifecycle: Lifecycle?)

    fun removeCallback(callBack: QuickPublishCallBack)

    /** The progress in percent that a task of this type shows in this status. */
    fun getProgress(publishType: PublishType, taskStatus: PublishTaskStatus): Int

    suspend fun cancelTask(entityId: Long)

    suspend fun observeTaskStatus(entityId: Long): LiveData<Pair<SimplePublishEntity, PublishTaskStatus>>?

    suspend fun reportPublishStatistics(entityId: Long)

    suspend fun deleteTask(entityId: Long)
}
