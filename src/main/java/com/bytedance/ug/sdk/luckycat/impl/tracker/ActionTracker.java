/*
 * Sends each page action as a "ug_sdk_luckycat_action" event through LuckyCatReporter, with the
 * action under the "action" key.
 */
package com.bytedance.ug.sdk.luckycat.impl.tracker;

import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;

import org.json.JSONObject;

/**
 * Reports the reward actions that the pages take.
 */
public class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    public void track(String action) {
        JSONObject params = new JSONObject();
        try {
            // A null action removes the key, so the event goes out with empty params; any put
            // failure is ignored and the event is still sent.
            params.put("action", action);
        } catch (Exception ignore) {
        }
        LuckyCatReporter.sendEvent("ug_sdk_luckycat_action", params);
    }
}
