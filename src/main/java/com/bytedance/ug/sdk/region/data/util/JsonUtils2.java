/*
 * Gives JSONObject read and write helpers that return the supplied default, or skip the write,
 * when the object is null or the key is empty. Exceptions from reads are swallowed.
 */
package com.bytedance.ug.sdk.region.data.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    public static int getInt(JSONObject data, String field, int d) {

        int v = d;

        if (data != null && !TextUtils.isEmpty(field)) {
            try {
                // optInt without a default yields 0 for a missing or non-numeric key. So d is
                // returned only when data is null or field is empty.
                v = data.optInt(field);
            } catch (Throwable throwable) {

            }
        }

        return v;

    }

    public static String getString(JSONObject data, String field, String d) {

        String v = d;

        if (data != null && !TextUtils.isEmpty(field)) {
            try {
                // A missing key yields "", not d.
                v = data.optString(field);
            } catch (Throwable throwable) {

            }
        }

        return v;

    }

    public static long getLong(JSONObject data, String field, long d) {

        long v = d;

        if (data != null && !TextUtils.isEmpty(field)) {
            try {
                // Unlike getInt and getString, d also covers a missing or unparsable key.
                v = data.optLong(field, d);
            } catch (Throwable throwable) {

            }
        }

        return v;

    }

    public static void putString(JSONObject data, String key, String value) {
        if (data != null && !TextUtils.isEmpty(key)) {
            try {
                // In org.json, putting a null value removes the key.
                data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
