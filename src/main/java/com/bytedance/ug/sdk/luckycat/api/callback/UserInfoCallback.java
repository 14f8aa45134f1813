package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/** Handed the LuckyCat user info that the server sent, or why it could not be had. */
public interface UserInfoCallback {
    void onSuccess(JSONObject data);

    void onFailure(int code, String message);
}
