package com.ss.android.buzz.sharetoast

import com.bytedance.i18n.di.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Bound as the ShareToastListener service: reports each share outcome and entrance click, with its
 * message (the reward page or the share's kind), as a stats event.
 */
@ServiceBinding(ShareToastListener::class)
class ShareToastReporter : ShareToastListener {
    override fun onShareSuccess(message: String?) {
        AsyncEventDispatcher.send(ShareToastEvent("share_toast_success", message))
    }

    override fun onShareFailure(message: String?) {
        AsyncEventDispatcher.send(ShareToastEvent("share_toast_failure", message))
    }

    override fun onEntranceClick(entrance: String?) {
        AsyncEventDispatcher.send(ShareToastEvent("share_entrance_click", entrance))
    }

    class ShareToastEvent(private val name: String, @SerializedName("message") val message: String?) : AsyncEvent() {
        override fun getEventName(): String = name
    }
}
