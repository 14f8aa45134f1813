package com.bytedance.i18n.business.framework.referrer.service

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.uggather.ug.deeplink.DeepLinkStore

/** Keeps the install referrer in DeepLinkStore, beside the deferred deep link. An empty one is dropped. */
@ServiceBinding(ReferrerHandler::class)
class ReferrerHandlerImpl : ReferrerHandler {
    override fun handleReferrer(referrer: String?, context: Context, source: String) {
        if (!referrer.isNullOrEmpty()) {
            DeepLinkStore.referrer = referrer
        }
    }
}
