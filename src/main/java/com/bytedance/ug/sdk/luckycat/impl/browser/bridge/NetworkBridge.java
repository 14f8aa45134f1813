/*
 * Bridge methods that forward a request url and its JSON parameters through the config manager on
 * a new thread. The server's answer is parsed as JSON and sent back to the page as the call's
 * result. Both entry points meet in request, which answers exactly once, with success or with the
 * exception's message.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import org.json.JSONObject;

/**
 * The page's requests to the reward server, {"url", "params"}, sent off the main thread through
 * the host's network config; the answer's JSON goes back to the page.
 */
public class NetworkBridge {

    @BridgeMethod(value = "luckycatRequestNetwork")
    public void requestNetwork(@BridgeParam("data") JSONObject data, @BridgeContextParam BridgeContext bridgeContext) {
        if (data == null || data.optString("url").isEmpty()) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "no url"));
            return;
        }
        JSONObject params = data.optJSONObject("params");
        // A missing or non-object "params" becomes an empty object, so request always gets a
        // non-null body.
        request(data.optString("url"), params == null ? new JSONObject() : params, bridgeContext);
    }

    @BridgeMethod(value = "safeHttpRequest")
    public void safeHttpRequest(@BridgeParam("method") String method, @BridgeParam("url") String url,
                                @BridgeParam("params") String params, @BridgeParam("body_content_type") String contentType,
                                @BridgeContextParam BridgeContext bridgeContext) {
        try {
            // The params arrive as a JSON string. An empty string means no parameters, and text
            // that is not JSON ends in the catch with "bad params".
            request(url, params.isEmpty() ? new JSONObject() : new JSONObject(params), bridgeContext);
        } catch (Exception e) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "bad params"));
        }
    }

    private void request(final String url, final JSONObject params, final BridgeContext bridgeContext) {
        // Each call starts its own thread, so the page's callback is invoked off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LuckyCatConfigManager manager = LuckyCatConfigManager.getInstance();
                    String answer = manager.getEncodedDataWithBody(20480, manager.wrapUrl(url, true), params);
                    // If the answer is not a JSON object, the constructor throws and the failure
                    // branch below reports the parse error instead.
                    bridgeContext.callback(BridgeUtils.buildResult(1, new JSONObject(answer), "success"));
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // page always receives some message.
                    bridgeContext.callback(BridgeUtils.buildResult(0, null, String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }
}
