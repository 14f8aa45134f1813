package com.ss.android.commentdialog

import com.ss.android.comment.ContentExtra
import com.ss.android.comment.RichContentInfo
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.RichSpan
import com.ss.android.uilib.edittext.at.SpanRange

/**
 * What the comment input hands back on submit: the typed text, its mention, topic and link spans,
 * an optional attached picture, whether "comment with repost" was checked, where it was sent from,
 * and extra data that the publisher passes on.
 */
class CommentContent(
    private val text: String,
    private var ranges: List<Range>? = null,
    private var image: Image? = null,
    val extra: Map<String, Any>? = null
) {
    private var picture: ContentExtra? = null
    private var repostChecked = false
    private var repostOnsite: RichContentInfo? = null

    fun text(): String = text

    fun ranges(): List<Range>? = ranges

    fun image(): Image? = image

    fun picture(): ContentExtra? = picture

    fun isRepostChecked(): Boolean = repostChecked

    fun repostOnsite(): RichContentInfo? = repostOnsite

    /** Takes the input's spans: a mention or topic becomes a type 0 range, a link type 1. */
    fun setSpanRanges(spans: List<SpanRange>) {
        ranges = spans.map { Range(if (it.type == MentionEditText.LINK) 1 else 0, it.name, it.start, it.end, it.id) }
    }

    /** The attached picture; one without a path attaches nothing. */
    fun setPicture(extra: ContentExtra?) {
        picture = extra
        image = extra?.path?.let { Image(it, extra.isGif) }
    }

    /** Takes spans built from a post's title: type 0 a mention or topic, 1 a link. */
    fun setRichContents(spans: List<RichSpan>) {
        ranges = spans.map { Range(it.type, it.text.orEmpty(), it.start, it.end, it.id) }
    }

    private var hasEmoji = false

    fun setHasEmoji(hasEmoji: Boolean) {
        this.hasEmoji = hasEmoji
    }

    fun setRepostChecked(checked: Boolean) {
        repostChecked = checked
    }

    fun setRepostOnsite(info: RichContentInfo?) {
        repostOnsite = info
    }

    /**
     * A span of the text from start to end: type 0 is a typed "@user" or "#topic" name, any other
     * type a linked item; id is the user's or topic's id.
     */
    class Range(val type: Int, val name: String, val start: Int, val end: Int, val id: Long)

    class Image(private val url: String, private val isGif: Boolean) {
        fun url(): String = url

        fun isGif(): Boolean = isGif
    }
}
