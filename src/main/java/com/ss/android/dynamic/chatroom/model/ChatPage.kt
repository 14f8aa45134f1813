package com.ss.android.dynamic.chatroom.model

/**
 * One page of chat messages as the chat api returns it: the messages, the pinned entries, the
 * polling interval the server asks for and how long the call took.
 */
class ChatPage(
    private val success: Boolean,
    private val messages: List<ChatMessage>? = null,
    private val header: List<ChatListener>? = null,
    private val interval: Long? = null,
    private val latency: Long = 0
) {
    private var consumed = false
    private var head = false

    fun isSuccess(): Boolean = success

    fun messages(): List<ChatMessage>? = messages

    fun header(): List<ChatListener>? = header

    fun interval(): Long? = interval

    fun latency(): Long = latency

    fun setConsumed(consumed: Boolean) {
        this.consumed = consumed
    }

    fun isHead(): Boolean = head

    fun setHead(head: Boolean) {
        this.head = head
    }
}
