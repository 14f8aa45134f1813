package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/** Handed the "data" of a finished LuckyCat task request, or why it failed. */
public interface ParamRequestCallback {
    void onSuccess(JSONObject data);

    void onFailure(int code, String message);
}
