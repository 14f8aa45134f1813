/*
 * Bound as the StabilityOptService implementation, it reports whether stability optimisation is
 * enabled by reading that flag from the system optimizer app settings on each call.
 */
package com.bytedance.i18n.business.stability.setting

import com.bytedance.i18n.business.service.stability.StabilityOptService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(StabilityOptService::class)
class StabilityOptSwitch : StabilityOptService {
    override fun isStabilityOptEnabled(): Boolean {
        return obtainSettings(ISysOptimizerAppSettings::class).stabilityOptConfig.isStabilityOptEnabled
    }
}
