package com.ss.android.common.applog;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;

import org.json.JSONObject;

/**
 * Sends an event, given by its name and parameters, to the app log.
 */
public class AppLogSender {
    public static void send(final String eventName, JSONObject params) {
        AsyncEvent event = new AsyncEvent() {
            @Override
            public String getEventName() {
                return eventName;
            }
        };
        event.addParams(params);
        AsyncEventDispatcher.sendEvent(event);
    }
}
