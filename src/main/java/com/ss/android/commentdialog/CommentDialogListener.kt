package com.ss.android.commentdialog

import com.ss.android.comment.CommentListener

/**
 * Told when the user submits a comment; returns whether it went through, so the dialog knows to
 * clear and close. It is the comment input's listener under the name the dialog's callers use.
 */
interface CommentDialogListener : CommentListener {
    suspend fun onSubmit(content: CommentContent): Boolean

    override suspend fun submitComment(content: CommentContent): Boolean = onSubmit(content)
}
