/*
 * Records whether installation has started, both in a static flag for this process and as a
 * boolean in the ug_install_settings_pref preferences for later processes. The preferences object
 * is opened lazily through a LazyValue from the first Context passed in. isInstallStarted checks
 * the register status first, then the flag, then the stored boolean.
 */
package com.ss.android.deviceregister.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.deviceregister.RegisterStatus;
import com.ss.android.deviceregister.cdid.LazyValue;

public class InstallStateUtil {

    public static boolean installStarted;
    /**
     * Later get calls reuse the preferences opened with the first context, and context[0] must be
     * a Context.
     */
    public static LazyValue<SharedPreferences> prefsHolder = new LazyValue<SharedPreferences>() {
        @Override
        public SharedPreferences create(Object... context) {
            return loadPrefs(context);
        }

        public SharedPreferences loadPrefs(Object... context) {
            return ((Context) context[0]).getSharedPreferences(
                    "ug_install_settings_pref", Context.MODE_PRIVATE);
        }
    };

    public static LazyValue<SharedPreferences> getPrefsHolder() {
        return prefsHolder;
    }

    public static void markInstallStarted(final Context context) {
        // The flag is set before the write is queued, so checks in this process see true at once,
        // even before the preference write has run.
        installStarted = true;
        com.bytedance.common.utility.a.c.a(new Runnable() {
            @Override
            public void run() {
                getPrefs(context).edit().putBoolean("_install_started_v2", true).apply();
            }
        });
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPrefsHolder().get(context);
    }

    public static boolean isInstallStarted(Context context) {
        // This takes priority over everything else, even a null context.
        if (RegisterStatus.isStarted()) return true;
        if (context == null) return false;
        if (installStarted) return true;
        // Reached only when this process has not marked the install itself, so it reflects a mark
        // stored by an earlier run.
        return getPrefs(context).getBoolean("_install_started_v2", false);
    }

}
