package com.bytedance.i18n.im.model

/** An IM message as a notification shows it: its sender, text, time and the ids that open its conversation. */
class PushMessage(
    val senderId: Long?,
    val senderName: String?,
    val content: String?,
    val avatarUrl: String?,
    val createdAt: Long?,
    val clientMsgId: String?,
    val conversationId: String?,
    val msgType: Int?,
    val pushId: String?,
    val extra: String?,
    val msgId: String?
)
