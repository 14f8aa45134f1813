/*
 * Declares the in-app update landing settings stored under the update_inapp_model_noop storage
 * key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.profile.HostConfig;

/**
 * The implementation keys its version and token with this storage key followed by the interface's
 * full name.
 */
@SettingsKey(storageKey = "update_inapp_model_noop")
public interface IAppUpdateSettingsInUpdateSp extends ISettings {
    boolean getEnableUpdateLanding();

    boolean getInstallWithoutPermission();

    HostConfig getUpdateLandingPageDomains();
}
