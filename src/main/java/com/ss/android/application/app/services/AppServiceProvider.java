/*
 * Declares five typed settings properties (long, string, int, string and boolean), each from its
 * own getter, plus an onStart method.
 */
package com.ss.android.application.app.services;

import com.ss.android.framework.prefs.SettingsStore.BooleanProperty;
import com.ss.android.framework.prefs.SettingsStore.IntProperty;
import com.ss.android.framework.prefs.SettingsStore.LongProperty;
import com.ss.android.framework.prefs.SettingsStore.StringProperty;

public interface AppServiceProvider {
    LongProperty getPrimaryTracker();

    StringProperty getFirstReporter();

    IntProperty getNetworkMonitor();

    StringProperty getSecondReporter();

    BooleanProperty getSecondaryTracker();

    void onStart();
}
