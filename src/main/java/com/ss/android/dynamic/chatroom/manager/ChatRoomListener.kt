package com.ss.android.dynamic.chatroom.manager

import com.ss.android.dynamic.chatroom.model.ChatListener
import com.ss.android.dynamic.chatroom.model.ChatMessage

/**
 * Receives what the message loaders fetch for a room. mode 0 is the first page, 1 newer
 * messages and 2 older ones.
 */
interface ChatRoomListener {
    /** Nothing could be loaded. */
    fun onEmpty()

    fun onReset() {}

    /** Loading more history failed; the list offers to retry. */
    fun onLoading() {}

    /** The server asks for a new polling interval. */
    fun onTimeoutMillis(timeoutMillis: Long)

    /** The pinned entries of the room. */
    fun onTopTalks(talks: List<ChatListener>?)

    fun onMessages(mode: Int, result: List<ChatMessage>, nextIndex: Int?)
}
