package com.ss.android.buzz.eventbus.comment

/** The comment list of the post groupId was closed. */
data class CommentDetachEvent(val groupId: Long)
