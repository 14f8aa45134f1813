/*
 * Backs the pass API parameter setting with a key/value SettingsStorage. It loads that storage in
 * updateSettings and reads it through getPassApiParams. When updateSettings gets no data, it reads
 * a SettingsSpHolder entry to decide whether to reload the cached settings. It reloads when the
 * stored version integer differs from VERSION, and also during a one-time migration. When data
 * arrives, the single key is copied into storage and committed, and the raw JSON is saved to the
 * holder under the same holder key.
 */
package bytedance.i18n.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILibraPassApiParamsSettings$$Impl implements ILibraPassApiParamsSettings {
    /**
     * Written to the holder key after a reload, so a later null update with a matching version
     * skips the version-mismatch reload.
     */
    public static final int VERSION = 549866407;
    public static final Gson GSON = new Gson();
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public ExposedManager mExposedManager;
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    public IEnsure iEnsure;
    public SettingsStorage mStorage;

    /**
     * Every call records an exposure for the key before reading, even when the empty-string
     * default is returned.
     */
    @Override
    public String getPassApiParams() {
        this.mExposedManager.recordExposure("pass_api_param_config");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage == null || !settingsStorage.containsKey("pass_api_param_config")) {
            return "";
        }
        return this.mStorage.getString("pass_api_param_config");
    }

    /**
     * The storage may be null; then the getter returns its default and updateSettings stores
     * nothing. iEnsure is checked for null before each use.
     */
    public ILibraPassApiParamsSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        // A null argument means "restore from what is already persisted" rather than "no change".
        if (settingsData == null) {
            // The stored version differs: reload the cached settings and record the current version.
            if (549866407 != spHolder.getInt("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                try {
                    // With exposure disabled, the version is recorded even when no cached data was
                    // found. With exposure enabled, it is recorded only when data was found, so a
                    // miss is retried on the next null update.
                    if (!this.mExposedManager.isExposedEnabled()) {
                        spHolder.putInt("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings", 549866407);
                    } else if (settingsData != null) {
                        spHolder.putInt("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings", 549866407);
                    }
                } catch (Throwable t) {
                    // If the exposure check throws, the version is still recorded as long as data
                    // was loaded, and the error is reported.
                    if (settingsData != null) {
                        spHolder.putInt("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings", 549866407);
                    }
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (spHolder.containsStringValue("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings", "")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
            } else {
                // One-time migration: with exposure enabled and the key not yet marked, cached
                // settings are loaded once and the key is marked so this branch does not load them
                // again.
                try {
                    if (settingsData == null && this.mExposedManager.isExposedEnabled()
                            && !spHolder.isMigrated("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings")) {
                        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettings("");
                        spHolder.markMigrated("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings");
                    }
                } catch (Throwable t) {
                    IEnsure ensure = this.iEnsure;
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // A key that is absent from the JSON keeps its previously stored value, because only keys
        // present in the JSON are written.
        if (settingsData != null && this.mStorage != null) {
            JSONObject jsonObject = settingsData.getJsonObject();
            if (jsonObject != null) {
                if (jsonObject.has("pass_api_param_config")) {
                    this.mStorage.putString("pass_api_param_config", jsonObject.optString("pass_api_param_config"));
                }
            }
            // The commit runs even when the JSON object is null, so earlier writes to the storage
            // are still flushed.
            this.mStorage.commit();
            spHolder.putString("libra_pass_api_params_bytedance.i18n.settings.ILibraPassApiParamsSettings", settingsData.getRawJson());
        }
    }
}
