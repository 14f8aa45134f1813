/*
 * Applies Jato runtime adjustments once during startup. run first initializes Jato with the
 * application, the debug flag, the shared logger and the background executor, and only then makes
 * the other Jato calls in sequence. If the dex-trim setting is on, a coroutine on the background
 * dispatcher waits the configured delay and then trims the dex map, so run returns without waiting
 * for the trim. The companion logger prefixes every message with the task name.
 */
package com.bytedance.i18n.foundation.init.init_jato

import com.bytedance.common.jato.Jato
import com.bytedance.common.jato.JatoListener
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.lego.init.model.InitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InitJatoTask : InitTask() {
    override fun run() {
        val coreContext = AppContextHolder.getCoreContext()
        // Jato.init comes before every other Jato call in this method.
        Jato.init(coreContext.application, coreContext.isDebug, jatoLogger, ThreadPools.getBackgroundDispatcher().executor)
        Jato.disableClassVerify()
        // The scheduler is initialised with 0 only when the settings flag is on.
        if (obtainSettings(ITempSetting::class).enableJatoScheduler) {
            Jato.initScheduler(0)
        }
        Jato.requestBlockGc(3000)
        Jato.shrinkVM()

        if (TempSettings.jatoDexTrimOptConfig.enabled) {
            CoroutineScope(ThreadPools.getBackgroundDispatcher()).launch {
                // For example, delayMillis 5000 trims about five seconds after run; a zero or
                // negative delay returns at once.
                delay(TempSettings.jatoDexTrimOptConfig.delayMillis)
                Jato.trimDexMap()
            }
        }
    }

    companion object {
        val jatoLogger = object : JatoListener {
            override fun onDebugInfo(message: String?) {
                CoreUtils.logger.log("InitJatoTask " + message)
            }

            override fun onErrorInfo(message: String?, throwable: Throwable?) {
                // Concatenates without a separator, and a null message or throwable appears as the
                // text "null".
                CoreUtils.logger.log("InitJatoTask " + message + throwable?.message)
            }
        }
    }
}
