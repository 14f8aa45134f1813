/*
 * Sets up a video upload that reads its data from a buffer while the source is still being
 * downloaded. `upload` gets a base uploader from the parent strategy and creates a
 * `BufferingRandomAccessFile` over a per-file buffer path. It starts the downloader with the
 * reader's `produce` as the data callback, attaches the reader to the uploader and records it in a
 * shared cache keyed by task id. All of this runs on the upload dispatcher.
 */
package com.bd.i18n.lib.slowboat.strategy.video.buffering

import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.video.VideoStrategy
import com.bytedance.i18n.di.ServiceBinding
import com.ss.ttuploader.TTExternFileReader
import com.ss.ttuploader.TTVideoUploader
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@ServiceBinding(UploadStrategy::class)
class VideoBufferingStrategy : VideoStrategy() {
    private val strategyName = "video_buffering"
    private val strategyId = 2

    override fun getStrategyType(): Int = strategyId

    override fun getName(): String = strategyName

    override fun getSettings(): UploadConfig = VideoBufferingSettings

    override fun getUploadPath(uploaderBean: TaskExtra): String {
        val filePath = AppServices.getInstance().pathProvider().uploadPath(uploaderBean.fileKey)
        return filePath
    }

    /**
     * The cache is shared by every instance, and its values are weak, so a lookup can return a
     * cleared reference once the reader is no longer held elsewhere.
     */
    companion object {
        // Readers of buffered uploads, keyed by task id
        val readerCache = ConcurrentHashMap<String, WeakReference<TTExternFileReader>>()
    }

    override suspend fun upload(
        uploaderBean: TaskExtra,
        channel: String?,
        callBack: (taskManager: UploadStrategy.UploadEvent, taskWrap: Map<String, Any>) -> Unit
    ): TTVideoUploader {
        // The caller suspends until the configured uploader is returned; the parent's setup also
        // runs on this context.
        return withContext(AppServices.getInstance().dispatchers().uploadContext()) {
            val uploader = super.upload(uploaderBean, channel, callBack)
            //设置外部fd 下载类型 边下边传
            val path =
                AppServices.getInstance().pathProvider().bufferPath(uploaderBean.fileKey, uploaderBean.fileType ?: "")
            // A null fileType falls back to the same empty string for both the buffer path and the
            // reader.
            val dataLoader = BufferingRandomAccessFile(
                path,
                uploaderBean.fileType ?: "",
                AppServices.getInstance().config().readerConfig()
            )

            //进行数据接收
            AppServices.getInstance().downloader().download(
                uploaderBean.source,
                uploaderBean.downloadParams,
                getUploadPath(uploaderBean),
                uploaderBean.fileType,
                null,
                dataLoader::produce
            )

            // The reader is attached only after the download call has been issued.
            uploader.setExternFileReader(dataLoader)
            // A repeated task id replaces the earlier entry.
            readerCache[uploaderBean.taskId] = WeakReference<TTExternFileReader>(dataLoader)
            uploader
        }
    }

}
