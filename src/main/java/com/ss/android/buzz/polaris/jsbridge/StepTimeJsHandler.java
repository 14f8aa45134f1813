/*
 * Bridge handler that replies with the current step time read from the shared FeedReadTimer,
 * wrapped as {"step_time": value}. Request arguments are ignored; only the callback id is echoed
 * back.
 */
package com.ss.android.buzz.polaris.jsbridge;

import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedReadTimer;

import org.json.JSONException;
import org.json.JSONObject;

public final class StepTimeJsHandler implements BridgeHandler {
    private final JsCallback callback;

    @Override
    public boolean handle(BridgeCall bridgeCall, JSONObject call) throws JSONException {
        // Without a callback the reply is dropped, but handle still returns true, so the bridge
        // treats the call as consumed.
        if (callback != null) {
            String callbackId = bridgeCall != null ? bridgeCall.callbackId : null;
            callback.sendResult(
                callbackId != null ? callbackId : "",
                new JSONObject().put("step_time", FeedReadTimer.INSTANCE.getCurrentTime()));
        }
        return true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public StepTimeJsHandler(JsCallback callback) {
        this.callback = callback;
    }
}
