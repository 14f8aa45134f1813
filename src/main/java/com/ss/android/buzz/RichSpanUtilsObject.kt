package com.ss.android.buzz

/** The rich text helpers of RichSpanUtils.kt, called through one name. */
object RichSpanUtils {
    /** The author info in [json], or null where it is missing or malformed. */
    fun parseUserAuthorInfo(json: String?): UserAuthorInfo? = json.parseUserAuthorInfo()

    /** Author info that a user already carries parsed is taken as it is. */
    fun parseUserAuthorInfo(info: UserAuthorInfo?): UserAuthorInfo? = info

    /** [text] with its forum spans cut out. */
    fun removeForumSpans(text: String, items: List<RichSpan.RichSpanItem>): String = text.removeForum(items)
}
