/*
 * Supplies default H5ChannelConfig instances; create delegates to createDefault, so both return a
 * new object per call, and a change to createDefault changes both.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.settings.config.H5ChannelConfig;

public final class HomeCardConfigProvider {

    public H5ChannelConfig createDefault() {
        return new H5ChannelConfig();
    }

    /** The form the settings implementation calls. */
    public H5ChannelConfig create() {
        return createDefault();
    }
}
