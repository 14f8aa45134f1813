/*
 * Receives a named JSON report; implementations may throw JSONException.
 */
package com.ss.deviceperformance.report;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReportCallback {
    void report(String name, JSONObject jsonObject) throws JSONException;
}
