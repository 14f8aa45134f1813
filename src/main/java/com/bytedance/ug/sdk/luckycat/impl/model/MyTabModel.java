package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

/** The "my" tab's LuckyCat entry as the server's "data" object gives it. */
public class MyTabModel {
    private final JSONObject data;

    private MyTabModel(JSONObject data) {
        this.data = data;
    }

    public static MyTabModel fromJson(JSONObject data) {
        return new MyTabModel(data);
    }
}
