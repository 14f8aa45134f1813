/*
 * Backs IGeckoLocalSettings with the SettingsStorage given to the constructor, using two keys: the
 * old-user zip cleanup flag and the local test environment. Each getter first checks that storage
 * exists and holds the key, and otherwise returns a default. Each setter writes the value and then
 * calls apply. With a null storage, reads give false or 0 and writes do nothing.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IGeckoLocalSettings$$Impl implements IGeckoLocalSettings {
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Produces no instances: every class asked for yields null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public SettingsStorage mStorage;

    public IGeckoLocalSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
    public boolean alreadyCleanZipForOldUser() {
        SettingsStorage settingsStorage = this.mStorage;
        // A key that was never written reads as false, the same as not yet cleaned.
        return (settingsStorage == null || !settingsStorage.contains("gecko_already_clean_zip_for_old_user")) ? false : this.mStorage.getBoolean("gecko_already_clean_zip_for_old_user");
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
    public int getLocalTestEnv() {
        SettingsStorage settingsStorage = this.mStorage;
        // A key that was never written reads as 0, which equals ENV_DEV.
        return (settingsStorage == null || !settingsStorage.contains("local_test_gecko_env")) ? 0 : this.mStorage.getInt("local_test_gecko_env");
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
    public void setCleanZipForOldUser(boolean clean) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("gecko_already_clean_zip_for_old_user", clean);
            this.mStorage.apply();
        }
    }

    @Override // com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
    public void setLocalTestEnv(int env) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            // Any int is stored as given; nothing limits it to ENV_DEV or ENV_PROD.
            settingsStorage.putInt("local_test_gecko_env", env);
            this.mStorage.apply();
        }
    }
}
