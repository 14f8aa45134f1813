package com.ss.android.buzz.section.prelink

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

/**
 * The link preview of a post: the link's preview info, the post it stands in and, when known, the
 * post's article. needFetchOpenGraph is true when the preview still has to be fetched, as for the
 * link of a reposted post.
 */
class PreLinkData(
    val linkPreViewInfo: UrlPreviewInfo,
    val articleId: Long,
    val article: ArticleModel?,
    val needFetchOpenGraph: Boolean
) {
    val isRepost: Boolean
        get() = needFetchOpenGraph

    val previewInfo: UrlPreviewInfo
        get() = linkPreViewInfo

    val link: UrlPreviewInfo
        get() = linkPreViewInfo
}
