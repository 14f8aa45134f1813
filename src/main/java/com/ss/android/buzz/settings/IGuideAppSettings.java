/*
 * Declares the two guide settings served by IGuideAppSettings$$Impl: a bottom-tab flag and a guide
 * config object.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.app.core.UgcMetabGuideSetting;

@SettingsKey(value ="")
public interface IGuideAppSettings extends ISettings {
  boolean getShowBottomTabUgc();
  UgcMetabGuideSetting getUgcMetabGuideSetting();
}
