/*
 * Each isEnabled call asks the temporary settings' launch-opt config again; nothing is cached
 * here.
 */
package com.bytedance.i18n.launch

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings.launchOptConfig

/**
 * The launch optimisation follows the launch-opt setting.
 */
@ServiceBinding(ILaunchOptimizer::class)
class LaunchOptimizer : ILaunchOptimizer {
    override fun isEnabled(): Boolean = launchOptConfig.isEnabled()
}
