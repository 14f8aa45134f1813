/*
 * Registers the alert statistic service, which hands each caller a new EventReporter bound to the
 * context it passes.
 */
package com.ss.android.application.statistic

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(AlertStatisticService::class)
class AlertStatisticServiceImpl : AlertStatisticService {
    override fun getReporter(context: Context): EventReporter = EventReporter(context)
}
