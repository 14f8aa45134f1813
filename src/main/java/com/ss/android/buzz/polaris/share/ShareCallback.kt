package com.ss.android.buzz.polaris.share

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

/** A reward page's share: once it succeeds, the reward server is told of the task that the page's extra names. */
class ShareCallback(private val model: Share2WhatsAppJsonParam) : PollenShareCallback {
    override fun onSuccess(eventMap: MutableMap<String, Any>?, shareContext: PollenShareService?, pollenModel: IPollenModel?) {
        val extra = model.getExtra() ?: return
        extra.optString("task_key").takeIf { it.isNotEmpty() }?.let { LuckyCatApi.request(it, extra, null) }
    }
}
