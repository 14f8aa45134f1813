package com.bytedance.i18n.common_component.performance

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The switches of the performance traces. */
interface PerformanceSettings {
    fun isFpsEnabled(): Boolean
}

/** Frame rates are traced in debug builds. */
@ServiceBinding(PerformanceSettings::class)
class DebugPerformanceSettings : PerformanceSettings {
    override fun isFpsEnabled() = AppContextHolder.getInstance().isDebug()
}
