/*
 * Nests the EventListener callback, which takes an event name, JSON parameters and three strings.
 */
package com.ss.android.vesdklite.listener;

import org.json.JSONObject;

public class VEListener {

    public interface EventListener {
        void onEvent(String event, JSONObject params, String eventVersion, String eventType, String source);
    }
}
