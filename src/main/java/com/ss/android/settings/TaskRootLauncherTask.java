package com.ss.android.settings;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.launch.StartupTask;
import com.bytedance.news.common.settings.SettingsRegistrar;

/**
 * Registered as a StartupTask through ServiceBinding. beforeRun and afterRun use the interface
 * defaults.
 */
@ServiceBinding(service = StartupTask.class)
public final class TaskRootLauncherTask implements StartupTask {
    @Override
    public void beforeRun() {
        StartupTask.DefaultImpls.beforeRun(this);
    }

    @Override
    public void afterRun() {
        StartupTask.DefaultImpls.afterRun(this);
    }

    // Reads the setting early so its value is fixed for the rest of the process.
    @Override
    public void run() {
        // The result is discarded. The call pins the value in the sticky map and marks the key as
        // exposed.
        SettingsRegistrar.getSettings(ITaskRootLauncherSettings.class).enableTaskRootLaunchMainActivity();
    }
}
