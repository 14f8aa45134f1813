/*
 * Receives logged events by name with JSON parameters, with a separate callback for events that
 * failed.
 */
package com.ss.ttvideoengine.log;

import org.json.JSONObject;

public interface LogEventListener {
   void onEvent(String eventName, JSONObject params);

   void onEventFailed(String eventName, JSONObject params);
}
