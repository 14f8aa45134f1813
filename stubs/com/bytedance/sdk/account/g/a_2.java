// Stand-in for the maker's account SDK: its monitor of login events, which reports nothing here.
package com.bytedance.sdk.account.g;

import org.json.JSONObject;

public class a_2 {
    public static void a(String type, String event, boolean success, int errorCode, String errorMsg, JSONObject extra) {
    }

    public static void a(String type, String event, boolean success, int errorCode, JSONObject extra) {
    }
}
