package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the crop page's done button is tapped.
 */
class CropDoneClickEvent : AsyncEvent() {
    override fun getEventName(): String = "crop_done_click"
}
