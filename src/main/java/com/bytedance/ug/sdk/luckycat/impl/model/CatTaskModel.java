package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

/** A LuckyCat task as the server's "data" object gives it. */
public class CatTaskModel {
    private final JSONObject data;

    private CatTaskModel(JSONObject data) {
        this.data = data;
    }

    public static CatTaskModel fromJson(JSONObject data) {
        return new CatTaskModel(data);
    }
}
