/*
 * Schedules a one-off clear request through the IUgcClearBridge service on a background
 * dispatcher, combined with the given context's scope.
 */
package com.ss.android.buzz.ugcclear

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.ugc.worksapce.model.ClearConfig
import com.ss.android.ugc.worksapce.service.IUgcClearBridge
import com.ss.android.uilib.base.scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UgcClearManager {
    fun showDelayedPrompt(context: Context) {
        CoroutineScope(context.scope + ThreadPools.backgroundDispatcher()).launch {
            // Waits 15 seconds before doing anything.
            delay(15 * 1000L)
            // The setting is read after the delay, so its value at that moment decides whether
            // clear runs.
            if (UgcSettingsReader.isTrackingEnabled) {
                ClassRegistry.getService(IUgcClearBridge::class.java, 405, 2).clear(context, ClearConfig(2))
            }
        }
    }
}
