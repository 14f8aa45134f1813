package com.ss.android.buzz.comment.framework

import com.ss.android.article.ugc.bean.BzImageForShort
import com.ss.android.article.ugc.bean.UrlPreviewInfoInPostInShort
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

/** Turns a link preview that a post or comment carries into the form that a new post sends. */
object PreviewInfoConverter {
    fun convert(info: UrlPreviewInfo): UrlPreviewInfoInPostInShort =
        UrlPreviewInfoInPostInShort(
            info.url,
            info.title,
            info.thumb?.let { BzImageForShort(it.width, it.uri, it.height) }
        )
}
