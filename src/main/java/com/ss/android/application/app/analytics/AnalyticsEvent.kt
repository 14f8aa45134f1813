package com.ss.android.application.app.analytics

import com.bytedance.common.utility.Logger
import com.bytedance.i18n.di.ServiceBinding

/**
 * The facts of a play that the debug log lists, each under its label, such as the bit rate in Kbps.
 */
interface AnalyticsEvent {
    fun addItem(name: String, value: Any)

    fun addItem(name: String, value: Any, unit: String) = addItem(name, "$value $unit")
}

/** Writes each item to the debug log. */
@ServiceBinding(AnalyticsEvent::class)
class AnalyticsEventImpl : AnalyticsEvent {
    override fun addItem(name: String, value: Any) {
        Logger.d("AnalyticsEvent", "$name: $value")
    }
}
