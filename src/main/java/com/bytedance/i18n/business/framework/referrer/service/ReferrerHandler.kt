package com.bytedance.i18n.business.framework.referrer.service

import android.content.Context

/** Takes the install referrer that the store hands over once the app is installed. */
interface ReferrerHandler {
    fun handleReferrer(referrer: String?, context: Context, source: String)
}
