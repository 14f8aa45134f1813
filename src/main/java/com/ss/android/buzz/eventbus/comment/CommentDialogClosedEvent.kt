package com.ss.android.buzz.eventbus.comment

/** The comment list dialog of the post groupId was closed. */
data class CommentDialogClosedEvent(val groupId: Long)
