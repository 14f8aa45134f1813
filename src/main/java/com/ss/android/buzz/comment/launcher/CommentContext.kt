package com.ss.android.buzz.comment.launcher

/** The post whose comments a comment sheet shows. */
interface CommentContext {
    val groupId: Long
    val itemId: Long
    val aggrType: Int
}
