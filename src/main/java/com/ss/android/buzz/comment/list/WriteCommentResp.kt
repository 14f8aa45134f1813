/*
 * Holds the outcome of writing a comment and derives success, a message and a tag from it.
 */
package com.ss.android.buzz.comment.list

import com.ss.android.buzz.comment.Comment
import com.ss.android.utils.ExceptionUtils

data class WriteCommentResp(
    val comment: Comment? = null,
    val e: Throwable? = null,
    val status: Int = 0,
) {
    /**
     * Needs a comment with status 0 and no error; the outer status is not checked.
     */
    val isSuccess: Boolean
        get() = comment != null && comment.status == 0 && e == null

    val errorMessage: String
        get() = e?.let { ExceptionUtils.toMessage(it) } ?: "success"

    val statusTag: String
        get() = "status_$status"
}
