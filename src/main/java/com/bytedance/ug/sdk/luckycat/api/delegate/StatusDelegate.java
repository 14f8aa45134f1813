package com.bytedance.ug.sdk.luckycat.api.delegate;

/** Told of LuckyCat's page status changes and cookies. */
public interface StatusDelegate {
    void onStatusChanged(String url, int action);

    void setCookie(String cookies);
}
