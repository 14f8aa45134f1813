/*
 * Bridge handler that answers a web page's call with the rate-alert data from RateAlertService,
 * which it looks up through ClassRegistry on every call. The incoming JSON argument is ignored,
 * and the handler keeps no state beyond the callback given at construction.
 */
package com.ss.android.buzz.polaris.jsbridge;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;
import com.ss.android.buzz.uggather.ug.ratealert.RateAlertService;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateAlertJsHandler implements BridgeHandler {

    private final JsCallback callback;

    @Override
    public boolean handle(BridgeCall bridgeCall, JSONObject call) throws JSONException {
        // With no callback nothing is sent, yet the call is still reported as handled.
        if (callback != null) {
            // A missing bridge call or callback id is answered under an empty id.
            String callbackId = bridgeCall != null ? bridgeCall.callbackId : null;
            callback.sendResult(
                    callbackId != null ? callbackId : "",
                    ClassRegistry.require(RateAlertService.class, 628, 2).getRateAlertData()
            );
        }
        return true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public RateAlertJsHandler(JsCallback jsCallback) {
        callback = jsCallback;
    }
}
