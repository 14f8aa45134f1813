package com.bytedance.ug.sdk.luckycat.api.delegate;

import com.bytedance.ug.sdk.luckycat.api.callback.EventListener;

/** Registers LuckyCat's listeners for the host's events. */
public interface EventDelegate {
    void addGlobalListener(EventListener listener);

    void addListener(String eventName, EventListener listener);
}
