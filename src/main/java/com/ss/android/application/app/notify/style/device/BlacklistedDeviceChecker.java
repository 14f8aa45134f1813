/*
 * Holds a fixed set of device model strings filled in the static initializer. isBlacklisted
 * reports whether Build.MODEL exactly matches one of them, case-sensitively.
 */
package com.ss.android.application.app.notify.style.device;

import android.os.Build;

import java.util.HashSet;

/**
 * Checks blacklisted devices.
 */

public final class BlacklistedDeviceChecker {
    public static final BlacklistedDeviceChecker INSTANCE = new BlacklistedDeviceChecker();
    public static final HashSet<String> BLACKLISTED_MODELS = new HashSet<>();

    static {
        BLACKLISTED_MODELS.add("5042A");
        BLACKLISTED_MODELS.add("7055A");
    }

    /**
     * Checks whether the device is blacklisted.
     */
    public boolean isBlacklisted() {
        return BLACKLISTED_MODELS.contains(Build.MODEL);
    }
}
