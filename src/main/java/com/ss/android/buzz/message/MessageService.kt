package com.ss.android.buzz.message

/** Hands the messages pushed to the app to its listeners. */
interface MessageService {
    fun addListener(listener: MessageListener)

    fun removeListener(listener: MessageListener)
}
