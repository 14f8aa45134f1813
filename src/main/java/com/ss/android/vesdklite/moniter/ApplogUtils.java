package com.ss.android.vesdklite.moniter;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the editor's events to the app log: key is the event name, data its parameters as JSON.
 */
public class ApplogUtils {
    public static void onAppLogJson(String key, String category, String data) {
        send(key, category, data);
    }

    public static void onAppLogClientJson(String key, String category, String data, boolean needClientSession) {
        send(key, category, data);
    }

    /**
     * Sends a performance event with its parameters. Both flags are taken as the other entries
     * take needClientSession: the event goes out the same way.
     */
    public static void onEvent(String key, JSONObject params, String category, boolean needClientSession, boolean isJson) {
        send(key, category, params == null ? null : params.toString());
    }

    private static void send(final String key, String category, String data) {
        AsyncEvent event = new AsyncEvent() {
            @Override
            public String getEventName() {
                return key;
            }
        };
        try {
            event.addParams(data == null ? new JSONObject() : new JSONObject(data));
        } catch (JSONException e) {
            event.putParams(java.util.Collections.singletonMap("data", (Object) data));
        }
        event.putParams(java.util.Collections.singletonMap("category", (Object) category));
        AsyncEventDispatcher.dispatch(event);
    }
}
