/*
 * Startup task whose run step reads the AppLog refactor setting once at launch; its start and stop
 * hooks add nothing to the LaunchTask defaults.
 */
package com.bytedance.i18n.init_applog.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
public final class AppLogSettingsLaunchTask : LaunchTask {
    @Override
    override fun onLaunchStart() {
        super.onLaunchStart()
    }

    @Override
    override fun onLaunchStop() {
        super.onLaunchStop()
    }

    @Override
    override fun run() {
        // Only reads the setting; the value is not used.
        obtainSettings(IAppLogAppSettings::class).applogRefactor()
    }
}
