/*
 * Supplies the crash-matching plugin with the app's version name and code, and with a list of
 * crash portraits built from remote settings; it also logs any portrait the plugin reports as
 * matched. getCrashPortraits reads the CrashPortraitConfig list from IGodzillaAppSettings and
 * converts each entry through the private toCrashPortrait extension. No state is kept between
 * calls, so each request reflects the settings as they are at that moment.
 */
package com.bytedance.i18n.foundation.init.godzilla.crashportrait

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.foundation.init.godzilla.setting.IGodzillaAppSettings
import com.bytedance.i18n.foundation.init.godzilla.setting.model.CrashPortraitConfig
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.platform.godzilla.common.CrashPortrait
import com.bytedance.platform.godzilla.plugin.crash.CrashPortraitPlugin

/**
 * Provides crash portraits to Godzilla.
 */
class CrashPortraitProvider : CrashPortraitPlugin.Provider {

    override fun getAppVersion(): String {
        return AppContextHolder.getCoreContext().versionName
    }

    override fun getVersionCode(): Int {
        return AppContextHolder.getCoreContext().versionCode
    }

    override fun getCrashPortraits(): List<CrashPortrait> {
        val list: List<CrashPortraitConfig> =
            obtainSettings(IGodzillaAppSettings::class).getCrashPortraitList()
        // An empty config list gives an empty list, and the mapped result is copied into a new
        // mutable list.
        return list.map { it.toCrashPortrait() }.toMutableList()
    }

    override fun onPortraitMatched(portrait: CrashPortrait?) {
        // portrait may be null; Kotlin's toString on a null value logs the text "null" instead of
        // throwing.
        CoreUtils.logger.log(portrait.toString())
    }

    private fun CrashPortraitConfig.toCrashPortrait(): CrashPortrait {
        // Copies nine fields one to one into a fresh CrashPortrait; a config field not assigned
        // here never reaches the plugin.
        val portrait = CrashPortrait()
        portrait.crashType = this.crashType
        portrait.exceptionClass = this.exceptionClass
        portrait.exceptionMessage = this.exceptionMessage
        portrait.className = this.className
        portrait.methodName = this.methodName
        portrait.threadName = this.threadName
        portrait.osVersion = this.osVersion
        portrait.deviceModel = this.deviceModel
        portrait.action = this.action
        return portrait
    }
}
