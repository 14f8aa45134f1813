package com.ss.android.application.article.share.tracking

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How a WhatsApp status share with the app's apk ended: success, fail or cancel. */
class ShareStatusEvent(params: Map<String, Any>, result: String) : AsyncEvent() {
    override fun eventName(): String = "whatsapp_status_share_result"

    init {
        addParams(params)
        addParams(mapOf("result" to result))
    }
}
