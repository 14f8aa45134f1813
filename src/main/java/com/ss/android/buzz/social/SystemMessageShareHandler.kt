package com.ss.android.buzz.social

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Bound as the ShareHandler service: reports each share request by its source, and hands a
 * non-empty message to the system's share chooser.
 */
@ServiceBinding(ShareHandler::class)
class SystemMessageShareHandler : ShareHandler {
    override fun share(context: Context, source: String?, message: String?) {
        AsyncEventDispatcher.send(MessageShareEvent(source))
        if (message.isNullOrEmpty()) {
            return
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Stats event: a message share was asked for, from source ("success", "fail" ...). */
    class MessageShareEvent(@SerializedName("source") val source: String?) : AsyncEvent() {
        override fun getEventName(): String = "message_share"
    }
}
