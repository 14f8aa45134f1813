package com.bytedance.ug.sdk.luckycat.impl.utils;

import org.json.JSONObject;

/**
 * Reads the reward server's answers, which carry err_no (0 on success) and err_tips.
 */
public final class LuckyCatResponseUtils {
    private LuckyCatResponseUtils() {
    }

    public static boolean isSuccess(JSONObject json) {
        return json != null && json.has("err_no") && json.optInt("err_no", -1) == 0;
    }
}
