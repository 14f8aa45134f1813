/*
 * Each createDefault call returns a new CountDownBannerConfig built by its no-argument
 * constructor.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.api.settings.CountDownBannerConfig;

public final class HomeBannerConfigProvider {

    public CountDownBannerConfig createDefault() {
        return new CountDownBannerConfig();
    }
}
