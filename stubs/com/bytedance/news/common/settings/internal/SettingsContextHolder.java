// Stand-in for the maker's settings framework: holds the application context that settings use.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class SettingsContextHolder {
    private static volatile Context context;

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }

    /** The context set by the settings config, else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception ignored) {
                // no application is running yet
            }
        }
        return context;
    }

    public static Context get() {
        return getContext();
    }
}
