package com.ss.android.buzz.comment.list

/**
 * The comment state item.
 */
data class CommentStateItem(
    val titleId: Int? = null,
    val btnTexId: Int? = null
)
