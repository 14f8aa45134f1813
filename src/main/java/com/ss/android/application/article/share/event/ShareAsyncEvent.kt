package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A web page asked for the share panel, with the share params that it sent. */
class ShareAsyncEvent(@SerializedName("share_params") val shareParams: String) : AsyncEvent() {
    override fun eventName(): String = "h5_share_panel"
}
