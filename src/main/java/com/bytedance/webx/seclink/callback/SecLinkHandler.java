/*
 * Contract for calling a named API with a JSON payload, either blocking for a string result or
 * through success and failure callbacks.
 */
package com.bytedance.webx.seclink.callback;

import org.json.JSONObject;

public interface SecLinkHandler {
    interface Callback2 {
        void onSuccess(String result);

        void onFailure(String error);
    }

    String call(String apiName, JSONObject payload) throws Exception;

    void callAsync(String apiName, JSONObject payload, Callback2 callback);
}
