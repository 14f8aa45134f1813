package com.ss.android.dynamic.chatroom

import com.ss.android.dynamic.chatroom.model.ChatPage

/**
 * Fetches chat room messages: count messages of roomId around cursor, in the given direction.
 */
interface ChatApi {
    suspend fun fetchMessages(roomId: String, direction: Int, cursor: String, type: Int, count: Int): ChatPage
}
