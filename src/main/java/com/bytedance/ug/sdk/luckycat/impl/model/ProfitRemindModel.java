package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

/** The mentor profit notice as the server's "data" object gives it. */
public class ProfitRemindModel {
    private final JSONObject data;

    private ProfitRemindModel(JSONObject data) {
        this.data = data;
    }

    public static ProfitRemindModel fromJson(JSONObject data) {
        return new ProfitRemindModel(data);
    }
}
