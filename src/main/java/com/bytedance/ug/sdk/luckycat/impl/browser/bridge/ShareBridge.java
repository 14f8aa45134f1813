/*
 * One bridge method that builds a plain-text ACTION_SEND intent from the page's share data and
 * opens it through the system chooser, answering 0 when there is no activity or no data.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONObject;

/**
 * Shares the page's {"title", "text", "url"} through the system share sheet.
 */
public class ShareBridge {

    @BridgeMethod(value = "luckycatDirectShare")
    public void directShare(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("data") JSONObject data) {
        Activity activity = bridgeContext.getActivity();
        if (activity == null || data == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "no share"));
            return;
        }
        // Text and url are joined by a space and trimmed, so a missing part leaves no stray space.
        // For example, text "Win" with no url gives "Win", and both missing gives "".
        String text = (data.optString("text") + " " + data.optString("url")).trim();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser's title is the data's "title", or "" when the key is missing.
        activity.startActivity(Intent.createChooser(intent, data.optString("title")));
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }
}
