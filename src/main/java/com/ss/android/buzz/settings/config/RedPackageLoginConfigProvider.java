package com.ss.android.buzz.settings.config;

public final class RedPackageLoginConfigProvider {
    /**
     * New default instance per call, so no state is shared.
     */
    public RedPackageLoginConfig getDefault() {
        return new RedPackageLoginConfig();
    }
}
