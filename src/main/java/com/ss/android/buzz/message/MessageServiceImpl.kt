package com.ss.android.buzz.message

import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners of pushed messages and hands each message that arrives to all of them. */
@ServiceBinding(MessageService::class)
object MessageServiceImpl : MessageService {
    private val listeners = CopyOnWriteArrayList<MessageListener>()

    override fun addListener(listener: MessageListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    /** A message pushed to the app. */
    fun receive(data: ByteArray) {
        listeners.forEach { it.onReceive(data) }
    }
}
