package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import org.json.JSONObject;

/**
 * Sends answers and events back to the page's script.
 */
public interface JsCallback {
    /** Answers the call that came with this callback id. */
    void sendCallback(String callbackId, JSONObject data);

    /** Sends an event that the page listens for. */
    void sendEvent(String event, JSONObject data);

    default void sendResult(String callbackId, JSONObject data) {
        sendCallback(callbackId, data);
    }

    default void invokeCallback(String callbackId, JSONObject data) {
        sendCallback(callbackId, data);
    }
}
