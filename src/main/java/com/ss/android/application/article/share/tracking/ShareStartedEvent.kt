package com.ss.android.application.article.share.tracking

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A WhatsApp status share with the app's apk reached WhatsApp. */
class ShareStartedEvent(params: Map<String, Any>) : AsyncEvent() {
    override fun eventName(): String = "whatsapp_status_share_start"

    init {
        addParams(params)
    }
}
