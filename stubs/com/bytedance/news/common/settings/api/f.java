// Stand-in for the maker's settings framework: the minified form of SettingsData, one settings payload.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class f {
    protected final JSONObject appSettings;
    protected final JSONObject versionInfo;
    protected final String token;
    protected final boolean remote;

    public f(JSONObject appSettings, JSONObject versionInfo, String token, boolean remote) {
        this.appSettings = appSettings;
        this.versionInfo = versionInfo;
        this.token = token;
        this.remote = remote;
    }

    /** The settings values. */
    public JSONObject b() {
        return appSettings;
    }

    /** The token (ctx_infos) the server sent with these values. */
    public String d() {
        return token;
    }
}
