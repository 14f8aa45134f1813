package com.ss.android.comment

import com.ss.android.commentdialog.CommentContent

/** Told when the user sends what the comment input holds; returns whether it was posted. */
interface CommentListener {
    suspend fun submitComment(content: CommentContent): Boolean
}
