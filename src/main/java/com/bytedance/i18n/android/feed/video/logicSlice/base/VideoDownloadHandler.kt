package com.bytedance.i18n.android.feed.video.logicSlice.base

import com.bytedance.i18n.android.feed.video.event.DownloadStatusEvent
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.view.BuzzVideoDownloadView
import java.io.File

/**
 * Turns the download events of one card's video into a DownloadStatusEvent on the card's
 * dispatcher, where the cover's download button shows it. Events of other videos are dropped: a
 * video downloads to a file named after its id, "id.mp4".
 */
class VideoDownloadHandler(private val actionDispatcher: ActionDispatcher) {

    fun onException(event: DownloadExceptionEvent, article: ArticleModel) {
        if (isOf(event.filePath, article)) {
            actionDispatcher.dispatchAction(DownloadStatusEvent(BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR, 0))
        }
    }

    fun onCancel(event: DownloadCancelEvent, article: ArticleModel) {
        if (isOf(event.filePath, article)) {
            actionDispatcher.dispatchAction(DownloadStatusEvent(BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL, 0))
        }
    }

    /** The progress goes on in percent of totalSize, truncated. */
    fun onProgress(
        article: ArticleModel,
        taskId: String?,
        status: BuzzVideoDownloadView.DOWNLOADSTAUTS,
        progress: Long,
        totalSize: Long
    ) {
        if (taskId == null || taskId != article.video?.id || totalSize <= 0) return
        actionDispatcher.dispatchAction(DownloadStatusEvent(status, (progress * 100 / totalSize).toInt()))
    }

    private fun isOf(filePath: String?, article: ArticleModel): Boolean {
        val videoId = article.video?.id
        return filePath != null && !videoId.isNullOrEmpty() &&
            File(filePath).name.substringBefore('.') == videoId
    }
}
