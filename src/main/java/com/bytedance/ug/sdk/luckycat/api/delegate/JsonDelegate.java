package com.bytedance.ug.sdk.luckycat.api.delegate;

import com.bytedance.ug.sdk.luckycat.api.callback.JsonCallback;

import org.json.JSONObject;

/** Hands LuckyCat's JSON events and token changes to the host. */
public interface JsonDelegate {
    boolean dispatchJsonEvent(JSONObject event, JsonCallback callback);

    void onTokenChanged(String token);
}
