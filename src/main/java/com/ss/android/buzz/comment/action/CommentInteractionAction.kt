package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The post groupId got an interaction of type, such as "like", and now counts count of them. */
class CommentInteractionAction(val groupId: Long, val type: String, val count: Int) : HeloAction()
