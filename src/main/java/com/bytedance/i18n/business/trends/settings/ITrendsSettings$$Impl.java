/*
 * Backs the trends settings interface with a settings storage. Each getter returns the stored
 * value when its key is present and a fixed default otherwise, and the two config objects are
 * parsed from stored JSON text on every read. updateSettings is the only writer: it copies the
 * listed keys from a settings payload into storage and commits them once.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.settings.model.TrendsBreakingConfig;
import com.bytedance.i18n.business.trends.settings.model.TrendsWidgetConfig;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads each switch from its storage key, with a fixed default while the key is absent; the
 * configs are stored as JSON. updateSettings copies the keys that a payload carries into storage.
 */
public class ITrendsSettings$$Impl implements ITrendsSettings {
    private static final Gson GSON = new Gson();
    private static final String CREATE_TOPIC = "enable_trends_create_topic";
    private static final String ICON_NEW_STYLE = "enable_trends_icon_new_style";
    private static final String DEFAULT_LANDING_TAB = "multi_trends_default_landing_tab";
    private static final String AUTO_REFRESH_TIME = "trends_list_auto_refresh_time";
    private static final String WIDGET_CONFIG = "trends_widget_config";
    private static final String BREAKING_CONFIG = "trends_breaking_config";

    private final SettingsStorage mStorage;

    public ITrendsSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    private boolean has(String key) {
        // A null storage reads as if every key were absent, so each getter returns its default
        // instead of failing.
        return mStorage != null && mStorage.contains(key);
    }

    @Override
    public boolean enableTrendsCreateTopic() {
        // A switch that was never stored reads as off.
        return has(CREATE_TOPIC) && mStorage.getBoolean(CREATE_TOPIC);
    }

    @Override
    public boolean enableTrendsIconNewStyle() {
        return has(ICON_NEW_STYLE) && mStorage.getBoolean(ICON_NEW_STYLE);
    }

    @Override
    public int getMultiTrendsDefaultLandingTab() {
        // With no stored value, the landing tab is 0.
        return has(DEFAULT_LANDING_TAB) ? mStorage.getInt(DEFAULT_LANDING_TAB) : 0;
    }

    @Override
    public long getTrendsListAutoRefreshTime() {
        // With no stored value, the auto-refresh time is 30; the reader decides the unit.
        return has(AUTO_REFRESH_TIME) ? mStorage.getLong(AUTO_REFRESH_TIME) : 30L;
    }

    @Override
    public TrendsWidgetConfig getTrendsWidgetConfig() {
        // The config is parsed anew on each call. An absent key, JSON that fails to parse, or JSON
        // that parses to null all give a default-constructed config.
        TrendsWidgetConfig config = has(WIDGET_CONFIG) ? fromJson(mStorage.getString(WIDGET_CONFIG), TrendsWidgetConfig.class) : null;
        return config != null ? config : new TrendsWidgetConfig();
    }

    @Override
    public TrendsBreakingConfig getTrendsBreakingConfig() {
        TrendsBreakingConfig config = has(BREAKING_CONFIG) ? fromJson(mStorage.getString(BREAKING_CONFIG), TrendsBreakingConfig.class) : null;
        return config != null ? config : new TrendsBreakingConfig();
    }

    /**
     * Malformed JSON reads as absent.
     */
    private static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A null payload means the last one, from the local cache. Keys the payload lacks keep their
     * stored value.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        // The local settings cache is read only when no payload was passed and a context is
        // registered.
        if (settingsData == null && SettingsContextHolder.getContext() != null) {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
        }
        JSONObject json = settingsData == null ? null : settingsData.getSettings();
        // Nothing is written when there is no payload, when it carries no settings, or when there
        // is no storage.
        if (json == null || mStorage == null) {
            return;
        }
        if (json.has(CREATE_TOPIC)) {
            // optBoolean turns a value that is neither a boolean nor "true"/"false" text into
            // false, so such a value is stored as off rather than skipped.
            mStorage.putBoolean(CREATE_TOPIC, json.optBoolean(CREATE_TOPIC));
        }
        if (json.has(ICON_NEW_STYLE)) {
            mStorage.putBoolean(ICON_NEW_STYLE, json.optBoolean(ICON_NEW_STYLE));
        }
        if (json.has(DEFAULT_LANDING_TAB)) {
            // optInt, and optLong below, store 0 for a value that is not a number.
            mStorage.putInt(DEFAULT_LANDING_TAB, json.optInt(DEFAULT_LANDING_TAB));
        }
        if (json.has(AUTO_REFRESH_TIME)) {
            mStorage.putLong(AUTO_REFRESH_TIME, json.optLong(AUTO_REFRESH_TIME));
        }
        if (json.has(WIDGET_CONFIG)) {
            // A config object is stored as its JSON text, which the getter parses back; a string
            // value is stored as it stands.
            mStorage.putString(WIDGET_CONFIG, String.valueOf(json.opt(WIDGET_CONFIG)));
        }
        if (json.has(BREAKING_CONFIG)) {
            mStorage.putString(BREAKING_CONFIG, String.valueOf(json.opt(BREAKING_CONFIG)));
        }
        // All the puts are committed together by this one apply.
        mStorage.apply();
    }
}
