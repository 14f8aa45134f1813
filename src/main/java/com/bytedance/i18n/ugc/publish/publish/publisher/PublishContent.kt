/*
 * Turns a publish info's trimmed title and its rich spans into a CommentContent that can be posted
 * as a comment. Only at, hashtag, link and forum spans are kept, and each one becomes a RichSpan
 * over the part of the title it covers.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.commentdialog.CommentContent
import com.ss.android.uilib.edittext.at.RichSpan

internal fun UgcPublishInfo.transformToPublishContent(): CommentContent {
    val text = this.title.trim()
    return CommentContent(text).apply {
        setRichContents(this@transformToPublishContent.richSpans
            .filter {
                it.isAt() || (it.isHashtag() || it.isLink() || it.isForum())
            }.map {
                // Null when the span's indices fall outside the trimmed text.
                val content = text.safelySubstring(it.start, it.end)
                toRichSpan(it, content)
            }
        )
        setHasEmoji(false)
    }
}

/**
 * A missing id becomes 0. Type 2 uses hashtagId and "#" plus the span text, and type 5 widens end
 * by one. Any type other than 1, 2 or 5 uses the span text and a last argument of 1 instead of 0.
 */
internal fun toRichSpan(richContent: TitleRichContent, content: String?) = when (richContent.type) {
    1 -> {
        RichSpan(richContent.id ?: 0L, content, richContent.start, richContent.end, 0)
    }
    2 -> {
        RichSpan(richContent.hashtagId ?: 0L, "#${richContent.text}", richContent.start, richContent.end, 0)
    }
    5 -> {
        RichSpan(richContent.id ?: 0L, content, richContent.start, richContent.end + 1, 0)
    }
    else -> {
        RichSpan(richContent.id ?: 0L, richContent.text, richContent.start, richContent.end, 1)
    }
}

internal fun String.safelySubstring(startIndex: Int, endIndex: Int): String? {
    // Returns null out of range. An end equal to length is accepted: on "abc", (0,2) gives
    // "ab" and (0,3) gives "abc".
    if (startIndex < 0 || endIndex < startIndex || endIndex > length) {
        return null
    }
    return substring(startIndex, endIndex)
}
