/*
 * Wraps a Gson-read list of comments, which may be null.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.Comment2

class CommentList(

    /** 评论列表*/
    @SerializedName("comment")
    val comments: List<Comment2>? = null
) {
    /**
     * Builds a fresh mutable list holding the same Comment2 references; a null list becomes an
     * empty one, never null.
     */
    fun copy(): CommentList {
        val list = mutableListOf<Comment2>()
        comments?.let { list.addAll(it) }
        return CommentList(list)
    }
}
