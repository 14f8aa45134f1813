package com.ss.android.buzz.comment

/**
 * The comment switches and the dynamic input hint that settings hand out (bound to
 * CommentSettingsImpl).
 */
interface CommentHintConfig {
    fun isCommentEnabled(): Boolean

    fun isGifCommentEnabled(): Boolean

    fun isCommentViewPager2OptimizeEnabled(): Boolean

    fun getDynamicCommentHint2(): String?

    /** The hint of a comment input: the dynamic one, empty when settings give none. */
    fun getInputHint(): String = getDynamicCommentHint2().orEmpty()

    /** The text of a comment bar; empty when settings give none, and the bar then shows its own. */
    fun getCommentHint(): String = getInputHint()

    /** The hint of the feed's fast comment box; empty when settings give none. */
    val fastCommentHint: String
        get() = getDynamicCommentHint2().orEmpty()
}
