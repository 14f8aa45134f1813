/*
 * Three abstract methods carry every report; the three defaults only forward their arguments
 * unchanged, sendJsEvent and sendEvent to the onEvent overloads and sendJsEventWithCode to
 * onMonitor, so an implementer need only write the abstract three.
 */
package com.bytedance.ug.sdk.luckycat.api.delegate;

import com.bytedance.ug.sdk.luckycat.api.model.EventModel;

import org.json.JSONObject;

/** Reports LuckyCat's events and monitor records through the host. */
public interface JsDelegate {
    void onEvent(String event, JSONObject params);

    void onEvent(EventModel model);

    void onMonitor(int code, String host, String params);

    default void sendJsEvent(String eventName, JSONObject params) {
        onEvent(eventName, params);
    }

    default void sendJsEventWithCode(int code, String host, String params) {
        onMonitor(code, host, params);
    }

    default void sendEvent(EventModel model) {
        onEvent(model);
    }
}
