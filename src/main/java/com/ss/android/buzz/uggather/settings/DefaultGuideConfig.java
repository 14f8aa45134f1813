/*
 * Registered through ServiceBinding as the GuideConfig implementation; it always reports the guide
 * as disabled and returns an empty content string, reading no settings.
 */
package com.ss.android.buzz.uggather.settings;

import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(service = GuideConfig.class)
public final class DefaultGuideConfig implements GuideConfig {

    @Override // com.ss.android.buzz.uggather.settings.GuideConfig
    public boolean isEnabled() {
        return false;
    }

    @Override // com.ss.android.buzz.uggather.settings.GuideConfig
    public String getContent() {
        return "";
    }
}
