package com.ss.android.dynamic.chatroom.model

/**
 * The loading row at the top of the list: status 1 loads more history, 2 shows that none is left.
 */
class ChatLoadStatusItem(val status: Int) : ChatListItem()
