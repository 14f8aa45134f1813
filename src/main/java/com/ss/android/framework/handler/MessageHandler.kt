package com.ss.android.framework.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that passes each message to its listener. The listener is held weakly, so
 * pending messages do not keep a closed page alive; its messages are dropped then.
 */
open class MessageHandler(listener: MessageListener) : Handler(Looper.getMainLooper()) {
    interface MessageListener {
        fun handleMessage(msg: Message?)
    }

    private val listener = WeakReference(listener)

    override fun handleMessage(msg: Message) {
        listener.get()?.handleMessage(msg)
    }
}
