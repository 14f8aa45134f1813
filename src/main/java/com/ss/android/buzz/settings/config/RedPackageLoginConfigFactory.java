package com.ss.android.buzz.settings.config;

public final class RedPackageLoginConfigFactory {
    /**
     * New default instance per call, so no state is shared.
     */
    public RedPackageLoginConfig createDefaultConfig() {
        return new RedPackageLoginConfig();
    }
}
