/*
 * Serves five feed tuning values, one boolean and four ints, from a SettingsStorage, and refreshes
 * that storage from settings data. Each getter first marks its key exposed through ExposedManager.
 * It then returns the value already pinned in mStickySettings, or reads storage, falling back to a
 * fixed default, and pins that result. updateSettings copies any of the five keys present in a
 * SettingsData JSON object into storage and saves the data's token. When given null, it uses a
 * stored version number and the one-SP migration state to decide whether to load the locally
 * cached settings instead. Nothing here clears mStickySettings, so a key already pinned does not
 * see later storage updates.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFeedNewUserSettings$$Impl implements IFeedNewUserSettings {
    /**
     * Compared with the version stored for this settings key; a mismatch makes
     * updateSettings(null) load the locally cached settings.
     */
    public static final int VERSION = -1451129664;

    public static final Gson GSON = new Gson();

    public final InstanceCreator mInstanceCreator = new InstanceCreator(){
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };

    public SettingsStorage mStorage;

    /**
     * Values pinned by the getters. Once a key is present, its getter never reads storage again,
     * even after updateSettings changes storage.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Obtained in the constructor. Each getter records its key here on every call, including calls
     * answered from mStickySettings.
     */
    public ExposedManager mExposedManager;

    /**
     * Error reporter looked up at construction. updateSettings checks it for null before reporting
     * a failure.
     */
    public IEnsure iEnsure;

    /**
     * Defaults to true when storage is null or the key is absent, and that default is pinned just
     * like a stored value.
     */
    @Override
    public boolean enableCollect() {

        this.mExposedManager.markExposed("enable_collect_user_feature");

        if(mStickySettings.containsKey("enable_collect_user_feature")){
            // Unboxing cast; the map holds the Boolean that was autoboxed when the value was
            // pinned below.
            return (boolean)this.mStickySettings.get("enable_collect_user_feature");
        }
        boolean value = false;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("enable_collect_user_feature")){
            value = mStorage.getBoolean("enable_collect_user_feature");
        }else{
            value = true;
        }

        mStickySettings.put("enable_collect_user_feature", value);
        return value;
    }

    /**
     * Defaults to 30 when unset, then pinned.
     */
    @Override
    public int getMaxInteractionRequestCount() {

        this.mExposedManager.markExposed("max_interaction_request_count");

        if(mStickySettings.containsKey("max_interaction_request_count")){
            return (int)this.mStickySettings.get("max_interaction_request_count");
        }
        int value = 0;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("max_interaction_request_count")){
            value = mStorage.getInt("max_interaction_request_count");
        }else{
            value = 30;
        }

        mStickySettings.put("max_interaction_request_count", value);
        return value;
    }

    /**
     * Defaults to 5 when unset, then pinned.
     */
    @Override
    public int getLatestInteractionKeyCount() {

        this.mExposedManager.markExposed("latest_interaction_key_count");

        if(mStickySettings.containsKey("latest_interaction_key_count")){
            return (int)this.mStickySettings.get("latest_interaction_key_count");
        }
        int value = 0;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_key_count")){
            value = mStorage.getInt("latest_interaction_key_count");
        }else{
            value = 5;
        }

        mStickySettings.put("latest_interaction_key_count", value);
        return value;
    }

    /**
     * Defaults to 3 when unset, then pinned.
     */
    @Override
    public int getLatestSearchKeyCount() {

        this.mExposedManager.markExposed("latest_search_key_count");

        if(mStickySettings.containsKey("latest_search_key_count")){
            return (int)this.mStickySettings.get("latest_search_key_count");
        }
        int value = 0;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_search_key_count")){
            value = mStorage.getInt("latest_search_key_count");
        }else{
            value = 3;
        }

        mStickySettings.put("latest_search_key_count", value);
        return value;
    }

    /**
     * Defaults to 10 when unset, then pinned.
     */
    @Override
    public int getSearchKeyGroupIdCount() {

        this.mExposedManager.markExposed("search_key_group_id_count");

        if(mStickySettings.containsKey("search_key_group_id_count")){
            return (int)this.mStickySettings.get("search_key_group_id_count");
        }
        int value = 0;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("search_key_group_id_count")){
            value = mStorage.getInt("search_key_group_id_count");
        }else{
            value = 10;
        }

        mStickySettings.put("search_key_group_id_count", value);
        return value;
    }

    /**
     * The context comes from SettingsContextHolder once, at construction, to build the exposure
     * manager; the error service is looked up at the same time.
     */
    public IFeedNewUserSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;

        this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Writes the five known keys from settingsData into storage. A null settingsData means no
     * fresh data was passed, and the method decides whether to load the local cache instead.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        boolean isUseOneSpForAppSettings = false;

        SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());

        if (settingsData == null) {
            // Version recorded the last time this key was refreshed from the local cache.
            int lastSettingsVersion = settingsSpHolder.getVersion("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings");
            // Version mismatch: load the local cache and, depending on the one-SP mode, record
            // VERSION so a later null call takes the other branch.
            if (VERSION != lastSettingsVersion) {

                SettingsData localData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                try {
                    isUseOneSpForAppSettings = mExposedManager.isUseOneSpForAppSettings();
                    // In one-SP mode the version is recorded only when a local cache exists, so a
                    // missing cache is retried on a later call. Otherwise it is recorded
                    // unconditionally.
                    if (isUseOneSpForAppSettings) {
                        boolean hasLocalCache = localData != null;
                        if (hasLocalCache) {
                            settingsSpHolder.setVersion("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings", VERSION);
                        }
                    } else {
                        settingsSpHolder.setVersion("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is recorded only when a local cache
                    // exists, as in one-SP mode, and the error is reported.
                    boolean hasLocalCache = localData != null;
                    if (hasLocalCache) {
                        settingsSpHolder.setVersion("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings", VERSION);
                    }
                    IEnsure ensureService = this.iEnsure;
                    if (ensureService != null) {
                        ensureService.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }

                // localData may be null, in which case nothing below is written.
                settingsData = localData;
            } else {
                // Version matches: reload the cache when settingsSpHolder.needsUpdate reports this
                // key stale.
                boolean isUseSettingDiff = settingsSpHolder.needsUpdate("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings", "");
                if (isUseSettingDiff) {
                    settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                } else {
                    try {
                        // settingsData is still null in this branch, so only the one-SP migration
                        // state decides. The cache is loaded once and the key is marked migrated,
                        // so later calls skip this step.
                        boolean isCanUseDiff = settingsData == null;
                        isUseOneSpForAppSettings = mExposedManager.isUseOneSpForAppSettings();
                        boolean isNotNeedCleanSetting = isUseOneSpForAppSettings && !settingsSpHolder.isOneSpMigrated("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings");
                        if (isCanUseDiff && isNotNeedCleanSetting) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getCachedSettings("");
                            settingsSpHolder.markOneSpMigrated("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings");
                        }
                    } catch (Throwable e) {
                        IEnsure ensureService = this.iEnsure;
                        if (ensureService != null) {
                            ensureService.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }

        // With null data or null storage nothing is written and no token is saved.
        if (settingsData != null) {
            SettingsStorage storage = this.mStorage;
            if (storage != null) {
                JSONObject settingsObject = settingsData.getSettingsJson();
                if (settingsObject != null) {
                    // Only keys present in the JSON overwrite storage; absent keys keep their
                    // earlier stored values.
                    if (settingsObject.has("enable_collect_user_feature")) {
                        boolean value = SettingsJsonReader.readBoolean(settingsObject, "enable_collect_user_feature");
                        storage.putBoolean("enable_collect_user_feature", value);
                    }
                    if (settingsObject.has("max_interaction_request_count")) {
                        // optInt gives 0 when the value cannot be read as a number, and that 0 is
                        // stored.
                        int value = settingsObject.optInt("max_interaction_request_count");
                        storage.putInt("max_interaction_request_count", value);
                    }
                    if (settingsObject.has("latest_interaction_key_count")) {
                        int value = settingsObject.optInt("latest_interaction_key_count");
                        storage.putInt("latest_interaction_key_count", value);
                    }
                    if (settingsObject.has("latest_search_key_count")) {
                        int value = settingsObject.optInt("latest_search_key_count");
                        storage.putInt("latest_search_key_count", value);
                    }
                    if (settingsObject.has("search_key_group_id_count")) {
                        int value = settingsObject.optInt("search_key_group_id_count");
                        storage.putInt("search_key_group_id_count", value);
                    }
                }

                // One apply() commits all the puts above together. It runs even when the JSON
                // object is null.
                storage.apply();

                // The token is saved only after storage has been updated from this data.
                String settingsDiff = settingsData.getToken();
                settingsSpHolder.saveToken("feed_new_user_settings_com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings", settingsDiff);
            }
        }
    }
}
