package com.ss.android.dynamic.chatroom.model

/**
 * One page of a match live room's messages: anchorIndex marks the message that the newest page
 * stands at, and cost is how long the call took. A failed call has isSuccess false.
 */
class ChatResponse(
    val isSuccess: Boolean,
    val messages: List<ChatMessage>? = null,
    val anchorIndex: Int? = null,
    val cost: Long = 0
)
