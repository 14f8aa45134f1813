/*
 * Declares the local settings stored under key gecko_local: a persisted flag for the old-user zip
 * cleanup and an int test environment whose named values are ENV_DEV and ENV_PROD.
 * IGeckoLocalSettings$$Impl reads and writes them.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("gecko_local")
public interface IGeckoLocalSettings extends ILocalSettings {
    public static final int ENV_DEV = 0;
    public static final int ENV_PROD = 1;

    public static final LocalSettingsCompanion Companion = LocalSettingsCompanion.INSTANCE;

    boolean alreadyCleanZipForOldUser();

    int getLocalTestEnv();

    void setCleanZipForOldUser(boolean clean);

    void setLocalTestEnv(int env);

    public static final class LocalSettingsCompanion {
        public static final LocalSettingsCompanion INSTANCE = new LocalSettingsCompanion();
    }
}
