/*
 * Each createDefault call returns a new UpdateConfig from its no-argument constructor.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.update.settings.model.UpdateConfig;

public final class BusinessModelProvider {
    public UpdateConfig createDefault() {
        return new UpdateConfig();
    }
}
