/*
 * Builds a new GuideSetting with its no-argument constructor on every call.
 */
package com.ss.android.buzz.uggather.settings;

import com.bytedance.i18n.business.guide.settings.model.GuideSetting;

public final class GuideSettingFactory {
    public final GuideSetting createSetting() {
        return new GuideSetting();
    }
}
