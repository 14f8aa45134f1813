package com.ss.android.buzz.settings.config;

import com.ss.android.buzz.polaris.model.PolarisStayTaskConfig;

public final class PolarisStayTaskProvider {
    /**
     * Both values are the constructor defaults.
     */
    public PolarisStayTaskConfig getDefault() {
        return new PolarisStayTaskConfig();
    }
}
