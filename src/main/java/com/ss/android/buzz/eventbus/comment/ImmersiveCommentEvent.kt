package com.ss.android.buzz.eventbus.comment

import com.ss.android.framework.statistic.params.EventParamHelper

/** Asks the immersive page to open the comment panel of the post groupId from position; openInput starts it in write mode. */
class ImmersiveCommentEvent(
    val groupId: Long,
    val eventParamHelper: EventParamHelper,
    val position: String,
    val openInput: Boolean
)
