package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.common.settings.model.BusinessModel;

public final class BusinessModelProvider {
    /**
     * A fresh instance per call; changes never leak into later defaults.
     */
    public BusinessModel createDefault() {
        return new BusinessModel();
    }
}
