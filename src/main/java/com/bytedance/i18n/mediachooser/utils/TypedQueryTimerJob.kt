/*
 * Suspends for the loader's query timeout; if it finishes first, the typed query yields null.
 */
package com.bytedance.i18n.mediachooser.utils

import kotlinx.coroutines.delay

class TypedQueryTimerJob(private val loader: LocalMediaLoader) {
    suspend fun run() =
        delay(
            loader.getQueryTimeout()
        )
}
