package com.ss.android.dynamic.chatroom.model

import com.ss.android.buzz.BzImage

/**
 * The signed-in user as the author of a message shown before the server has it: shown under
 * [avatarName], with the first address of [avatar]. The room shows no bio, so [description] is
 * not kept.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ChatSender(
    userId: String,
    userName: String,
    avatarName: String?,
    avatar: BzImage,
    description: String?,
    userType: Int
): ChatHeader = ChatHeader(
    userId, avatarName ?: userName, ChatHeader.Avatar(avatar.urlList?.firstOrNull()?.url), userType = userType
)

/** A pinned topic of the room, shown as its announcement. */
@Suppress("FunctionName")
fun TopicTalk(conversationId: String?, topic: ChatAnnouncementItem.Announcement): ChatAnnouncementItem =
    ChatAnnouncementItem(conversationId ?: "", topic)
