/*
 * Wraps the server's JSON object without copying it and reads text fields from it on demand,
 * giving an empty string for any missing key.
 */
package com.bytedance.ug.sdk.luckycat.impl.redpacket.model;

import org.json.JSONObject;

/** The big red packet as the server's "data" object gives it. */
public class BigRedPacketModel {
    private final JSONObject data;

    private BigRedPacketModel(JSONObject data) {
        // Held as given, so a null data makes every getter throw.
        this.data = data;
    }

    public static BigRedPacketModel fromJson(JSONObject data) {
        return new BigRedPacketModel(data);
    }

    public String getContent() {
        return data.optString("content");
    }

    public String getMoneyUnit() {
        return data.optString("money_unit");
    }

    public String getMoney() {
        return data.optString("money");
    }

    public String getButtonText() {
        return data.optString("button_text");
    }
}
