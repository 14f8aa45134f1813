package com.ss.android.buzz.util.extensions

import android.content.Context
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts the post's ids and the bar's extras into the event params, then the caller's own params.
 */
fun BuzzActionModel.transmitEventParams(
    context: Context,
    eventParamHelper: EventParamHelper,
    extras: Map<String, Any>?,
    block: EventParamHelper.() -> Unit
) {
    eventParamHelper.put("group_id", groupId)
    eventParamHelper.put("item_id", itemId)
    extras?.forEach { (key, value) -> eventParamHelper.put(key, value) }
    eventParamHelper.block()
}
