package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/** Told the result of a task request that the host ran for LuckyCat. */
public interface RequestCallback {
    void onResult(String key, boolean success, String message);

    void onResultWithData(String key, boolean success, String message, JSONObject data);

    String getExtra();
}
