package com.ss.android.module.verify_applog;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The events of the test demand under verification, each with the parameters it must carry. An
 * event passes when it is one of them, is tagged with the demand's id and holds all its parameters.
 */
public class DemandEventChecker {
    public static final String DEMAND_ID = "66";
    public static final Map<String, List<String>> EVENTS;

    static {
        Map<String, List<String>> events = new LinkedHashMap<>();
        events.put("connect_click", Collections.singletonList("action"));
        events.put("connect_state", Collections.singletonList("login_state"));
        events.put("media_chooser_selection", Arrays.asList("trace_id", "result", "media_type", "media_cnt"));
        EVENTS = Collections.unmodifiableMap(events);
    }

    public static boolean check(String eventName, JSONObject json) {
        List<String> params = EVENTS.get(eventName);
        if (params == null || !DEMAND_ID.equals(json.optString("__demandId__"))) {
            return false;
        }
        for (String param : params) {
            if (!json.has(param)) {
                return false;
            }
        }
        return true;
    }
}
