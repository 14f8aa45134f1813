/*
 * Each createDefault call returns a new FloatingBallConfig from its no-argument constructor.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig;

public final class LinkModelProvider {
    public FloatingBallConfig createDefault() {
        return new FloatingBallConfig();
    }
}
