package com.ss.android.dynamic.publisher.draft

import com.ss.android.comment.ContentExtra
import com.ss.android.uilib.edittext.at.SpanRange
import java.util.concurrent.ConcurrentHashMap

/**
 * The unsent comment drafts of this run, each under its input's draft key: the text, its spans and
 * the attached picture.
 */
object CommentDraftStore {
    private val texts = ConcurrentHashMap<String, String>()
    private val spanRanges = ConcurrentHashMap<String, List<SpanRange>>()
    private val pictures = ConcurrentHashMap<String, ContentExtra>()

    fun getText(draftId: String): String? = texts[draftId]

    fun saveText(draftId: String, text: String) {
        texts[draftId] = text
    }

    fun getSpanRanges(draftId: String): List<SpanRange>? = spanRanges[draftId]

    fun saveSpanRanges(draftId: String, ranges: List<SpanRange>) {
        spanRanges[draftId] = ranges.toList()
    }

    fun getPicture(draftId: String): ContentExtra? = pictures[draftId]

    /** A null picture removes the one kept. */
    fun savePicture(draftId: String, picture: ContentExtra?) {
        if (picture == null) pictures.remove(draftId) else pictures[draftId] = picture
    }

    fun clearDraft(draftId: String) {
        texts.remove(draftId)
        spanRanges.remove(draftId)
        pictures.remove(draftId)
    }
}
