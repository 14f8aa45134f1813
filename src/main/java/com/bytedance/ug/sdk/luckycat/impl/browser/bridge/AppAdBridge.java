/*
 * Bridge methods that keep a set of the download urls the page has subscribed to, and open a url
 * through the host's config manager when a download is asked for. Every answer is 1 with "success"
 * or 0 with a reason. bind and onDestroy frame one page's life, and onDestroy empties the set.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The app ads of a page: the page subscribes to the apps it shows, by download url, and a
 * download opens that url. The subscriptions end with the web view.
 */
public class AppAdBridge {
    public WebView webView;
    /**
     * A set holds each url once, so subscribing twice to the same url leaves one entry, and a
     * single unsubscribe removes it.
     */
    public final Set<String> subscribed = new HashSet<>();

    public void bind(WebView webView) {
        this.webView = webView;
    }

    public void onDestroy() {
        subscribed.clear();
        webView = null;
    }

    @BridgeMethod(value = "luckycatSubscribeAppAd")
    public void subscribeApp(@BridgeParam("data") JSONObject data, @BridgeContextParam BridgeContext bridgeContext) {
        // optString gives "" for a missing key, so a null payload and a payload without
        // download_url both take the empty path and answer 0.
        String url = data == null ? "" : data.optString("download_url");
        if (url.isEmpty()) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "no download_url"));
            return;
        }
        subscribed.add(url);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "luckycatUnSubscribeAppAd")
    public void unSubscribeApp(@BridgeParam("data") JSONObject data, @BridgeContextParam BridgeContext bridgeContext) {
        // The answer reports whether the url was actually in the set, so an unknown url, a missing
        // key or a null payload all answer 0 with "not subscribed".
        boolean removed = data != null && subscribed.remove(data.optString("download_url"));
        bridgeContext.callback(BridgeUtils.buildResult(removed ? 1 : 0, null, removed ? "success" : "not subscribed"));
    }

    @BridgeMethod(value = "luckycatDownloadAppAd")
    public void downloadApp(@BridgeParam("data") JSONObject data, @BridgeContextParam BridgeContext bridgeContext) {
        String url = data == null ? "" : data.optString("download_url");
        // The checks short-circuit in order: an empty url or a missing activity answers 0 without
        // calling openUrl, and otherwise openUrl's boolean decides the result.
        boolean opened = !url.isEmpty() && bridgeContext.getActivity() != null
                && LuckyCatConfigManager.getInstance().openUrl(bridgeContext.getActivity(), url);
        bridgeContext.callback(BridgeUtils.buildResult(opened ? 1 : 0, null, opened ? "success" : "failed"));
    }

    @BridgeMethod(value = "luckycatCancelDownloadAppAd")
    public void cancelDownloadApp(@BridgeParam("data") JSONObject data, @BridgeContextParam BridgeContext bridgeContext) {
        // Cancelling only drops the subscription, so it gives the same answers as unsubscribing,
        // including "not subscribed" for an unknown url.
        unSubscribeApp(data, bridgeContext);
    }
}
