package com.ss.android.buzz.immersive.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the immersive viewer shows an ad, with the fields of the video it is shown in. */
class AdShowEvent : AsyncEvent() {
    override fun getTagName(): String = "ad_show"
}
