package com.ss.android.vesdklite.runtime;

import android.content.Context;

import com.bytedance.i18n.sdk.context.AppContextHolder;

/**
 * Process-wide switches of the lite editor and the context it works in: the one given to
 * {@link #init}, else the application's.
 */
public class VERuntime {
    public static boolean strictRemux = false;
    public static boolean effectEnabled = false;
    public static boolean isEffectEnabled = false;
    public static boolean isTimeEffectEnabled = false;
    public static boolean ffmpegEnabled = false;

    private static final VERuntime INSTANCE = new VERuntime();

    private Context context;

    public static VERuntime getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : AppContextHolder.getInstance().getContext();
    }
}
