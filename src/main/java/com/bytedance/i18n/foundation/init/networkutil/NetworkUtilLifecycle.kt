/*
 * Launch lifecycle hook, bound through ServiceBinding, that reads the network utility settings
 * during application creation. Its other two callbacks only call the interface defaults.
 */
package com.bytedance.i18n.foundation.init.networkutil

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.launch.LaunchLifecycle
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(LaunchLifecycle::class)
class NetworkUtilLifecycle: LaunchLifecycle {

    override fun onApplicationCreate() {
        // Only reads the settings; the result is not used here
        obtainSettings(INetworkUtilSettings::class).networkUtilOpt()
    }

    override fun onFirstActivityCreate() {
        super.onFirstActivityCreate()
    }

    override fun onLaunchFinished() {
        super.onLaunchFinished()
    }
}
