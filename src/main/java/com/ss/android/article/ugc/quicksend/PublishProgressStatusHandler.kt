/*
 * Reacts to upload status updates for one collected publish entity. Idle and failed statuses each
 * remove the entity's entry from the task manager map, then, on a thread pool, save a new stored
 * status and report it. Both return true, while any other status returns false and changes
 * nothing.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.quicksend.PublishStatus as PublishUploadStatus
import com.ss.android.article.ugc.quicksend.publish.PublishErrorReporter
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 对状态的逻辑处理
 */
class PublishProgressStatusHandler(private val collector: PublishProgressCollector) : (PublishUploadStatus) -> Boolean {
    override fun invoke(status: PublishUploadStatus): Boolean {
        collector.taskManager.logDebug("ugc upload progress is $status")
        when {
            // An idle status leads to the post-uploading status being saved, not a failure status.
            status.isIdle -> {
                collector.taskManager.tasksById.remove(collector.publishEntity.entityId)
                GlobalScope.launch(ThreadPools.get()) {
                    val failed = PublishStatus.postUploading()
                    // Saves the entity with the uploads done and with the item's extraInfo
                    // replaced by the tracking JSON the resolver returns.
                    collector.taskManager.dao.update(
                        collector.publishEntity.copy(status = failed,
                            item = collector.publishEntity.item.copy(extraInfo = ClassRegistry
                                .require(PublishPathResolver::class.java, 383, 1).buildUploadedExtraJson(collector.publishEntity.item))))
                    // Reports the saved status's extra string only after the database write.
                    ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).report(collector.publishEntity, failed.stringExtra)
                }
            }
            status.isFailed -> {
                collector.taskManager.tasksById.remove(collector.publishEntity.entityId)
                GlobalScope.launch(ThreadPools.get()) {
                    // The cast relies on failed statuses being PublishFailStatus; another subtype
                    // would throw inside the coroutine, after the map entry is already gone.
                    val uploadFailedStatus = status as PublishUploadStatus.PublishFailStatus
                    // Reports the raw upload failure with an upload_ prefixed message and an
                    // upload stage; this step is skipped when no reporter is registered.
                    ClassRegistry.getOrNull(PublishErrorReporter::class.java, 377, 1)
                        ?.report(collector.publishEntity,
                            uploadFailedStatus.errorCode,
                            "upload_${uploadFailedStatus.errorString}",
                            "upload")
                    // The stored failure keeps the unprefixed error string.
                    val failed = PublishStatus.fail(uploadFailedStatus.errorCode,
                        uploadFailedStatus.errorString)
                    collector.taskManager.dao.update(
                        collector.publishEntity.copy(status = failed))
                    ClassRegistry.require(PublishErrorReporter::class.java, 377, 1).report(collector.publishEntity, failed.stringExtra)
                }
            }
            else -> return false
        }
        return true
    }
}
