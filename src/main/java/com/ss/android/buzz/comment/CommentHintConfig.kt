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
}
