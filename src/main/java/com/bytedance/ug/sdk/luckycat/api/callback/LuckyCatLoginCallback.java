package com.bytedance.ug.sdk.luckycat.api.callback;

/** Told how a login that LuckyCat asked the host for ended. */
public interface LuckyCatLoginCallback {
    void onSuccess();

    void onFail(int errCode, String msg);
}
