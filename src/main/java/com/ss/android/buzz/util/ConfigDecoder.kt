package com.ss.android.buzz.util

import android.content.Context
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.CustomAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Link taps on feed cards: reported with the card's params, then opened. */
object ConfigDecoder {
    /** Sends link_click with the helper's params and opens the schema; a missing one opens nothing. */
    fun trackLinkClick(context: Context, helper: EventParamHelper, schema: String?) {
        AsyncEventDispatcher.dispatch(CustomAsyncEvent("link_click").putParams(helper.getParams()))
        if (!schema.isNullOrEmpty()) {
            openUrlInContext(schema, context)
        }
    }
}
