package com.ss.android.buzz.settings.config;

public final class PolarisStayTaskProvider {
    /**
     * The false and null arguments are ignored in favour of constructor defaults.
     */
    public PolarisStayTaskConfig createDefault() {
        // Kotlin default-arguments constructor: mask 3 keeps both defaults
        return new PolarisStayTaskConfig(false, null, 3, null);
    }
}
