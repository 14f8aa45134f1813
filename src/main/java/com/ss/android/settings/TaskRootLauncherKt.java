/*
 * Looks up the ITaskRootLauncherSettings instance from SettingsRegistrar and returns its
 * enableTaskRootLaunchMainActivity flag.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.SettingsRegistrar;

public final class TaskRootLauncherKt {
    public static final boolean isTaskRootLaunchMainActivityEnabled() {
        return SettingsRegistrar.getSettings(ITaskRootLauncherSettings.class).enableTaskRootLaunchMainActivity();
    }
}
