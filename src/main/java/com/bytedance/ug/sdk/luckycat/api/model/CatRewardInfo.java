package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/** A reward that a keyed LuckyCat request gave, as the server's "data" object holds it. */
public class CatRewardInfo {
    private final JSONObject data;

    public CatRewardInfo(JSONObject data) {
        this.data = data;
    }

    /** The data object's JSON text, or null without one. */
    public String getData() {
        return data == null ? null : data.toString();
    }

    public String rawResponse() {
        return getData();
    }
}
