package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/** Told how a third-party authorization that a LuckyCat page started ended. */
public interface AuthCallback extends EventListener {
    void onAuthCallback(boolean isSuccess, int errorCode, JSONObject data);
}
