/*
 * Supplies the default LinkConfig: each createDefault call builds a new instance.
 */
package com.ss.android.buzz.settings;

import com.ss.android.buzz.settings.config.LinkConfig;

public final class CreatorProofBannerDefaults {
    // create default value
    public LinkConfig createDefault() {
       return new LinkConfig();
    }
}
