package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import org.json.JSONObject;

/**
 * One call from the page's script: the bridge method it names, its parameters, and the id that
 * the answer is sent back under.
 */
public class BridgeCall {
    public String methodName;
    public JSONObject params;
    public String callbackId;
}
