/*
 * Supplies the section analyser with its config, dispatcher, enable flag and reporting hooks. The
 * config is read from settings once, when the object is built, and analysis is enabled only when
 * the app context reports debug. Errors and warnings go to the core logger, and events go to the
 * app log network client.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import com.bytedance.i18n.applog.AppLogApi as GlobalAlog
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig
import com.bytedance.i18n.sdk.core.section.config.SectionAnalyser
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import org.json.JSONObject

@ServiceBinding(SectionAnalyser::class)
class SectionPreloadDelegate : SectionAnalyser {

    override fun getAnalyseConfig() = sectionConfig

    override val coroutineScope = ThreadPools.lowPriority()
    override val analyseEnabled = AppContextHolder.getInstance().isDebug()

    /**
     * getAnalyseConfig reads this field only after construction, so declaring it below the
     * override does not expose an uninitialized value.
     */
    private val sectionConfig: SectionAnalyseConfig = obtainSettings(ISectionSettings::class).analyseConfig

    override fun reportError(throwable: Throwable) {
        CoreUtils.logger.logException(throwable)
    }

    /**
     * Warnings differ from errors only by the true flag passed to the logger.
     */
    override fun reportWarning(throwable: Throwable) {
        CoreUtils.logger.logException(throwable, true)
    }

    override fun sendEvent(eventName: String, param: JSONObject) {
        GlobalAlog.getNetClient().onEvent(eventName, param)
    }
}
