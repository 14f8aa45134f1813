/*
 * Bridge handler that replies with the total time from the shared FeedReadTimer as {"total":
 * value}, following the same pattern as the step-time handler.
 */
package com.ss.android.buzz.polaris.jsbridge;

import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedReadTimer;

import org.json.JSONException;
import org.json.JSONObject;

public final class TotalJsHandler implements BridgeHandler {
    private final JsCallback callback;

    @Override
    public boolean handle(BridgeCall bridgeCall, JSONObject call) throws JSONException {
        // Returns true even when no callback exists and nothing is sent, so the call is reported
        // handled either way.
        if (callback != null) {
            String callbackId = bridgeCall != null ? bridgeCall.callbackId : null;
            callback.sendResult(
                callbackId != null ? callbackId : "",
                new JSONObject().put("total", FeedReadTimer.INSTANCE.getTotalTime()));
        }
        return true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public TotalJsHandler(JsCallback callback) {
        this.callback = callback;
    }
}
