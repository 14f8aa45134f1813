package com.ss.android.buzz.video

import com.ss.android.bean.MediaItemData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.videodowload.VideoDownloadTracker

/** A post's video as its download sees it: its key, its download item and its download state. */
object VideoUtils {
    fun getVideoKey(article: ArticleModel): String = article.video?.id.orEmpty()

    fun createMediaItem(article: ArticleModel, position: VideoCoreModel.Position): MediaItemData? =
        buildMediaItem(article, position)

    /** The download state that the cover's download view shows, 0 for a post with no video. */
    fun getDownloadViewData(article: ArticleModel?): Int =
        VideoDownloadTracker.getDownloadStatus(article?.let { getVideoKey(it) })
}
