/*
 * Suspends for the loader's query timeout and acts as the timer in the cursor race.
 */
package com.bytedance.i18n.mediachooser.utils

import kotlinx.coroutines.delay

class QueryTimerJob(private val loader: LocalMediaLoader) {
    suspend fun run() =
        delay(
            loader.getQueryTimeout()
        )
}
