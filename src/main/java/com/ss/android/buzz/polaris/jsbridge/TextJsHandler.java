/*
 * Bridge handler that replies with the text currently exposed by CoreUtils.textSource as {"text":
 * value}, read fresh on every call; the call's JSON argument is ignored.
 */
package com.ss.android.buzz.polaris.jsbridge;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextJsHandler implements BridgeHandler {
    private final JsCallback callback;

    @Override
    public boolean handle(BridgeCall bridgeCall, JSONObject call) throws JSONException {
        if (callback != null) {
            // A null bridge call or callback id falls back to an empty id.
            String callbackId = bridgeCall != null ? bridgeCall.callbackId : null;
            JSONObject result = new JSONObject();
            // A null text is sent as an empty string, so the page gets a string under the key
            // rather than null.
            String text = CoreUtils.textSource.getText();
            callback.sendResult(
                callbackId != null ? callbackId : "",
                result.put("text", text != null ? text : ""));
        }
        return true;
    }

    @Override
    public void onCreate() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    public TextJsHandler(JsCallback callback) {
        this.callback = callback;
    }
}
