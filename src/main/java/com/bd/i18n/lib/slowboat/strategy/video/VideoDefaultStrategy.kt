/*
 * Registers a video upload strategy that runs BaseTTUploaderStrategy's upload and then sets the
 * task's file path on the returned uploader.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bytedance.i18n.di.ServiceBinding
import com.ss.ttuploader.TTVideoUploader

@ServiceBinding(
    clazz = UploadStrategy::class
)
class VideoDefaultStrategy : BaseTTUploaderStrategy() {
    override val name = "video_default"

    override val priority = 1

    override val settings = VideoCompressStrategy()

    /**
     * Returns the task's file path unchanged.
     */
    override fun resolvePathName(uploaderBean: TaskExtra) = uploaderBean.filePath

    override suspend fun upload(
        uploaderBean: TaskExtra,
        key: String,
        resultCallback: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit
    ): TTVideoUploader {
        // The super result is cast to TTVideoUploader so that setPathName can be applied; it sets
        // the same path that resolvePathName returns.
        return (super.upload(uploaderBean, key, resultCallback) as TTVideoUploader).apply {
            setPathName(uploaderBean.filePath)
        }
    }
}
