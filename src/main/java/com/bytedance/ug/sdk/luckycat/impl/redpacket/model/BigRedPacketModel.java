package com.bytedance.ug.sdk.luckycat.impl.redpacket.model;

import org.json.JSONObject;

/** The big red packet as the server's "data" object gives it. */
public class BigRedPacketModel {
    private final JSONObject data;

    private BigRedPacketModel(JSONObject data) {
        this.data = data;
    }

    public static BigRedPacketModel fromJson(JSONObject data) {
        return new BigRedPacketModel(data);
    }
}
