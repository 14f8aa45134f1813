package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/** Told whether a rewarded video task earned its reward; the task request's result is its answer. */
public interface RewardVideoAdCallback extends RequestCallback {
    void onAdReward(boolean success, JSONObject reward);

    @Override
    default void onResult(String key, boolean success, String message) {
        onAdReward(success, null);
    }

    @Override
    default void onResultWithData(String key, boolean success, String message, JSONObject data) {
        onAdReward(success, data);
    }

    @Override
    default String getExtra() {
        return "";
    }
}
