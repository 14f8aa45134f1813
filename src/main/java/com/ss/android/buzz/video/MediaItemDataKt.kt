package com.ss.android.buzz.video

import com.ss.android.bean.MediaItemData
import com.ss.android.buzz.ArticleModel

/** The article's video as a download takes it, or null when it has none. */
fun buildMediaItem(article: ArticleModel, position: VideoCoreModel.Position): MediaItemData? {
    val video = article.video ?: return null
    val key = video.id?.takeIf { it.isNotEmpty() } ?: return null
    return MediaItemData(key, video.urlList?.flatMap { it.urls.orEmpty() }.orEmpty().toMutableList(), position)
}
