/*
 * Builds the empty GeckoGroupsAndUrls that serves as the settings fallback default.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

public final class GeckoGroupsAndUrlsFactory {
    public GeckoGroupsAndUrls create() {
        return new GeckoGroupsAndUrls();
    }
}
