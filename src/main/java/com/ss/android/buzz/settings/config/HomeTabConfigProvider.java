/*
 * Each createDefault call returns a new MainTitleIconConfig from its no-argument constructor.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.api.settings.MainTitleIconConfig;

public final class HomeTabConfigProvider {
    public MainTitleIconConfig createDefault() {
        return new MainTitleIconConfig();
    }
}
