package com.bytedance.i18n.ugc.postedit.postedit.bean

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzTopic

/**
 * The post's title as it is typed on the post edit page: its text, the mentions, topics and links
 * in it (each covering start until start + length, as UgcTitleBean builds them), where the cursor
 * stands, and whether the user changed it.
 */
class TitleState(
    var text: String = "",
    val richContents: MutableList<TitleRichContent> = mutableListOf(),
    var cursorPosition: Int = text.length,
    val maxLength: Int = DEFAULT_MAX_LENGTH
) {
    var isChanged = false

    val textLength: Int
        get() = text.length

    /**
     * Inserts "@userName " at the cursor. A mention typed in the text replaces the '@' just before
     * the cursor; one picked from the mention picker is inserted as it is.
     */
    fun addMention(userName: String, userId: Long, fromMentionPicker: Boolean) {
        insert("@$userName ", if (fromMentionPicker) null else '@') { start, length ->
            TitleRichContent(name = userName, richType = TitleRichContent.TYPE_MENTION, start = start, end = length, userId = userId)
        }
    }

    /**
     * Inserts "#name " at the cursor. A topic not chosen from the search bar replaces a '#' typed
     * just before the cursor.
     */
    fun addTopic(topic: BuzzTopic, isFromSearchBar: Boolean) {
        insert("#${topic.name} ", if (isFromSearchBar) null else '#') { start, length ->
            TitleRichContent(name = topic.name, richType = TitleRichContent.TYPE_TOPIC, start = start, end = length, topicId = topic.id)
        }
    }

    private fun insert(inserted: String, trigger: Char?, content: (Int, Int) -> TitleRichContent) {
        var position = cursorPosition.coerceIn(0, text.length)
        if (trigger != null && position > 0 && text[position - 1] == trigger) {
            position--
            text = text.removeRange(position, position + 1)
            shift(position, -1)
        }
        text = text.substring(0, position) + inserted + text.substring(position)
        shift(position, inserted.length)
        richContents.add(content(position, inserted.length))
        richContents.sortBy { it.start }
        cursorPosition = position + inserted.length
        isChanged = true
    }

    private fun shift(from: Int, delta: Int) {
        for (i in richContents.indices) {
            if (richContents[i].start >= from) {
                richContents[i] = richContents[i].copy(start = richContents[i].start + delta)
            }
        }
    }

    companion object {
        const val DEFAULT_MAX_LENGTH = 2000
    }
}
