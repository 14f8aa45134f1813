/*
 * Keeps one static flag, false until set, so INSTANCE and any other instance share it through the
 * getter and setter.
 */
package com.ss.android.article.ugc.flag;

public final class FlagHolder {
    public static boolean enabled;
    public static final FlagHolder INSTANCE = new FlagHolder();

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        FlagHolder.enabled = enabled;
    }
}
