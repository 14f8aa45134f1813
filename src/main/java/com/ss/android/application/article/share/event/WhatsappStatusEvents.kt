package com.ss.android.application.article.share.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The WhatsApp status guide showed. */
class WhatsappStatusShowEvent : AsyncEvent() {
    override fun eventName(): String = "whatsapp_status_guide_show"
}

/** The WhatsApp status guide was tapped. */
class WhatsappStatusClickEvent : AsyncEvent() {
    override fun eventName(): String = "whatsapp_status_guide_click"
}
