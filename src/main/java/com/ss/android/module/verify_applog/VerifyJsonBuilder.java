package com.ss.android.module.verify_applog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds an event of the test demand for the editor: its name under "event" and, when ok, each
 * parameter that the demand asks for (empty, to be filled in); when not ok, the parameters are left
 * out, so the checker refuses it. An event that the demand doesn't hold gives null.
 */
public class VerifyJsonBuilder {
    private static final Random RANDOM = new Random();

    public static JSONObject buildJson(String eventName, boolean ok) {
        List<String> params = DemandEventChecker.EVENTS.get(eventName);
        if (params == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventName);
            if (ok) {
                for (String param : params) {
                    json.put(param, "");
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public static JSONObject buildRandomJson(boolean ok) {
        List<String> names = new ArrayList<>(DemandEventChecker.EVENTS.keySet());
        return buildJson(names.get(RANDOM.nextInt(names.size())), ok);
    }
}
