package com.bytedance.ug.sdk.luckycat.api.delegate;

import org.json.JSONObject;

/** Sends events to the pages through the host's JS bridge. */
public interface JsBridgeDelegate {
    void sendBridgeEvent(String eventName, JSONObject params);
}
