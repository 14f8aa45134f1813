package com.ss.android.buzz.eventbus.comment

import com.ss.android.framework.statistic.params.EventParamHelper

/** Asks to write a comment on the post groupId from position; openInput opens the input box at once. */
class CommentWriteEvent(
    val groupId: Long,
    val eventParamHelper: EventParamHelper,
    val position: String,
    val openInput: Boolean = false
)
