// Stand-in for the maker's settings framework: one settings payload, from the server or from the local cache.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData extends f {
    public SettingsData(JSONObject appSettings, JSONObject versionInfo, String token, boolean remote) {
        super(appSettings, versionInfo, token, remote);
    }

    public JSONObject getAppSettings() { return appSettings; }

    public JSONObject getJson() { return appSettings; }

    public JSONObject getSettingsJson() { return appSettings; }

    public JSONObject getJsonObject() { return appSettings; }

    public JSONObject getSettings() { return appSettings; }

    public JSONObject getVersionInfo() { return versionInfo; }

    public String getToken() { return token; }

    public String getVersion() { return token; }

    public String getId() { return token; }

    public boolean isRemote() { return remote; }

    /** The settings values as JSON text. */
    public String getRawValue() { return appSettings == null ? null : appSettings.toString(); }

    public String getRawJson() { return getRawValue(); }

    public String getRawSettings() { return getRawValue(); }

    public String getRawData() { return getRawValue(); }

    public String toJsonString() { return getRawValue(); }

    public boolean has(String key) { return appSettings != null && appSettings.has(key); }

    public String optString(String key) { return appSettings == null ? "" : appSettings.optString(key); }

    public String getString(String key) { return optString(key); }
}
